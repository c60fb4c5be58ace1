/*
 * Supplies the four pages of the home screen's tabbed pager, plus each tab's title and icon.
 * Titles and icons come from the lists passed to the constructor. The page count is the size of
 * the title list, so the icon list needs at least as many entries. The map page is the only page
 * that receives the HomeFragment set through setParent, and setParent has to be called before that
 * page is created.
 */
package com.belrolio.ui.restaurant;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStripFade;

import java.util.List;

public class HomeAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStripFade.IconTabProvider {
    private List<String> titleTabs;
    private List<Drawable> iconTabs;
    private HomeFragment parent;

    public HomeAdapter(FragmentManager fragmentManager, List<String> titleTabs
            , List<Drawable> iconTabs) {
        super(fragmentManager);
        this.titleTabs = titleTabs;
        this.iconTabs = iconTabs;
    }

    public void setParent(HomeFragment parent) {
        this.parent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions follow the order in which HomeFragment fills the title list: 0 current
        // location, 1 map, 2 genres, 3 brand.
        switch (position) {
            case 0:
                fragment = ByLocationFragment.newInstance();
                break;
            case 1:
                // The map tab gets the parent reference held at the moment the page is created; a
                // null parent is passed on if setParent was never called.
                fragment = TabMapFragment.newInstance();
                ((TabMapFragment)fragment).setParent(parent);
                break;
            case 2:
                fragment = ByTypeFragment.newInstance();
                break;
            case 3:
                fragment = ByBrandFragment.newInstance();
                break;
            // Any position past 3 also produces a brand page, for example when the title list
            // holds more than four entries.
            default:
                fragment = ByBrandFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titleTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleTabs.get(position);
    }

    @Override
    public Drawable getPageIconDrawable(int position) {
        return this.iconTabs.get(position);
    }

    @Override
    public int getPageIconResId(int position) {
        // Icons are supplied as drawables by getPageIconDrawable, so no resource ID is given.
        return 0;
    }

}
