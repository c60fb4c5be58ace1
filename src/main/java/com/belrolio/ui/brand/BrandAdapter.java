/*
 * Builds the pages of the brand screen's tabs from one brand string. Position 0 is the detail
 * page. Position 1 is the video page, or the shop page when there are no movies, and any later
 * position is a shop page. The detail and video pages also receive the parent BrandFragment so
 * they can call back into it.
 */
package com.belrolio.ui.brand;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BrandAdapter extends FragmentPagerAdapter {

    private List<String> titleTabs;
    private List<Drawable> iconTabs;
    private String data;
    private boolean haveMovie = true;

    private BrandFragment parent;

    public BrandAdapter(FragmentManager manager, List<String> titleTabs, String data, BrandFragment parent, boolean haveMovie) {
        super(manager);
        this.titleTabs = titleTabs;
        this.data = data;
        this.parent = parent;
        this.haveMovie = haveMovie;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                BrandDetailFragment brandDetailFragment = BrandDetailFragment.newInstance(data);
                brandDetailFragment.setParent(parent);
                return brandDetailFragment;
            // Without movies the second tab shows the shops instead of the videos
            case 1:
                if(haveMovie){
                    BrandVideoFragment brandVideoFragment = BrandVideoFragment.newInstance(data);
                    brandVideoFragment.setParent(parent);
                    return brandVideoFragment;
                }else{
                    return BrandShopFragment.newInstance(data);
                }
            default:
                return BrandShopFragment.newInstance(data);
        }
    }

    @Override
    public int getCount() {
        // The page count comes only from the title list, and getItem has no upper bound of its
        // own, so any title beyond the second yields another shop page.
        return titleTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleTabs.get(position);
    }
}
