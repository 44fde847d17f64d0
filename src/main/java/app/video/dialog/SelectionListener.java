/*
 * Callback the dialogs use to report a choice: DownloadDialog passes 1 to 4, and the help dialogs
 * pass R.id.exit.
 */
package app.video.dialog;

public interface SelectionListener {

    void onOptionSelected(int resourceId);
}
