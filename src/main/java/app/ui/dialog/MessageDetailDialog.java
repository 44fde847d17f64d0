/*
 * Shows one MessageBot in a dialog. newInstance stores the message in the fragment arguments, and
 * onCreateDialog reads it back to fill the title, description, button text and icon before
 * wrapping the inflated view in an AlertDialog. Tapping the action button hands the message to the
 * optional listener and then closes the dialog. The listener lives only in a field and is never
 * placed in the arguments, so it has to be set again whenever Android recreates the fragment.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;

import creactivetoolsever.bananaone.data.model.MessageBot;

import com.drariza.downloader.forfb.R;
import app.util.PermissionHelper;

public class MessageDetailDialog extends DialogFragment implements View.OnClickListener {

    public TextView titleView, descriptionView;
    public ImageView iconView;
    public Button actionButton;
    public MessageBot message = null;
    public OnActionListener listener;

    /**
     * Putting the message in the arguments bundle lets it survive fragment recreation. A plain
     * field would not survive.
     */
    public static MessageDetailDialog newInstance(MessageBot messageBot) {
        MessageDetailDialog fragment = new MessageDetailDialog();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateDialog(...).
        args.putParcelable("key_Data", messageBot);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnActionListener {
        void onAction(MessageBot message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_detail, null, false);
        actionButton = view.findViewById(R.id.myButtonAction);
        titleView = view.findViewById(R.id.myTextViewTitle);
        descriptionView = view.findViewById(R.id.myTextViewDes);
        iconView = view.findViewById(R.id.myImageViewIcon);

        actionButton.setOnClickListener(this);

        message = getArguments().getParcelable("key_Data");
        // With no message, the dialog is dismissed and the base class's plain Dialog is returned.
        // The inflated view is never attached, and none of the fields below are filled.
        if (message == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        titleView.setText(message.getTitle());
        // The content is rendered through PermissionHelper.fromHtml only when the html flag is
        // exactly 1. Any other value shows the raw string as typed.
        if (message.getHtmlFlag() == 1) {
            descriptionView.setText(PermissionHelper.fromHtml(message.getContent()));
        } else {
            descriptionView.setText(message.getContent());
        }
        actionButton.setText(message.getBtnText());

        // Picasso loads the icon asynchronously. The same placeholder drawable is shown while it
        // loads and stays if the load fails.
        Picasso.get()
                .load(message.getIcon())
                .placeholder(R.drawable.ic_placeholding)
                .error(R.drawable.ic_placeholding)
                .into(iconView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyTransparentDialogUpdate);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myButtonAction) {
            // The listener is optional; dismiss() runs whether or not one is set.
            if (listener != null) {
                listener.onAction(message);
            }
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Call this after creating the fragment. Until it is set, a tap only dismisses the dialog.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

}
