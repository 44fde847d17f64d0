/*
 * Shows the help layout in an untitled, transparent dialog. Its exit view reports its own id to
 * the listener and then dismisses the dialog.
 */
package app.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.drariza.downloader.forfb.R;

public class HelpDialog extends Dialog {

    public SelectionListener listener;

    /**
     * listener must be non-null, because selectAndDismiss calls it without a check. It is assigned
     * after the click handler is set, which works because the handler reads it only when tapped.
     */
    public HelpDialog(Context context, SelectionListener listener) {
        super(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_help);

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitClicked(HelpDialog.this, R.id.exit);
            }
        });
        this.listener = listener;
    }

    public static void onExitClicked(HelpDialog helpDialog, int id) {
        helpDialog.selectAndDismiss(id);
    }

    public final void selectAndDismiss(int id) {
        listener.onOptionSelected(id);
        dismiss();
    }
}
