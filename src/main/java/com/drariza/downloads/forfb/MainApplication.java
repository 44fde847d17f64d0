/*
 * Application subclass that, on creation, stores itself in a static field, resets a static
 * activity counter, initializes PrefsUtil and builds the Analytics instance. It registers itself
 * for activity lifecycle callbacks, but each of those callbacks is empty here. The counter changes
 * only through the static increment and decrement methods. MultiDex is installed when the base
 * context is attached, before onCreate runs.
 */
package com.drariza.downloads.forfb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.drariza.downloads.forfb.reciever.MessageCenterReceiver;

import app.analytics.Analytics;
import app.util.AdCallbackHelper;

import app.util.PermissionHelper;

import androidx.multidex.MultiDex;

import app.dornerio.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends AdCallbackHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until onCreate runs, so getInstance returns null before then.
     */
    public static MainApplication instance = null;
    private final List<Activity> listActivities = new ArrayList<>();


    /**
     * isNoActivityRunning is true only when the count is exactly 0; a count pushed below zero by
     * extra decrements makes it false.
     */
    public static int activityCount = 0;

    public static void incrementActivityCount() {
        activityCount++;
    }

    public static void decrementActivityCount() {
        activityCount--;
    }

    public static MainApplication getInstance() {
        return MainApplication.instance;
    }

    public static boolean isNoActivityRunning() {
        return activityCount == 0;
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before classes from the secondary dex
        // files are loaded.
        MultiDex.install(base);
    }

    @Override
    public void registerReceivers() {
        PermissionHelper.enable(this, MessageCenterReceiver.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // registerActivityLifecycleCallbacks exists only from API 14, which is why this version
        // check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(this);
        }
        MainApplication.instance = this;

        // Resets the count each time the process creates the application.
        MainApplication.activityCount = 0;
        PrefsUtil.init(this);
        initAds();
        initAnalytics();

        Analytics.Builder builder = new Analytics.Builder();
        builder.withLogEnabled(true);
        builder.build(this, "YOUR_ANALYTICS_API_KEY");
    }

    public final void initAnalytics() {

    }

    public final void initAds() {
    }


    @Override
    public void onTerminate() {
        // Resources are released before the superclass ends; onTerminate runs only in emulated
        // process environments and never on production devices.
        releaseResources();
        super.onTerminate();
    }

    public final void releaseResources() {


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
