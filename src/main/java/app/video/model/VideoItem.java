/*
 * Describes one listed media entry, either video or audio, and sorts by title in descending order.
 * VideosAdapter draws an entry whose category is "ads" as an ad row.
 */
package app.video.model;

import java.io.Serializable;

public class VideoItem implements Serializable, Comparable<VideoItem> {

    public String category;
    public String title;
    public String duration;
    public String subtitle;
    public String filePath;
    // Type of media represented by this item (video or audio).
    public MediaKind kind;
    public enum MediaKind {VIDEO, AUDIO}


    public VideoItem(String category, String id, String title, String duration, String thumbnail, String stream_url, double size, String _subtitle, String _filepath, MediaKind kind) {
        this.category = category;
        this.title = title;
        this.duration=duration;
        this.subtitle=_subtitle;
        this.filePath = _filepath;
        this.kind = kind;

    }

    /**
     * The comparison is reversed, so titles sort in descending order. For example, with this item
     * "A" and the other "B", "B".compareTo("A") is positive, so "A" goes after "B". A null item
     * counts as smaller, but titles must be non-null.
     */
    @Override
    public int compareTo(VideoItem item) {
        if (item == null) {
            return 1;
        }
        return (item.getTitle().compareTo(getTitle()));
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getCategory() {
        return category;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public String getFilePath() { return filePath; }

    public MediaKind getKind(){ return kind;}

}
