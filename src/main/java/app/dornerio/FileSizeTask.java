/*
 * Fetches the size of a remote resource off the main thread and passes it as text to a
 * SizeListener. doInBackground calls fetchFileSize, which connects, reads the reported content
 * length and formats it with formatSize. onPostExecute then hands the result to the listener on
 * the main thread. The result is null when the URL is malformed or the connection fails.
 */
package app.dornerio;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileSizeTask extends AsyncTask<String, Void, String> {

    public SizeListener listener;

    public interface SizeListener {
        void onSizeReady(String size);
    }

    public FileSizeTask(SizeListener listener) {
        this.listener = listener;
    }


    public final String fetchFileSize(String url) {
        String result = null;
        try {
            URL validUrl = new URL(url);
            URLConnection urlConnection = validUrl.openConnection();
            urlConnection.connect();
            result =  formatSize(urlConnection.getContentLength());
            if (urlConnection instanceof HttpURLConnection) ((HttpURLConnection) urlConnection).disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @SuppressLint("DefaultLocale")
    public final String formatSize(float size) {
        String result;
        float kb = size / 1024;
        float mb = kb / 1024;
        // Sizes above one mebibyte are shown in MB, and smaller ones are divided by 1000 and shown
        // in kB. For example, 2,097,152 bytes gives "2.00MB" and 512,000 bytes gives "512.00kB",
        // written with the default locale's decimal mark.
        result = mb > 1 ? String.format("%.2f", mb) + "MB" : String.format("%.2f", size / 1000) + "kB";
        return result;
    }

    @Override
    public String doInBackground(String... param) {
        String fileSize = fetchFileSize(param[0]);
        return fileSize;
    }

    @Override
    public void onPostExecute(String s) {
        listener.onSizeReady(s);
    }
}
