/*
 * Supplies the edit tabs for a canary of the given breed to a view pager. Breed 0 gets four tabs
 * (canary, color, shape, singing). Other breeds get two: the canary editor and one breed tab,
 * where breed 1 gets singing, breeds 2 and 4 get color and breed 3 gets shape. Titles, getCount
 * and getItem must line up by position, and no family tree tab is offered.
 */
package com.prirevan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.prirevan.R;
import com.prirevan.fragments.CanaryEditFragment;
import com.prirevan.fragments.ColorEditFragment;
import com.prirevan.fragments.ShapeFragment;
import com.prirevan.fragments.SingFragment;

public class CanaryTabsAdapter extends FragmentTrackingPagerAdapter {

    private int tabType;
    private String[] titles;
    
    public CanaryTabsAdapter (FragmentManager fm, int breed, Context context) {
        super (fm); 
        // Assigned only here and used only to pick the tab set.
        this.tabType = breed;
        if (tabType == 0) {
            titles = new String[]{
                    context.getString(R.string.canary),
                    context.getString(R.string.color), 
                    context.getString(R.string.breed_shape),
                    context.getString(R.string.breed_singing)
            };
        }

        else {
            titles = new String[2];
            titles[0] = context.getString(R.string.canary);   
                    
            switch (tabType) {
                
                case 1: {
                    titles[1] = context.getString(R.string.breed_singing);
                    break;
                }
                case 2: {
                    titles[1] = context.getString(R.string.color);
                    break;
                }
                case 4: {
                    titles[1] = context.getString(R.string.color);
                    break;
                }
                case 3: {
                    titles[1] = context.getString(R.string.breed_shape);
                    break;
                }                
            }            
        } 
    }

    @Override
    public int getCount() {
        // Matches the titles length, 4 or 2, since getPageTitle indexes titles directly.
        if (tabType == 0)
            return 4;
        else
            return 2;
            
    }
    @Override
    public Fragment getItem(int position) {
                        
        if (tabType == 0) {
            switch (position) {
    
                case 0: {
                    return CanaryEditFragment.newInstance();
                }
    
                case 1: {
                    return ColorEditFragment.newInstance();
                } 
                
                case 2: {
                    return ShapeFragment.newInstance();
                } 
                
                case 3: {
                    return SingFragment.newInstance();
                } 
    
            }
        }
        else {
            // For breeds 1 to 4, every position above 0 yields the breed tab; getCount limits this
            // to position 1.
            if (position == 0) {
                return new CanaryEditFragment();
            }
            switch (tabType) {
                case 1: {
                    return SingFragment.newInstance();
                }
                case 2: {
                    return ColorEditFragment.newInstance();
                }
                case 3: {
                    return ShapeFragment.newInstance();
                }   
                case 4: {
                    return ColorEditFragment.newInstance();
                }                                
            }
        }
        // Reached only for a breed-0 position outside 0 to 3, or for a breed outside 0 to 4 at a
        // position above 0.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every tab whenever notifyDataSetChanged
        // is called.
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
