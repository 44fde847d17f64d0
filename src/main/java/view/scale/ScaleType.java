/*
 * Lists display scale modes, each with an integer code, and maps codes back to modes.
 */
package view.scale;

public enum ScaleType {

    UNDEFINE("UNDEFINE", -1),
    FIT("Fit", 1),
    FILL("Fill", 2),
    ZOOM("Zoom", 3);
    public Integer value;

    /**
     * The label argument is not stored; only the integer code is kept.
     */
    ScaleType(String s, Integer i) {
        value = i;
    }

    public static ScaleType fromValue(Integer size) {
        // A null code, or one that matches no constant, maps to UNDEFINE, e.g. 7 gives UNDEFINE.
        if (size == null) {
            return UNDEFINE;
        }
        for (ScaleType scale : ScaleType.values()) {
            if (scale.value == size) {
                return scale;
            }
        }
        return UNDEFINE;
    }

    public Integer getValue() {
        return value;
    }
}
