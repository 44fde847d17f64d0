/*
 * Shows one drawable resource in a plain ImageView built in code. The resource id travels in the
 * fragment's arguments Bundle, so it survives the fragment being recreated.
 */
package base.core.ui.fragment.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Shows one drawable, given through ImageFragmentBuilder.
 */
public class ImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // Arguments are only set by ImageFragmentBuilder.build, so a fragment created any other
        // way has none here.
        imageView.setImageResource(getArguments().getInt("image_res"));
        return imageView;
    }

    public static class ImageFragmentBuilder {
        /**
         * Starts at 0 when setImageRes is never called, and that 0 is what build stores.
         */
        public int imageRes;

        public ImageFragmentBuilder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public ImageFragment build() {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putInt("image_res", imageRes);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
