package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import vn.lanvetra.toeictest.Activity.Help;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Handle.AnalyticsApplication;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdsTest {
    private AnalyticsApplication app;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * What the billing library reports for a purchase: test code alone sets it to paid.
     */
    private void storeReports(String item, int purchaseState) throws Exception {
        Purchase purchase = new Purchase("{\"productId\":\"" + item + "\",\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "signature");
        app.inAppProducts.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    @Test
    public void removeAdsWhileTheStoreIsUnavailableKeepsTheAds() {
        MainActivity main = startMain();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(5).performClick();
        Host.idle();
        assertEquals("Billing is unavailable: ads can't be removed now.", ShadowToast.getTextOfLatestToast());
        // the purchase screen's answer is read again: still nothing bought
        shadowOf(main).callOnActivityResult(10001, 0, null);
        Host.idle();
        assertEquals(0, Constant.BUY_ADS);
        ViewGroup banner = main.findViewById(R.id.banner_ad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // hidden until an ad loads, and none loads here
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void onlyABoughtRemoveAdsItemRemovesTheAds() throws Exception {
        storeReports("another.item", 0);
        storeReports("toeictest", 4);
        assertEquals(0, Constant.BUY_ADS);
        storeReports("toeictest", 0);
        assertEquals(1, Constant.BUY_ADS);
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals(0, ((ViewGroup) help.findViewById(R.id.banner_ad)).getChildCount());
    }

    @Test
    public void eachScreenReportsItsNameWhenResumed() {
        startMain();
        assertEquals("Activity.MainActivity", app.getDefaultTracker().get("&cd"));
        Robolectric.buildActivity(Help.class).setup();
        assertEquals("Activity.Help", app.getDefaultTracker().get("&cd"));
    }

    @Test
    public void everyThirdLongVisitAsksForARating() {
        SharedPreferences config = app.getSharedPreferences("FILE_CONFIG", Context.MODE_PRIVATE);
        // a short visit counts for nothing
        MainActivity main = startMain();
        Host.advance(60 * 1000);
        main.onBackPressed();
        assertEquals(0, config.getInt("KEY_COUNT_DIALOG", 0));
        for (int visit = 1; visit <= 3; visit++) {
            main = startMain();
            Host.advance(2 * 60 * 1000 + 1000);
            main.onBackPressed();
            assertEquals(visit < 3, main.isFinishing());
        }
        assertEquals(app.getString(R.string.messagerate), Host.texts(Host.dialog()).get(0));
        Host.tap(Host.dialog(), app.getString(R.string.rate));
        assertTrue(config.getBoolean("KEY_RATE", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=vn.lanvetra.toeictest", store.getDataString());
        assertTrue(main.isFinishing());
        // rated: no more asking
        main = startMain();
        Host.advance(2 * 60 * 1000 + 1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(config.getInt("KEY_COUNT_DIALOG", 0) > 2);
    }

    @Test
    public void laterCountsTheVisitAndCloses() {
        SharedPreferences config = app.getSharedPreferences("FILE_CONFIG", Context.MODE_PRIVATE);
        config.edit().putInt("KEY_COUNT_DIALOG", 5).apply();
        MainActivity main = startMain();
        Host.advance(2 * 60 * 1000 + 1000);
        main.onBackPressed();
        Host.tap(Host.dialog(), app.getString(R.string.later));
        assertEquals(6, config.getInt("KEY_COUNT_DIALOG", 0));
        assertFalse(config.getBoolean("KEY_RATE", false));
        assertTrue(main.isFinishing());
    }
}
