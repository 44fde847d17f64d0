/*
 * Scans a fixed folder on external storage in the background for .mp4 and .mp3 files and builds a
 * sorted list of VideoItem entries for a LoadListener. onPreExecute calls onStart, doInBackground
 * runs loadLocalVideos, and onPostExecute passes the list, or null, to onLoaded. For each file a
 * MediaMetadataRetriever is opened, handed to buildVideoItem or buildAudioItem, and released.
 * Video entries also get a JPEG thumbnail, written by saveThumbnail into a private app directory.
 * The context is used only for that thumbnail directory.
 */
package app.dornerio;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.video.model.VideoItem;

public class LocalVideoTask extends AsyncTask<Void, Void, List<VideoItem>> {

    public Context context;
    public LoadListener listener;

    public LocalVideoTask(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final List<VideoItem> loadLocalVideos() {
        List<VideoItem> items = new ArrayList<>();
        MediaMetadataRetriever metaRetriver;
        final String folder = "FbVideosDownloaded";

        String filePath = Environment.getExternalStorageDirectory() + File.separator + folder + File.separator;
        File srcFile = new File(filePath);

        // A missing folder is created and null is returned, so the first run reports null rather
        // than an empty list. Listeners must handle both null and an empty list.
        if (!srcFile.exists()) {
            srcFile.mkdirs();
            return null;
        }

        File[] fileList = srcFile.listFiles();

        // listFiles returns null when the listing fails, and that case returns null, as an empty
        // folder does.
        if (fileList == null || fileList.length <= 0) return null;


        for (File file : fileList) {

            try {
                String fileName = file.getName();
                // A name without a dot makes lastIndexOf return -1, so substring throws. The outer
                // catch logs this and the loop moves on to the next file.
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                String path = filePath + File.separator + file.getName();

                // Each file gets its own retriever, and the finally block releases it whether
                // parsing succeeds, fails or is skipped.
                metaRetriver = new MediaMetadataRetriever();

                try {


                    // The extension test is case-sensitive, so names such as clip.MP4 produce no
                    // item. Files with any other extension are opened but add nothing.
                    metaRetriver.setDataSource(path);
                    if (fileExtension.equals(".mp4")) {
                        VideoItem item = buildVideoItem(fileName, path, metaRetriver, file);
                        if (item != null)
                            items.add(item);
                    } else if (fileExtension.equals(".mp3")) {
                        VideoItem item = buildAudioItem(fileName, path, metaRetriver, file);
                        if (item != null)
                            items.add(item);
                    }


                } catch (RuntimeException e) {
                    // Any runtime failure skips the file, for example an unreadable source or a
                    // missing bitrate that makes parseInt throw. The finally release still runs
                    // after continue.
                    continue;
                } finally {
                    metaRetriver.release();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // The order comes from VideoItem's own comparison. A failure while sorting is logged
            // and the list is returned as it stands.
            Collections.sort(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;

    }

    public final VideoItem buildVideoItem(String fileName, String path, MediaMetadataRetriever metaRetriver, File file) {

        VideoItem videoItem ;

        // The bitrate in bits per second is divided by 1024 with integer division. For example,
        // 1,500,000 becomes "1464 kbps".
        String bitrate = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024 + " kbps";
        String duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        final String mime = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        // Width and height are joined as text, e.g. "1280x720". A missing value appears as "null"
        // in the string.
        final String resolution =  metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x" + metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String dateModified = DateFormatUtil.getDateFormat().format(new Date(file.lastModified()));

        // A frame near the start of the video is saved as a thumbnail, and the returned file path
        // is stored in the item.
        videoItem = new VideoItem(
                fileName,
                bitrate,
                dateModified,
                duration,
		        mime,
                resolution,
                file.length(),
                path, saveThumbnail(metaRetriver.getFrameAtTime(1, 3), fileName),
                VideoItem.MediaKind.VIDEO);

        return videoItem;

    }

    public final VideoItem buildAudioItem(String fileName, String path, MediaMetadataRetriever metaRetriver, File file) {

        VideoItem videoItem;

        // The null branch builds an item with blank metadata. loadLocalVideos always passes a live
        // retriever, so that caller always reaches the second branch.
        if(metaRetriver == null){
            videoItem = new VideoItem(
                    fileName,
                    " ",
                    DateFormatUtil.getDateFormat().format(new Date(file.lastModified())),
                    "",
                    "",
                    "",
                    file.length(),
                    path,
                    "", VideoItem.MediaKind.AUDIO);
        } else {

            // Audio uses the same bitrate formula as video. Resolution and thumbnail path are left
            // empty.
            String bitrate = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024 + " kbps";
            String dateModified = DateFormatUtil.getDateFormat().format(new Date(file.lastModified()));
            String duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String mime = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            videoItem = new VideoItem(
                    fileName,
                    bitrate,
                    dateModified,
                    duration,
                    mime,
                    "",
                    file.length(),
                    path,
                    "", VideoItem.MediaKind.AUDIO);

        }

        return videoItem;

    }

    public final String saveThumbnail(Bitmap thumbnail, String streamId) {
        FileOutputStream fos;
        ContextWrapper contextWrapper = new ContextWrapper(context);
        // getDir creates the directory if it does not exist, so the check below normally finds it
        // present.
        File directory = contextWrapper.getDir("thumbnail", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }

        // The thumbnail takes the media file's base name with a .jpg extension, e.g. clip.mp4
        // gives clip.jpg. A later file with the same base name overwrites it.
        String fileName = streamId.substring(0, streamId.lastIndexOf(".")) + ".jpg";
        File threadnail;
        try {
            threadnail = new File(directory, fileName);
            fos = new FileOutputStream(threadnail);
            // When no frame was returned, an empty .jpg file is still created, and the returned
            // path points to it.
            if (thumbnail != null)
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned even when writing the file failed.
        return directory.getPath() + File.separator + fileName;
    }

    @Override
    public List<VideoItem> doInBackground(Void... params) {
        return loadLocalVideos();
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    @Override
    public void onPostExecute(List<VideoItem> list) {
        listener.onLoaded(list);
    }

    public interface LoadListener {
        void onStart();
        void onLoaded(List<VideoItem> list);

    }
}
