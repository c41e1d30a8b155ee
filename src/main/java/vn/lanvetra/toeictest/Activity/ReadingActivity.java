/*
 * Sets up the inherited toolbar with an up button, the recycler view, a banner and an interstitial
 * ad. It passes the time returned from a launched screen on to getTimeActivity.
 */
package vn.lanvetra.toeictest.Activity;

import android.content.Intent;
import android.os.Bundle;

import vn.lanvetra.toeictest.R;

public class ReadingActivity extends ToeicTestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRecyclerView(3);
        addBannerAdmod();
        loadInterstitialGoogleAd();
    }
    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_reading;
    }
    @Override
    protected void init() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 102 are handled; their long extra "timeend" is forwarded
        // to the inherited getTimeActivity.
        if (requestCode==102){
            long time=data.getExtras().getLong("timeend");
            getTimeActivity(time);
        }
    }
}
