/*
 * A Section for a sectioned RecyclerView adapter that lists MessageBot entries beneath a header
 * hosting a native ad. The constructor chooses the item layout by theme. The library then obtains
 * holders from getItemViewHolder and getHeaderViewHolder and calls the bind methods with them.
 * Item binding shows the icon, the title (bold while unmarked) and the display time, and reports
 * taps by position to the click listener. Header binding makes the ad view visible, starts a load,
 * and hides the view if the load fails.
 */
package app.ui.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import creactivetoolsever.bananaone.data.model.MessageBot;
import creactivetoolsever.bananaone.ui.widget.medium.NativeAdsLayout;

import app.callback.LoadCallback;
import com.drariza.downloader.forfb.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class MessageAdapter extends Section {

    /**
     * Item positions index straight into this list, and getContentItemsTotal reports its size.
     */
    public List<MessageBot> messages;
    public OnMessageClickListener clickListener;

    public interface OnMessageClickListener {
        void onItemClick(int pos);
    }

    /**
     * The theme flag only picks the item layout; the click listener may be null.
     */
    public MessageAdapter(Context context, boolean isLightTheme, List<MessageBot> messages, OnMessageClickListener clickListener) {
        super(createLayoutConfig(isLightTheme).build());
        this.messages = messages;
        this.clickListener = clickListener;
    }

    // Item layout depends on the theme, the header layout is shared
    private static SectionParameters.Builder createLayoutConfig(boolean isLightTheme) {
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId(isLightTheme ? R.layout.item_message_light : R.layout.item_message_dark);
        builder.headerResourceId(R.layout.item_message_header);
        return builder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the holder type returned by getItemViewHolder.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        if (messages != null && messages.size() > 0) {
            // position is used directly as the index into messages, so it must lie within 0 and
            // size minus 1.
            MessageBot message = messages.get(position);
            // The error drawable is shown if the icon fails to load. No placeholder is set for the
            // loading period.
            Picasso.get()
                    .load(message.getIcon())
                    .error(R.drawable.ic_placeholding)
                    .error(R.drawable.ic_placeholding)
                    .into(messageViewHolder.iconView);
            messageViewHolder.titleView.setText(message.getTitle());
            // Marked messages get a normal typeface and unmarked ones bold, so unread-style
            // entries stand out.
            if (message.isMarked()) {
                messageViewHolder.titleView.setTypeface(null, Typeface.NORMAL);
            } else {
                messageViewHolder.titleView.setTypeface(null, Typeface.BOLD);
            }
            messageViewHolder.dateView.setText(message.getTimeShow());
            // A new listener is attached on every bind and captures that bind's position. A
            // recycled row therefore reports its current entry.
            messageViewHolder.root
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onItemClick(position);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        // The cast matches the holder type returned by getHeaderViewHolder.
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        adViewHolder.adView.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {
                adViewHolder.adView.setVisibility(View.GONE);
            }
        });

        // The view is made visible before every load, so a header hidden by an earlier failure
        // reappears on rebind. The success callback changes nothing and leaves the view visible.
        adViewHolder.adView.setVisibility(View.VISIBLE);
        adViewHolder.adView.loadAd();
    }

    @Override
    public int getContentItemsTotal() {
        // messages must be non-null here, while onBindItemViewHolder tolerates null.
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new AdViewHolder(view);
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. It caches the row's views,
     * looked up once per inflated item.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout root;
        public TextView dateView, titleView;
        public ImageView iconView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            dateView = itemView.findViewById(R.id.myTextViewDate);
            titleView = itemView.findViewById(R.id.myTextViewTitle);
            iconView = itemView.findViewById(R.id.myImageViewIcon);
        }
    }

    /**
     * Holds the header's ad view, which is looked up once when the header is inflated.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsLayout adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.myNativeAdsLayout);
        }
    }
}
