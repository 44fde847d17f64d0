/*
 * Holds the recommended-app entries that DudeRepository loads from preferences and hands to
 * callers as one object.
 */
package app.data.model;

import java.util.List;

import creactivetoolsever.bananaone.data.model.DudeModel;

public class DudeList {
    public List<DudeModel> dudes;

    public DudeList(List<DudeModel> dudes) {
        this.dudes = dudes;
    }

    public List<DudeModel> getDudes() {
        return dudes;
    }
}
