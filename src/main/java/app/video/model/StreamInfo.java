/*
 * Holds one resolved stream's URL and its size text. DownloadDialog starts a separate size lookup
 * when that text contains "N/A" or is empty or a single digit.
 */
package app.video.model;

public class StreamInfo {

    public String url;
    public String size;

    public StreamInfo(String u, String s) {
        url = u;
        size = s;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

}
