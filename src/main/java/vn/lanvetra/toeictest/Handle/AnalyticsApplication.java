package vn.lanvetra.toeictest.Handle;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the purchase helper and the Google Analytics tracker that every
 * screen reports to.
 */
public class AnalyticsApplication extends Application {
    public InAppProducts inAppProducts;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        inAppProducts = new InAppProducts(this);
    }

    /**
     * Made on the first call and shared afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return mTracker;
    }
}
