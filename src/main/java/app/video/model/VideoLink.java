package app.video.model;

/**
 * One row of the download service's table: its resolution label, size text and link.
 */
public class VideoLink {

    public String resolution;
    public String size;
    public String url;

    public VideoLink(String resolution, String size, String url) {
        this.resolution = resolution;
        this.size = size;
        this.url = url;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
