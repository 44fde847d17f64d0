package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import creactivetoolsever.bananaone.data.model.MessageBot;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StyleIds;
import app.ids.ViewIds;
import app.util.PermissionHelper;

/**
 * Shows one MessageBot passed in through the arguments Bundle; the action button hands that
 * message to the listener.
 */
public class MessageDetailDialog extends d.m.a.b implements View.OnClickListener {

    public TextView titleView, descriptionView;
    public ImageView iconView;
    public Button actionButton;
    public MessageBot message = null;
    public OnActionListener listener;

    public static MessageDetailDialog newInstance(MessageBot messageBot) {
        MessageDetailDialog fragment = new MessageDetailDialog();
        Bundle args = new Bundle();
        // This key must match the one read in a(...).
        args.putParcelable("key_Data", messageBot);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnActionListener {
        void onAction(MessageBot message);
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_message_detail, null, false);
        actionButton = view.findViewById(ViewIds.myButtonAction);
        titleView = view.findViewById(ViewIds.myTextViewTitle);
        descriptionView = view.findViewById(ViewIds.myTextViewDes);
        iconView = view.findViewById(ViewIds.myImageViewIcon);

        actionButton.setOnClickListener(this);

        message = getArguments().getParcelable("key_Data");
        if (message == null) {
            c();
        }

        titleView.setText(message.getTitle());
        // Only an html flag of 1 renders the content as HTML; any other value shows it as plain
        // text.
        if (message.getHtmlFlag() == 1) {
            descriptionView.setText(PermissionHelper.fromHtml(message.getContent()));
        } else {
            descriptionView.setText(message.getContent());
        }
        actionButton.setText(message.getBtnText());

        // The same drawable stands in while the icon loads and when the load fails.
        Picasso.get()
                .load(message.getIcon())
                .placeholder(DrawableIds.ic_placeholding)
                .error(DrawableIds.ic_placeholding)
                .into(iconView);

        d.b.k.b.a builder = new d.b.k.b.a(getActivity(), StyleIds.MyTransparentDialogUpdate);
        builder.b(view);

        return builder.a();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.myButtonAction) {
            // The listener is optional; c() runs whether or not one is set.
            if (listener != null) {
                listener.onAction(message);
            }
            c();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listener is held only in this field and not in the arguments, so it is not restored
     * along with them.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

}
