package vn.lanvetra.toeictest.ViewpagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over the caller's live fragment list: after the list is refilled and
 * notifyDataSetChanged() is called, the pager shows the new fragments, each with a fresh view
 * that carries nothing over from the one it replaces.
 */
public class MyCustomPager extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MyCustomPager(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * One id per fragment instance, so a new fragment at the same position is a new page.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * Every page counts as changed, so a refilled list replaces the fragments on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
