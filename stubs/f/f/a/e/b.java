// Stand-in for the video player library's resize mode enum.
package f.f.a.e;

public enum b {
    FIT,
    FILL,
    ZOOM
}
