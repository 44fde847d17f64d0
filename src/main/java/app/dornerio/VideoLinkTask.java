/*
 * Looks up downloadable stream links for a video id by querying a web download service and
 * scraping its result table. It then reports an HD choice and an audio choice to a LinkListener.
 * doInBackground calls fetchLinks, which copies what parseLinks returns. parseLinks builds the
 * request URL, fetches the page with readUrl and turns each table row into a VideoLink through
 * extractColumn. onPostExecute reports onError when no rows were found, and otherwise passes the
 * results of findHdLink and findAudioLink to onSuccess.
 */
package app.dornerio;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import app.video.model.StreamInfo;
import app.video.model.VideoLink;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoLinkTask extends AsyncTask<String, Void, ArrayList<VideoLink>> {

    public LinkListener listener;


    /**
     * Joins all response lines into one string, dropping the line breaks. Any failure, including a
     * non-HTTPS URL failing the cast, yields an empty string. An empty method string keeps the
     * connection's default GET.
     */
    public final String readUrl(String url, String method) {
        String result = "";
        StringBuilder response = new StringBuilder();
        HttpsURLConnection conn = null;

        try {
            URL urlObj = new URL(url);

            conn = (HttpsURLConnection) urlObj.openConnection();

            if (!method.isEmpty()) {
                conn.setRequestMethod(method);
            }
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String inputStr;
            while ((inputStr = streamReader.readLine()) != null)
                response.append(inputStr);
            streamReader.close();
            result = response.toString();



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return result;
    }

    public static boolean hasMediaInHref(Element cell) {
        Elements elements = cell.select("a");

        // Elements.attr reads the first matched link that has an href. Upper-casing makes the
        // extension check case-insensitive.
        String linkHref = elements.attr("href").toUpperCase();

        return linkHref.contains(".MP4") || linkHref.contains(".MP3");
    }


    public final ArrayList<VideoLink> parseLinks(String id) {

        ArrayList<VideoLink> list = new ArrayList<>();

        try {
            // The service address can be overridden through the download_service_url preference;
            // the literal here is only the default.
            String url = PrefsUtil.get("download_service_url", "https://dornerio.org/download");
            // The id is appended to a fixed site address and sent URL-encoded as the video query
            // parameter.
            String param = encodeParam(new KeyValue("video", "https://www.facebook.com/" + id));
            String result = readUrl(url + "?" + param, "");

            // If the page has no downloadSection div, selectFirst returns null. The next line then
            // throws, the exception is logged and the list stays empty.
            final Element link = Jsoup.parse(result).selectFirst("div.downloadSection");

            final Elements tables = link.select("table");
            final Elements trs = tables.select("tr");
            final int size = trs.size();

            // Rows are counted across all matched tables, and only the very first row is skipped.
            // Each remaining row gives one VideoLink, with empty text for any column no cell
            // matched.
            for (int i = 1; i < size; i++) {
                Element tr = trs.get(i);
                Elements tds = tr.select("td");


                list.add(new VideoLink(extractColumn(tds, LinkColumn.RESOLUTION),
                        extractColumn(tds, LinkColumn.SIZE),
                        extractColumn(tds, LinkColumn.DOWNLOAD)));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    public static boolean isResolution(String link) {
        link = link.toUpperCase();
        // Matches text that mentions HD, SD or AUDIO, or that consists only of WIDTHxHEIGHT
        // patterns. Upper-casing first lets "1280x720" match the X in the pattern. An empty cell
        // also matches, because removing nothing leaves empty text.
        return link.contains("HD") || link.contains("SD") || link.contains("AUDIO") || isDimensions(link);
    }

    public static boolean isDimensions(String text) {
        return text.replaceAll("([0-9]+X[0-9]+)", "").isEmpty();
    }

    public static boolean isFormat(String link) {
        link = link.toUpperCase();
        return link.contains("MP") || link.contains("MP4") || link.contains("MP3");
    }

    public static boolean isSize(String link) {
        link = link.toUpperCase();
        // Matching is by substring after upper-casing, so both "12.5 MB" and "800 kB" qualify.
        return link.contains("MB") || link.contains("KB");
    }

    public static String encodeParam(KeyValue kv) throws UnsupportedEncodingException {
        String key = URLEncoder.encode(KeyValue.getKey(kv), "UTF-8");
        String value = URLEncoder.encode(KeyValue.getValue(kv), "UTF-8");
        return key + "=" + value;
    }

    /**
     * Tests the cells in order and returns the first one that passes the column's check, or an
     * empty string if none does. For DOWNLOAD it returns the link's href rather than the cell
     * text.
     */
    public static String extractColumn(Elements elements, LinkColumn column) {

        for (int j = 0; j < elements.size(); j++) {
            Element cell = elements.get(j);
            String text = cell.text();
            switch (column) {
                case DOWNLOAD:
                    if (hasMediaInHref(cell)) {
                        return cell.select("a").attr("href");

                    }
                    break;
                case SIZE:
                    if (isSize(text)) {
                        return text;
                    }
                    break;
                case RESOLUTION:
                    if (isResolution(text)) {
                        return text;
                    }
                    break;
                case FORMAT:
                    if (isFormat(text)) {
                        return text;
                    }
            }
        }

        return "";
    }


    public interface LinkListener {
        void onStart();

        void onError();

        void onSuccess(StreamInfo hd, StreamInfo audio);

    }

    public VideoLinkTask(LinkListener listener) {
        this.listener = listener;
    }


    public final ArrayList<VideoLink> fetchLinks(String id) {

        ArrayList<VideoLink> links = new ArrayList<>(parseLinks(id));
        if (links.isEmpty()) {

        }
        return links;

    }

    @Override
    public ArrayList<VideoLink> doInBackground(String... param) {
        return fetchLinks(param[0]);
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    /**
     * Picks the first link whose resolution contains "hd (mirror)" in any case or "HD" in upper
     * case, and otherwise falls back to the first link. It needs a non-empty list, which
     * onPostExecute ensures.
     */
    public final StreamInfo findHdLink(ArrayList<VideoLink> links) {

        for (int i = 0; i < links.size(); i++) {
            if (links.get(i).getResolution().toLowerCase().contains("hd (mirror)") || links.get(i).getResolution().contains("HD"))
                return new StreamInfo(links.get(i).getUrl(), links.get(i).getSize());
        }
        return new StreamInfo(links.get(0).getUrl(), links.get(0).getSize());

    }

    public final StreamInfo findAudioLink(ArrayList<VideoLink> links) {

        // Scans from the end, so the last row mentioning audio or mp3 wins. It returns null when
        // none matches, and onSuccess receives that null as is.
        for (int i = links.size() - 1; i >= 0; i--) {
            if (links.get(i).getResolution().toLowerCase().contains("audio") || links.get(i).getResolution().toLowerCase().contains("mp3"))
                return new StreamInfo(links.get(i).getUrl(), links.get(i).getSize());
        }
        return null;

    }

    @Override
    public void onPostExecute(ArrayList<VideoLink> links) {

        // fetchLinks always returns a list, so for this task the size check decides between
        // onError and onSuccess.
        if (links == null) {
            listener.onError();
            return;
        }

        if (links.size() == 0) {
            listener.onError();
        } else
            listener.onSuccess(findHdLink(links), findAudioLink(links));

    }

    public enum LinkColumn {
        RESOLUTION,
        FORMAT,
        SIZE,
        DOWNLOAD
    }

    /**
     * Holds one query parameter, which encodeParam reads through the static accessors.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public static String getKey(KeyValue kv) {
            return kv.key;
        }


        public static String getValue(KeyValue kv) {
            return kv.value;
        }

    }
}
