/*
 * Supplies the detail pages for one canary to a view pager. The canary's breed picks the page set
 * once, in the constructor: breed 0 gets five pages (canary, color, shape, singing, family tree),
 * and other breeds get three (canary, one breed page, family tree). The titles array, getCount and
 * getItem must agree position by position. getPageWidth lets wide screens show several pages at
 * once.
 */
package com.prirevan.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.fragments.CanaryViewFragment;
import com.prirevan.fragments.ColorViewFragment;
import com.prirevan.fragments.FamilyTreeFragment;
import com.prirevan.fragments.ShapeFragment;
import com.prirevan.fragments.SingFragment;

public class CanaryDetailPagerAdapter extends FragmentTrackingPagerAdapter {

    /**
     * Read on every getPageWidth call, so page widths follow any later change to this value.
     */
    public float screenWidth = 0;
    
    private Canary canary = null;
    private String[] titles;
        
    public CanaryDetailPagerAdapter (FragmentManager fm, float screenWidth, Canary canary, Context context) {
        super (fm);         
        this.screenWidth = screenWidth;
        this.canary = canary;
        
        // Reads breed straight away, so the canary must not be null.
        if (canary.breed == 0) {
            titles = new String[]{
                    context.getString(R.string.canary),
                    context.getString(R.string.color), 
                    context.getString(R.string.breed_shape),
                    context.getString(R.string.breed_singing),
                    context.getString(R.string.familytree),
            };
        }
        else {
            titles = new String[3];
            titles[0] = context.getString(R.string.canary);   
                    
            // Breed 1 shows singing as the middle page, breeds 2 and 4 show color, and breed 3
            // shows shape.
            switch (canary.breed) {
                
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
                                
            titles[2] = context.getString(R.string.familytree);
            
        }
    }

    
    @Override
    public int getCount() {
        // Must match the length of the titles array, since getPageTitle indexes it directly.
        if (canary.breed == 0)
            return 5;
        else
            return 3;
    }
    @Override
    public Fragment getItem(int position) {
                        
        if (canary.breed == 0) {
            switch (position) {
    
                case 0: {
                    return CanaryViewFragment.newInstance();
                }
    
                case 1: {
                    return ColorViewFragment.newInstance();
                } 
                
                case 2: {
                    return ShapeFragment.newInstance();
                } 
                
                case 3: {
                    return SingFragment.newInstance();
                } 
                case 4: {
                    return FamilyTreeFragment.newInstance(canary);
                } 
    
            }
        }
        else {
            // Position 0 is the canary page, position 1 the breed page and position 2 the family
            // tree; any other position gives null.
            if (position == 0) {
                return new CanaryViewFragment();
            }
            if (position == 1) {
                switch (canary.breed) {
                    case 1: {
                        return new SingFragment();
                    }
                    case 2: {
                        return ColorViewFragment.newInstance();
                    }
                    case 3: {
                        return ShapeFragment.newInstance();
                    }   
                    case 4: {
                        return ColorViewFragment.newInstance();
                    }                                
                }
            } else if (position != 2) {
                return null;
            }
            return FamilyTreeFragment.newInstance(canary);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting that no page keeps its position makes the pager rebuild every page when the
        // data set changes.
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    
    @Override
    public float getPageWidth(int position) {
    	float pageWidth = 1.0f;
    	// For example, a width of 800 gives 0.5, so two pages sit side by side; 1024 or more fits
    	// three pages, and below 600 one page fills the screen.
    	if(screenWidth >= 1024) pageWidth = 0.33f;
    	else if(screenWidth >= 600) pageWidth = 0.5f;
        return pageWidth;
    }    
    
}
