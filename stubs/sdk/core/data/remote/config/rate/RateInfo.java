// Stand-in for the remote-config SDK's rate settings model: a plain Gson-serialisable data holder.
package sdk.core.data.remote.config.rate;

public class RateInfo {

    public String link;

    public String getLink() {
        return link;
    }
}
