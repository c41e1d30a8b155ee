/*
 * Listening section screen: shows a toolbar with up navigation and recycler view 2, adds a banner
 * and loads an interstitial ad. It then receives the end time from the activity it started.
 */
package vn.lanvetra.toeictest.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import vn.lanvetra.toeictest.R;

public class ListeningActivity extends ToeicTestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRecyclerView(2);
        addBannerAdmod();
        loadInterstitialGoogleAd();
    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_listening;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("resultCode", "resultCode" + requestCode);
        // Only request code 102 is handled. It expects data whose extras hold a long "timeend",
        // which is passed to getTimeActivity. Other codes are ignored.
        switch (requestCode) {
            case 102:
                long timeend = data.getExtras().getLong("timeend");
                getTimeActivity(timeend);
                break;
        }
    }

}
