/*
 * Shows a brand's videos in a list and has two tab buttons that pass navigation back to a parent
 * BrandFragment. The brand arrives as JSON in the arguments. initOnCreateView parses it, gives its
 * movie list to a BrandVideoAdapter tied to this fragment's lifecycle, and shows or hides the
 * no-data label. setParent must be called before either tab button is clicked, because both
 * handlers call the parent directly.
 */
package com.belrolio.ui.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.ui.base.BaseFragment;

public class BrandVideoFragment extends BaseFragment {


    @BindView(R.id.rcv_video)
    RecyclerView rcvVideo;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private BrandVideoAdapter videoAdapter;
    private static ModelBrand mData;
    private BrandFragment parent;
    public static String KEY_BrandVideoFragment_BUNDLE = "KEY_BrandVideoFragment_BUNDLE";

    public static BrandVideoFragment newInstance() {
        BrandVideoFragment fragment = new BrandVideoFragment();
        return fragment;
    }

    /**
     * The string must be ModelBrand JSON, because initOnCreateView parses it as one.
     */
    public static BrandVideoFragment newInstance(String stringModelBrand) {
        BrandVideoFragment fragment = new BrandVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BrandVideoFragment_BUNDLE, stringModelBrand);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_brand_video;
    }

    @Override
    protected void initOnCreateView() {
        getActivity().getFragmentManager();
        String stringModelBrand = getArguments().getString(KEY_BrandVideoFragment_BUNDLE);
        mData = gson.fromJson(stringModelBrand, ModelBrand.class);
        tvNoData.setText(R.string.message_no_brand_video);
        // Passing this fragment lets each row's player view observe this fragment's lifecycle.
        videoAdapter = new BrandVideoAdapter(mData.getBrandsMovies(), BrandVideoFragment.this);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity().getApplicationContext());
        rcvVideo.setLayoutManager(llManager);
        rcvVideo.setItemAnimator(new DefaultItemAnimator());
        rcvVideo.setAdapter(videoAdapter);
        // A null or empty movie list shows the no-video message set above. Otherwise the label is
        // hidden.
        if (mData.getBrandsMovies() == null || mData.getBrandsMovies().size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    public void setParent(BrandFragment parent) {
        this.parent = parent;
    }

    /**
     * Both tab handlers call parent.openTab with a fixed index: 0 here and 2 for the shop button.
     */
    @OnClick(R.id.btn_tab_detail)
    public void onTabDetail() {
        parent.openTab(0);
    }

    @OnClick(R.id.btn_tab_list_shop)
    public void onTabShop() {
        parent.openTab(2);
    }
}
