/*
 * Fills restaurant list rows from ModelShop items: brand logo and name, shop name, opening time,
 * genres, the closed, holiday and pre-order badges, drive-through and delivery icons, distance,
 * coupon marker and a map button. onCreateViewHolder inflates a row and builds a RestaurantVH,
 * whose fields ButterKnife fills. settingView then writes one shop into that holder. Row clicks go
 * to the inherited onClickItem listener with the adapter position, and map clicks open an
 * ACTION_VIEW geo intent. The showGenrer choice is fixed when the adapter is constructed.
 */
package com.belrolio.ui.restaurant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelShop;
import com.belrolio.network.request.DownloadImage;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ByLocationAdapter extends BaseAdapter<ModelShop, ByLocationAdapter.RestaurantVH> {
    /**
     * Only the three-argument constructor changes this. When false, the genre text is always
     * blank, whatever the shop's genres are.
     */
    private boolean showGenrer = true;
    public ByLocationAdapter(Context mContext, List<ModelShop> mDataSets) {
        super(mContext, mDataSets);
    }

    public ByLocationAdapter(Context mContext, List<ModelShop> mDataSets, boolean showGenrer) {
        super(mContext, mDataSets);
        this.showGenrer = showGenrer;
    }

    /**
     * Every visibility is set on both sides of each branch because holders are recycled: a branch
     * that skipped a view would leave the previous shop's badge showing.
     */
    @Override
    protected void settingView(ByLocationAdapter.RestaurantVH viewHolder, ModelShop data, int position) {
        // The logo and title come from the brand; without one they fall back to the placeholder and blank.
        if (data.getBrand() != null) {

            Glide.with(mContext).load(data.getBrand().getLogoImageUrl())
                    .placeholder(R.drawable.no_image_placeholder_logo).into(viewHolder.image);
            new DownloadImage(mContext, data.getBrand().getLogoImageUrl()).run();
            viewHolder.tvTitle.setText(data.getBrand().getName());
        } else {
            // Loading a null model still shows the placeholder, so a recycled row does not keep
            // the last shop's logo.
            Glide.with(mContext).load((String) null)
                    .placeholder(R.drawable.no_image_placeholder_logo).into(viewHolder.image);
            viewHolder.tvTitle.setText("");
        }
        viewHolder.tvDesription.setText(data.getName());
        viewHolder.tvOpenTime.setText(DateTimeUtils.getOpenTime(data));

        if (showGenrer) {
            if (data.getAllNameGenres().isEmpty()) {
                viewHolder.tvGenrers.setText("");
            } else {
                viewHolder.tvGenrers.setText(data.getAllNameGenres());
            }
        } else {
            viewHolder.tvGenrers.setText("");
        }
        // The flags are compared as strings, ignoring case, so they must be non-null here. A
        // closed shop takes priority: only the closed badge shows, and the holiday and hours
        // checks are never run.
        if (data.getClose_flag().equalsIgnoreCase("1")) {
            viewHolder.tvShopClose.setVisibility(View.VISIBLE);
            viewHolder.tvInHoliday.setVisibility(View.GONE);
            viewHolder.tvPreOrder.setVisibility(View.GONE);
        } else {
            viewHolder.tvShopClose.setVisibility(View.GONE);
            // The weekly holiday is checked before the dated holiday, each against the current
            // time. Either match shows both the holiday and pre-order badges.
            if (data.getHolidayWeek() != null && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), data.getHolidayWeek())) {

                viewHolder.tvInHoliday.setVisibility(View.VISIBLE);
                viewHolder.tvPreOrder.setVisibility(View.VISIBLE);

            } else if (data.getHoliday() != null && DateTimeUtils.isInHoliday(Calendar.getInstance(), data.getHoliday(), false)) {

                viewHolder.tvInHoliday.setVisibility(View.VISIBLE);
                viewHolder.tvPreOrder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvInHoliday.setVisibility(View.GONE);
                // For a non-holiday, the pre-order badge shows only outside opening hours.
                // Example: close flag "0", no holiday data and isOpenTime false gives closed GONE,
                // holiday GONE and pre-order VISIBLE.
                if (DateTimeUtils.isOpenTime(data)) {
                    viewHolder.tvPreOrder.setVisibility(View.GONE);
                } else {
                    viewHolder.tvPreOrder.setVisibility(View.VISIBLE);
                }
            }

        }

        if (data.getDrive_through_flag().equalsIgnoreCase("1")) {
            viewHolder.llDrive_through.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llDrive_through.setVisibility(View.GONE);
        }

        if (data.getDelivery_flag().equalsIgnoreCase("1")) {
            viewHolder.llDelivery.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llDelivery.setVisibility(View.GONE);
        }
        // Zero counts as a distance and is shown. Any negative value hides the whole distance row,
        // and the text is then left untouched.
        if(data.getDistance() >= 0.0){
            viewHolder.llDistance.setVisibility(View.VISIBLE);
            viewHolder.tvDistance.setText(StringUtils.getStringKM(data.getDistance()));
        }else{
            viewHolder.llDistance.setVisibility(View.GONE);
        }

        if (data.getShow_discount_coupon() == 1) {
            viewHolder.imgCoupon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCoupon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this call's data, so a recycled holder
        // opens the shop it now shows.
        viewHolder.btnOpenMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shop without coordinates makes the map button do nothing.
                if (data.getLatlng() != null) {
                    // Because the locale is fixed, %f always writes a '.' decimal point with six
                    // decimals, whatever the device locale. Example: x 35.5, y 139.7 and name A
                    // give "geo:35.500000,139.700000?q=35.500000,139.700000 (A)".
                    String uri = String.format(Locale.JAPANESE,
                            "geo:%f,%f?q=%f,%f (%s)",
                            data.getLatlng().getX(),
                            data.getLatlng().getY(),
                            data.getLatlng().getX(),
                            data.getLatlng().getY(),
                            data.getName());
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    // The package restricts the intent to the Google Maps app, not whichever app
                    // handles geo URIs.
                    intent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public RestaurantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant,
                parent, false);
        return new RestaurantVH(view);
    }

    /**
     * The annotated fields are filled by ByLocationAdapter$RestaurantVH_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class RestaurantVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_restaurant_brand)
        ImageView image;
        @BindView(R.id.btn_open_map)
        LinearLayout btnOpenMap;
        @BindView(R.id.tv_open_time)
        TextView tvOpenTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDesription;
        @BindView(R.id.tv_in_holiday)
        TextView tvInHoliday;
        @BindView(R.id.tv_pre_order)
        TextView tvPreOrder;
        @BindView(R.id.tv_shop_close)
        TextView tvShopClose;
        @BindView(R.id.tv_genrers)
        TextView tvGenrers;
        @BindView(R.id.ll_delivery)
        LinearLayout llDelivery;
        @BindView(R.id.ll_drive_through)
        LinearLayout llDrive_through;
        @BindView(R.id.ln_distance)
        LinearLayout llDistance;
        @BindView(R.id.tv_distance_in_list)
        TextView tvDistance;
        @BindView(R.id.img_coupon)
        ImageView imgCoupon;

        RestaurantVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onClickItem is read when the click happens, so a listener set after the row
                    // was built still gets it.
                    if (onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is sent in both arguments. A row removed before the click
                        // was handled (NO_POSITION) sends nothing.
                        onClickItem.onClickItem(getAdapterPosition(), getAdapterPosition());
                    }
                }
            });

        }
    }
}
