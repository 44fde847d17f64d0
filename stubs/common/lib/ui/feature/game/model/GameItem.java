// Stand-in for the games SDK's game entry model: a plain Gson-serialisable data holder.
package common.lib.ui.feature.game.model;

public class GameItem {

    public String urlHome;
    public String title;
    public boolean rotate;
    public String icon;

    public String getUrlHome() {
        return urlHome;
    }

    public String getTitle() {
        return title;
    }

    public boolean getRotate() {
        return rotate;
    }

    public String getIcon() {
        return icon;
    }
}
