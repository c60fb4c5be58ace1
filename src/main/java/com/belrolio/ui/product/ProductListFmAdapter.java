/*
 * Pager adapter that creates one ProductListByCategoryFragment per category tab. Each fragment
 * gets the category id and the shop JSON, and each tab title is the category name. setListTabs and
 * setShop must be called before the pager asks for pages.
 */
package com.belrolio.ui.product;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrolio.data.model.ModelProductCategory;
import com.belrolio.ui.base.SmartFragmentStatePagerAdapter;

import java.util.List;

public class ProductListFmAdapter extends SmartFragmentStatePagerAdapter<ProductListByCategoryFragment> {

    private List<ModelProductCategory> listTabs;
    private String shop;

    public ProductListFmAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setListTabs(List<ModelProductCategory> listTabs) {
        this.listTabs = listTabs;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    @Override
    public int getCount() {
        // Throws if setListTabs has not been called, because listTabs is still null.
        return this.listTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The shop is read when each page is created, so a later setShop reaches only fragments
        // created after it.
        return ProductListByCategoryFragment.newInstance(this.listTabs.get(position).getId(), this.shop);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.listTabs.get(position).getName();
    }
}
