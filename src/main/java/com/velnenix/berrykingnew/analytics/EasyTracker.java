/*
 * Lazily creates one shared wrapper that builds a Google Analytics Tracker from the app_tracker
 * XML configuration and forwards hit maps to it. Activity start and stop are reported through the
 * GoogleAnalytics instance instead.
 */
package com.velnenix.berrykingnew.analytics;

import android.app.Activity;

import com.velnenix.berrykingnew.R;
import com.velnenix.berrykingnew.vo.Constants;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Thin wrapper around the Google Analytics tracker for activity and hit reporting
 */
public class EasyTracker {

    private static EasyTracker instance;

    private Tracker googleTracker;

    public EasyTracker() {
        // Constants.defaultContext must be set before the first instance is created.
        googleTracker = getAnalytics().newTracker(R.xml.app_tracker);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    private GoogleAnalytics getAnalytics() {
        return GoogleAnalytics.getInstance(Constants.defaultContext);
    }

    public void activityStart(Activity activity){
        getAnalytics().reportActivityStart(activity);
    }

    public void activityStop(Activity activity){
        getAnalytics().reportActivityStop(activity);
    }

    public void send(Map<String, String> params) {
        googleTracker.send(params);
    }
}
