/*
 * Feeds a RecyclerView from a list of VideoItem entries. Entries whose category is "ads" become
 * native ad rows, and the rest become thumbnail rows with a play or audio icon and an mm:ss
 * duration. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills only media rows. Ad rows load their ad once, when the holder is
 * created. The list passed in is stored as is, not copied, so removeItem and any change by the
 * caller act on the same list. A tap on a media row goes to the ItemClickListener with that row's
 * position.
 */
package app.video.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    static final int MEDIA_ITEM_VIEW_TYPE = 0;
    private static final int AD_VIEW_TYPE = 2;

    /**
     * List of items to be shown
     */
    public ArrayList<VideoItem> items;

    /**
     * ItemClickListener for this Adapter mItems
     */
    public ItemClickListener listener;

    public VideosAdapter(Context context, ArrayList<VideoItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * This can be set after rows are bound, since each row's handler reads the field when tapped.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs a non-null category, because equals is called on it. Only the exact
        // string "ads" gives the ad type.
        String type = items.get(position).getCategory();
        if (type.equals("ads")){
            return AD_VIEW_TYPE;
        }
        return MEDIA_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // If it is a media item, bind the images and text
        if (holder instanceof VideoViewHolder) {
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(context)
                    .load("file://" + items.get(position).getFilePath()).skipMemoryCache(false);

            VideoViewHolder vh = ((VideoViewHolder) holder);

            requestBuilder.into((vh.thumbnail));

            // Audio items swap the play icon for the audiobook drawable; video items set it back,
            // since the holder may have shown an audio row before.
            if(items.get(position).getKind() == VideoItem.MediaKind.AUDIO) {
                Drawable audioThumb = context.getResources().getDrawable(R.drawable.ic_audiobook_white_36dp);
                vh.playIcon.setImageDrawable(audioThumb);
            } else {
                vh.playIcon.setImageResource(android.R.drawable.ic_media_play);
            }

            String total = items.get(position).getDuration();
            // Duration is a string of milliseconds. An empty value shows nothing, and any other
            // value must parse as a long or Long.parseLong throws NumberFormatException.
            if (total.length()>0) {
                vh.timeText.setText(formatDuration(Long.parseLong(total)));
            }else {
                vh.timeText.setText("");
            }
            // The white overlay is made fully transparent, so it catches taps over the row without
            // hiding the thumbnail.
            vh.selectLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            vh.selectLayout.setAlpha(0);
            // position is captured when the row is bound. removeItem calls notifyDataSetChanged,
            // which rebinds the rows, so the captured positions are renewed.
            vh.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null) listener.onItemClick(position, ((VideoViewHolder) holder).itemView);
                }
            });
        }

    }

    /**
     * Formats a duration in milliseconds as mm:ss.
     */
    public final String formatDuration(long duration) {
        // Whole seconds are used and the minutes don't wrap: 3,725,000 ms is 3725 s, shown as "62:05".
        long total = duration / 1000;
        // For 65,000 ms, total is 65, m is 1 and s is 5, which gives "01:05".
        long m = total / 60;
        long s = total % 60;

        String seconds;
        String minutes;

        if (s < 10) {
            seconds = "0" + s;
        } else {
            seconds = String.valueOf(s);
        }

        // Minute values under 10 get a leading zero, and larger ones keep all their digits, so 125
        // minutes prints as "125".
        if (m < 10) {
            minutes = "0" + m;
        } else {
            minutes = String.valueOf(m);
        }

        return minutes + ":" + seconds;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v;
        // Any view type other than the ad type falls through to the media layout.
        switch (viewType) {
            case AD_VIEW_TYPE:
                View adBanner = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ads_banner_item, parent, false);

                return new AdsViewHolder(adBanner);

            case MEDIA_ITEM_VIEW_TYPE:
            default:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_videos, parent, false);

                return new VideoViewHolder(v);
        }
    }

    /**
     * Holder for a video or audio item.
     */

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four views are looked up once per holder, so binding does not search the row layout
         * again.
         */
        public ImageView thumbnail, playIcon;
        public RelativeLayout selectLayout;
        public TextView timeText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            selectLayout = (RelativeLayout)itemView.findViewById(R.id.rl_select);
            playIcon = (ImageView) itemView.findViewById(R.id.playIcon);
            timeText =(TextView)itemView.findViewById(R.id.textTime);
        }

    }

    /**
     *  Holder for a native ad banner.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        /**
         * The ad is requested once, when the holder is created. onBindViewHolder skips ad holders,
         * so a recycled ad row keeps the ad it already loaded.
         */
        public AdaptiveNativeAdsLayout adsLayout;
        public AdsViewHolder(View itemView) {
            super(itemView);
            adsLayout = (AdaptiveNativeAdsLayout)itemView.findViewById(R.id.myNativeAdsLayoutBanner);
            adsLayout.loadAds();
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
    * Remove an item from the adapters list
    *
     *  @param item object to remove from the list
    */
    public void removeItem(VideoItem item) {
        // VideoItem does not override equals, so only the same object is removed, and only its
        // first occurrence. notifyDataSetChanged then redraws every row.
        items.remove(item);
        notifyDataSetChanged(); // Notify Adapter that list has changed
    }

}
