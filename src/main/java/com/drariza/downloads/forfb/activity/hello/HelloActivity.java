/*
 * Runs the splash and policy-consent screen, sending the user to HomeActivity either after a short
 * countdown or when they accept the policy. The stored "AcceptedPolicy" flag picks the path: if it
 * is set, a Handler ticks every 100 ms and opens home once tickCount reaches tickLimit. If it is
 * not set, the acceptance layout is shown and the start button stores the flag before opening
 * home. Tapping the policy title opens PolicyActivity on a bundled HTML page.
 */
package com.drariza.downloads.forfb.activity.hello;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;

import app.analytics.Analytics;
import app.dornerio.PrefsUtil;
import app.ui.base.BaseActivity;

public class HelloActivity extends BaseActivity {
    public LinearLayout policyTextLayout;
    public LinearLayout acceptPolicyLayout;
    public Button startButton;
    public TextView titlePolicyView;

    public int tickCount = 0;
    public int tickLimit = 2;
    public Handler tickHandler = new Handler();
    /**
     * Each run is one 100 ms tick. With tickLimit 2 the first run brings tickCount to 1 and
     * reposts itself. The second run reaches 2 and opens home, so the splash lasts about 200 ms.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            if (tickCount >= tickLimit) {
                countdownDone = true;
                openHomeActivity();
                tickHandler.removeCallbacks(this);
            } else {
                tickHandler.postDelayed(countdownTask, 100);
            }
        }
    };

    public Boolean countdownDone;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        Analytics.logEvent("SplashActivity");
        policyTextLayout = findViewById(R.id.policyText);
        acceptPolicyLayout = findViewById(R.id.acceptPolicyLayout);

        startButton = findViewById(R.id.btnStart);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                PrefsUtil.put("AcceptedPolicy", true);
                Analytics.logEvent("AcceptedPolicy");
                openHomeActivity();
            }
        });

        titlePolicyView = findViewById(R.id.titlePolicy);
        titlePolicyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent policyIntent = new Intent(HelloActivity.this, PolicyActivity.class);
                policyIntent.putExtra("link", "file:///android_asset/privacy_policy.html");
                policyIntent.putExtra("title", "Terms of service");
                startActivity(policyIntent);

            }
        });


        // After the first acceptance every later launch takes the countdown branch and skips the
        // consent layout.
        Boolean accepted = PrefsUtil.get("AcceptedPolicy", false);
        if (accepted) {
            startCountdown(tickLimit);
        } else {
            Analytics.logEvent("SplashActivity_first");
            acceptPolicyLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown cannot open HomeActivity after this activity has
        // been destroyed.
        tickHandler.removeCallbacks(countdownTask);
    }

    public final void openHomeActivity() {
        final Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing here takes the splash off the back stack, so Back from home does not return to
        // it.
        finish();
    }

    public final void startCountdown(int limit) {
        // The limit can only be lowered or kept, never raised. Passing 5 while tickLimit is 2
        // still ends after 2 ticks.
        if (limit <= tickLimit) {
            tickLimit = limit;
        }
        tickHandler.postDelayed(countdownTask, 100);
    }

}
