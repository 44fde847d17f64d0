// Stand-in for the games SDK's game list fragment: shows the game list that the game service left
// in the default SharedPreferences, one row per game, and reports taps to the listener.
package common.lib.ui.feature.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import common.lib.ui.feature.game.model.GameItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends Fragment {

    private static final String KEY_PLACEHOLDER = "placeholder";
    private static final String KEY_ITEM_LAYOUT = "item_layout";
    private static final String PREF_GAME_LIST = "game_list";

    public ItemClickListener itemClickListener;
    public List<GameItem> games = new ArrayList<>();

    public interface ItemClickListener {
        void onItemClick(GameItem item);
    }

    public static class Builder {
        public int placeholder;
        public int itemLayout;

        public Builder setPlaceholder(int drawableRes) {
            this.placeholder = drawableRes;
            return this;
        }

        public Builder setItemLayout(int layoutRes) {
            this.itemLayout = layoutRes;
            return this;
        }

        public GameAdapter build() {
            GameAdapter fragment = new GameAdapter();
            Bundle args = new Bundle();
            args.putInt(KEY_PLACEHOLDER, placeholder);
            args.putInt(KEY_ITEM_LAYOUT, itemLayout);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int placeholder = args != null ? args.getInt(KEY_PLACEHOLDER) : 0;
        int itemLayout = args != null ? args.getInt(KEY_ITEM_LAYOUT) : 0;

        games = readGames(requireContext());

        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new GameListAdapter(itemLayout, placeholder));
        return recyclerView;
    }

    /**
     * Missing, empty or unreadable JSON gives an empty list.
     */
    private static List<GameItem> readGames(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(PREF_GAME_LIST, "");
        List<GameItem> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                Type type = new TypeToken<List<GameItem>>() {}.getType();
                list = new Gson().fromJson(json, type);
            } catch (Exception e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<GameItem>();
    }

    public class GameListAdapter extends RecyclerView.Adapter<GameViewHolder> {
        public int itemLayout;
        public int placeholder;

        public GameListAdapter(int itemLayout, int placeholder) {
            this.itemLayout = itemLayout;
            this.placeholder = placeholder;
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new GameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            final GameItem item = games.get(position);
            if (holder.iconView != null) {
                String icon = item.getIcon();
                if (icon == null || icon.isEmpty()) {
                    holder.iconView.setImageResource(placeholder);
                } else {
                    Picasso.get()
                            .load(icon)
                            .placeholder(placeholder)
                            .error(placeholder)
                            .into(holder.iconView);
                }
            }
            if (holder.titleView != null) {
                holder.titleView.setText(item.getTitle());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imageIcon);
            titleView = itemView.findViewById(R.id.textTitle);
        }
    }
}
