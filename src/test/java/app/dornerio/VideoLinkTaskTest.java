/*
 * Drives VideoLinkTask against an HTML table served by LocalServer, and checks how it picks the HD
 * and audio rows from a list.
 */
package app.dornerio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import app.video.model.VideoLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoLinkTaskTest {

    /**
     * The second row has its link first and an extra "Format" cell. The third row links to a page
     * with no media extension.
     */
    static final String PAGE = "<html><body><div class='downloadSection'><table>"
            + "<tr><th>Quality</th><th>Size</th><th>Link</th></tr>"
            + "<tr><td>1280x720</td><td>9.1 MB</td><td><a href='https://127.0.0.1/a.mp4'>Download</a></td></tr>"
            + "<tr><td><a href='https://127.0.0.1/b.MP3'>Get</a></td><td>Audio</td><td>Format</td><td>2 KB</td></tr>"
            + "<tr><td>SD</td><td><a href='https://127.0.0.1/page'>Open</a></td></tr>"
            + "</table></div></body></html>";

    @Test
    public void parsesEachRowAfterTheHeaderFindingColumnsByContent() throws Exception {
        try (LocalServer service = new LocalServer(Collections.singletonMap("/download", PAGE.getBytes(StandardCharsets.UTF_8)))) {
            // Points the download service preference at the local server before parsing.
            PrefsUtil.put("download_service_url", service.url("/download"));

            ArrayList<VideoLink> links = new VideoLinkTask(null).parseLinks("42");

            // Expects the id to be put after a fixed page URL and sent percent-encoded as the
            // video parameter.
            assertEquals("video=https%3A%2F%2Fwww.facebook.com%2F42", service.lastQuery);
            // The header row gives no entry, so three data rows give three links.
            assertEquals(3, links.size());
            assertRow("1280x720", "9.1 MB", "https://127.0.0.1/a.mp4", links.get(0));
            // Expects size and link to be found by their content, not their position: "2 KB" comes
            // from the fourth cell and the link from the first.
            assertRow("Audio", "2 KB", "https://127.0.0.1/b.MP3", links.get(1));
            // Expects the page link without a media extension to be dropped, which leaves size and
            // url empty.
            assertRow("SD", "", "", links.get(2));
        }
    }

    @Test
    public void hdIsTheFirstHdRowElseTheFirstRowAndAudioTheLastAudioRow() {
        VideoLinkTask task = new VideoLinkTask(null);
        ArrayList<VideoLink> links = list("SD", "Audio", "720p (HD)", "hd (Mirror)", "Mp3 128k", "HD");
        // The first row containing "(HD)" in any case wins over the later "hd (Mirror)" and "HD".
        assertEquals("720p (HD)", task.findHdLink(links).getUrl());
        // Of "Audio" and "Mp3 128k", the later one is chosen.
        assertEquals("Mp3 128k", task.findAudioLink(links).getUrl());
        assertEquals("hd (mirror)", task.findHdLink(list("sd", "hd (mirror)")).getUrl());
        // A bare "hd" does not count as HD, so the first row comes back.
        assertEquals("360p", task.findHdLink(list("360p", "hd")).getUrl());
        // With no audio-like label the result is null.
        assertNull(task.findAudioLink(list("360p", "hd")));
    }

    /** Rows whose url is their resolution label. */
    static ArrayList<VideoLink> list(String... resolutions) {
        ArrayList<VideoLink> links = new ArrayList<>();
        for (String resolution : resolutions) links.add(new VideoLink(resolution, "1 MB", resolution));
        return links;
    }

    static void assertRow(String resolution, String size, String url, VideoLink link) {
        assertEquals(resolution, link.getResolution());
        assertEquals(size, link.getSize());
        assertEquals(url, link.getUrl());
    }
}
