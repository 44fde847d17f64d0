/*
 * Screen that sets its title from the "title" extra and loads the "link" extra into a WebView.
 */
package com.drariza.downloads.forfb.activity.hello;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;

import app.ui.base.BaseActivity;

/**
 * Shows the "title" extra and loads the "link" extra in a WebView.
 */
public class PolicyActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs before anything else here, so it records the open time even
        // if layout fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        titleView = findViewById(R.id.textTitle);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        // The URL goes straight to loadUrl, without WebUtil's check for empty or null input.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
