/*
 * Shows the second help layout in an untitled, transparent dialog. Tapping exit passes R.id.exit
 * to the listener and then closes the dialog.
 */
package app.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.drariza.downloader.forfb.R;

public class HelpDialogAlt extends Dialog {

    public SelectionListener listener;

    /**
     * The exit handler calls listener without a null check, so a null here fails on the first tap.
     * Assigning it after the handler is set is fine because the field is read only at tap time.
     */
    public HelpDialogAlt(Context context, SelectionListener listener) {
        super(context);
        // The no-title request must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_help2);

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitClicked(HelpDialogAlt.this, R.id.exit);
            }
        });
        this.listener = listener;
    }

    public static void onExitClicked(HelpDialogAlt helpDialog, int id) {
        helpDialog.selectAndDismiss(id);
    }

    public final void selectAndDismiss(int id) {
        listener.onOptionSelected(id);
        dismiss();
    }
}
