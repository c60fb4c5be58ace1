/*
 * Binds ModelBanner items to pages of a looping pager. Each bound page loads the banner image with
 * Glide, showing a placeholder until it arrives. Binding also runs a DownloadImage for the same
 * URL. Tapping the image passes that banner to the listener given at construction.
 */
package com.belrolio.ui.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelBanner;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.ui.base.LoopingPagerAdapter;

import java.util.List;

public class HomeBannerAdapter extends LoopingPagerAdapter<ModelBanner> {

    private static final String TAG = HomeBannerAdapter.class.getSimpleName();

    private onBannerCLickListener mListener;

    public interface onBannerCLickListener {
        void onBannerCLick(ModelBanner mBanner);
    }

    public HomeBannerAdapter(Context context, List<ModelBanner> itemList,
            boolean isInfinite, onBannerCLickListener listener) {
        super(context, itemList, isInfinite);
        mListener = listener;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false, so attaching the view to the container is left to the pager code
        // that calls this method.
        return LayoutInflater.from(this.context).inflate(R.layout.item_banner, container, false);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        ImageView imageBanner = convertView.findViewById(R.id.image_banner);
        Glide.with(context).load(itemList.get(listPosition).getImage_url())
                .placeholder(R.drawable.no_image_placeholder_banner)
                .into(imageBanner);
        // This runs on every bind, not once per banner, because the pager may bind the same
        // position more than once.
        new DownloadImage(context, itemList.get(listPosition).getImage_url()).run();
        imageBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                // The listener may be null; in that case taps on the banner are ignored.
                if (mListener != null) {
                    // The item is read from itemList when the tap happens, so it reflects the list
                    // contents at that moment.
                    mListener.onBannerCLick(itemList.get(listPosition));
                }
            }
        });
    }
}
