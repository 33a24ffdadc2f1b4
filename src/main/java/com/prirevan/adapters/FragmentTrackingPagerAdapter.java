/*
 * Records which fragment the pager currently holds at each position, so callers can reach a live
 * page through getFragment. instantiateItem adds an entry and destroyItem removes it, so
 * getFragment returns null for positions the pager has not created or has already destroyed.
 */
package com.prirevan.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentTrackingPagerAdapter extends
        FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentTrackingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
