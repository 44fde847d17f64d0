/*
 * Builds a custom AlertDialog that embeds a native ad. The nested Builder collects texts, button
 * listeners, an icon and a cancelable flag, and create() hands it to the constructor. The
 * constructor inflates the layout, adds only buttons that have text, falls back to default title
 * and message strings, and tints the icon background with a random color. Ad loading starts in the
 * constructor and again after every dismissal, so a fresh ad can be ready for the next show(). The
 * adStarted flag is set by loadAd, cleared by either load callback, and read by show() to decide
 * whether the ad view appears.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callback.LoadCallback;
import com.drariza.downloader.forfb.R;
import app.ui.recommendation.ads.NativeAdView;
import app.util.RandomUtils;

public class RateAppDialog {

    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    public NativeAdView adLayout;
    public RelativeLayout iconLayout;
    /**
     * True from the moment loadAd runs until the ad layout reports success or failure.
     */
    public boolean adStarted = false;
    /**
     * Color resource ids. The constructor picks one at random as the background behind the icon.
     */
    public final int[] colors = {
            R.color.md_blue_200,
            R.color.md_indigo_200,
            R.color.md_teal_200,
            R.color.md_red_300,
            R.color.md_purple_200,
    };

    public static class Builder {

        public String negativeText, title, neutralText, positiveText, message;
        public DialogInterface.OnClickListener negativeListener, neutralListener, positiveListener;
        public Context context;
        /**
         * -1 means no icon was set, and the constructor then substitutes ic_question.
         */
        public int iconRes = -1;
        /**
         * Handed to the ad layout through setExit in the constructor.
         */
        public boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setIcon(int resource) {
            this.iconRes = resource;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public RateAppDialog create() {
            return new RateAppDialog(this);
        }
    }

    public RateAppDialog(RateAppDialog.Builder builder) {
        final View view = LayoutInflater.from(builder.context)
                .inflate(R.layout.layout_custom_dialog, null, false);

        dialogBuilder = new AlertDialog.Builder(builder.context, R.style.MyAlertDialogTheme);
        dialogBuilder.setView(view);

        // A button is added only when its text is non-null and non-empty. Its listener may be
        // null.
        if (builder.neutralText != null && !builder.neutralText.isEmpty()) {
            dialogBuilder.setNeutralButton(builder.neutralText, builder.neutralListener);
        }

        if (builder.negativeText != null && !builder.negativeText.isEmpty()) {
            dialogBuilder.setNegativeButton(builder.negativeText, builder.negativeListener);
        }

        if (builder.positiveText != null && !builder.positiveText.isEmpty()) {
            dialogBuilder.setPositiveButton(builder.positiveText, builder.positiveListener);
        }

        dialog = dialogBuilder.create();

        adLayout = view.findViewById(R.id.myNativeAdsLayout);
        iconLayout = view.findViewById(R.id.myLayoutIcon);
        adLayout.setExit(builder.cancelable);

        // Both outcomes clear adStarted. Success shows the ad view and failure hides it.
        adLayout.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onSuccess() {
                adStarted = false;
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                adStarted = false;
                adLayout.setVisibility(View.GONE);
            }
        });

        ImageView iconImage = view.findViewById(R.id.myImageViewIcon);

        // Fall back to the question icon when none was set
        if (builder.iconRes == -1) {
            builder.iconRes = R.drawable.ic_question;
        }

        // Random background color behind the icon
        int random = RandomUtils.randomInt(0, colors.length - 1);
        iconLayout.setVisibility(View.VISIBLE);
        iconImage.setImageResource(builder.iconRes);
        iconLayout.setBackgroundColor(
                builder.context.getResources().getColor(colors[random]));

        TextView titleText = view.findViewById(R.id.myTextViewTitle);
        TextView messageText = view.findViewById(R.id.myTextViewMessage);

        // An empty or null title falls back to rate_this_app, and the message below falls back to
        // rate_me.
        if (builder.title != null && !builder.title.isEmpty()) {
            titleText.setText(builder.title);
        } else {
            titleText.setText(R.string.rate_this_app);
        }

        if (builder.message != null && !builder.message.isEmpty()) {
            messageText.setText(builder.message);
        } else {
            messageText.setText(R.string.rate_me);
        }

        // Each dismissal requests a new ad, so the next show() can use a fresh one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadAd();
            }
        });

        loadAd();
    }

    /**
     * The flag is raised before load() is called. A callback that fires synchronously inside
     * load() therefore still clears it afterwards rather than being overwritten.
     */
    public void loadAd() {
        adStarted = true;
        adLayout.load();
    }

    public void show() {
        // The ad view is hidden only when no load is pending and none has loaded. For example,
        // right after construction adStarted is true, so the view stays visible. After a failed
        // load with nothing loaded, it is hidden.
        if (!adStarted && !adLayout.isAdLoaded()) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
