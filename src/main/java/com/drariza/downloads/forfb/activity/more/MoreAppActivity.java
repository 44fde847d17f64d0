/*
 * Shows a single placeholder image in a fragment under a toolbar. The back arrow and the back
 * image both go through onBackPressed, and leaving waits on the ad helper because finish is only
 * called from its callback.
 */
package com.drariza.downloads.forfb.activity.more;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.drariza.downloader.forfb.R;

import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;
import base.core.ui.fragment.image.ImageFragment;
import app.util.AdCallbackHelper;

public class MoreAppActivity extends BaseActivity {

    public Toolbar toolbar;
    public ImageView backImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        setupViews();
    }

    public final void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the support action bar first; otherwise getSupportActionBar
        // on the next lines returns null.
        setSupportActionBar(toolbar);
        toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backImage = findViewById(R.id.imageBack);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageFragment.ImageFragmentBuilder builder = new ImageFragment.ImageFragmentBuilder();
        builder.setImageRes(R.drawable.ic_placeholding);

        ImageFragment fragment = builder.build();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the content container. The fade applies when
        // the transaction commits.
        fragmentTransaction.replace(R.id.content, fragment);
        // fade transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After onBackPressed, the item still goes to super, so the return value comes
                // from the base class.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The activity stays open until the callback runs; if it never runs, pressing back has no
        // visible effect.
        adHelper.showAdOnBack(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean isClose) {
                finish();
            }
        });
    }
}
