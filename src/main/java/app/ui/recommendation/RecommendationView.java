/*
 * Builds a horizontal row of a 48dp icon and the app name in code, with no layout file. The icon
 * is loaded from the model's icon URL when there is one and otherwise shows the placeholder
 * drawable. Tapping the row hands the model's package name to PermissionHelper.openStore.
 */
package app.ui.recommendation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;
import com.squareup.picasso.Picasso;

import creactivetoolsever.bananaone.data.model.DudeModel;

import app.util.PermissionHelper;

/**
 * One recommended app: its icon and name. A tap opens its store page.
 */
public class RecommendationView extends LinearLayout {
    public DudeModel dude;

    public RecommendationView(Context context, DudeModel dude) {
        super(context);
        this.dude = dude;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48dp to pixels. For example, at density 2.0 this gives 96 px for both width and
        // height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        if (dude.getIcon() != null && !dude.getIcon().isEmpty()) {
            // The same drawable serves as placeholder and as error image, so a failed download
            // looks the same as a missing URL.
            Picasso.get().load(dude.getIcon()).placeholder(R.drawable.ic_placeholding).error(R.drawable.ic_placeholding).into(icon);
        } else {
            icon.setImageResource(R.drawable.ic_placeholding);
        }
        addView(icon, new LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setText(dude.getName());
        // Added with default parameters, so the name sits to the right of the icon and is as wide
        // as its text.
        addView(name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so it uses whichever model the field holds when
                // the tap happens.
                PermissionHelper.openStore(getContext(), RecommendationView.this.dude.getPackageName());
            }
        });
    }
}
