/*
 * Help screen: shows the banner and a toolbar with up navigation, and asks the base class for
 * recycler view 4. There are no views of its own to bind.
 */
package vn.lanvetra.toeictest.Activity;

import android.os.Bundle;

import vn.lanvetra.toeictest.R;

public class Help extends ToeicTestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBannerAdmod();
        setToolBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRecyclerView(4);

    }

    @Override
    protected int getLayoutsInstance() {
        return R.layout.activity_help;
    }

    @Override
    protected void init() {

    }

}
