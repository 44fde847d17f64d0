// Stand-in for the video player library's aspect ratio enum.
package f.f.a.e;

public enum a {
    ASPECT_1_1,
    ASPECT_16_9,
    ASPECT_MATCH
}
