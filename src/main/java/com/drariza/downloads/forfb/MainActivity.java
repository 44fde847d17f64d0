/*
 * Activity whose only behavior is to inflate the activity_main layout when it is created.
 */
package com.drariza.downloads.forfb;

import android.os.Bundle;

import com.drariza.downloader.forfb.R;

import androidx.appcompat.app.AppCompatActivity;

public final class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
    }
}
