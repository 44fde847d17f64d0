// Stand-in for the recommendation SDK's app entry model: a plain Gson-serialisable data holder.
package creactivetoolsever.bananaone.data.model;

public class DudeModel {

    public String packageName;
    public String name;
    public String icon;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
