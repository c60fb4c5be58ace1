package com.belrolio.ui.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelShop;
import com.belrolio.ui.base.LoopingPagerAdapter;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Fills each map pager card from one ModelShop: logo, names, opening time, genres, status labels,
 * service badges, distance and coupon icon. Each card forwards taps to the listener.
 */
public class TabMapShopAdapter extends LoopingPagerAdapter<ModelShop> {

    public interface onItemCLickListener {
        void onItemCLick(ModelShop item);
    }

    private onItemCLickListener mListener;

    public TabMapShopAdapter(Context context, List<ModelShop> itemList, boolean isInfinite, onItemCLickListener mListener) {
        super(context, itemList, isInfinite);
        this.mListener = mListener;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.item_map_shop, container, false);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {

        LinearLayout llItemShop = convertView.findViewById(R.id.ll_item_shop);
        ImageView imageBrand = convertView.findViewById(R.id.image_restaurant_brand);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvDescription = convertView.findViewById(R.id.tv_description);
        TextView tvOpenTime = convertView.findViewById(R.id.tv_open_time);
        TextView tvInHoliday = convertView.findViewById(R.id.tv_in_holiday);
        TextView tvPreOrder = convertView.findViewById(R.id.tv_pre_order);
        TextView tvShopClose = convertView.findViewById(R.id.tv_shop_close);
        TextView tvGenres = convertView.findViewById(R.id.tv_genres);
        LinearLayout llDelivery = convertView.findViewById(R.id.ll_delivery);
        LinearLayout llDriveThrough = convertView.findViewById(R.id.ll_drive_through);
        LinearLayout lnDistance = convertView.findViewById(R.id.ln_distance);
        TextView tvDistanceInList = convertView.findViewById(R.id.tv_distance_in_list);
        ImageView imgCoupon = convertView.findViewById(R.id.img_coupon);

        Glide.with(context).load(itemList.get(listPosition).getBrand().getLogoImageUrl())
                .placeholder(R.drawable.no_image_placeholder_logo)
                .into(imageBrand);
        tvTitle.setText(itemList.get(listPosition).getBrand().getName());
        tvDescription.setText(itemList.get(listPosition).getName());
        // The opening time text is computed from the whole shop model.
        tvOpenTime.setText(DateTimeUtils.getOpenTime(itemList.get(listPosition)));

        // Hides the genres line when the formatted genre list is empty.
        if (StringUtils.makeGenreList(itemList.get(listPosition).getGenres()).isEmpty()) {
            tvGenres.setVisibility(View.GONE);
        } else {
            tvGenres.setVisibility(View.VISIBLE);
            tvGenres.setText(StringUtils.makeGenreList(itemList.get(listPosition).getGenres()));
        }

        // Status precedence: closed first, then weekly holiday, then dated holiday, then outside
        // opening hours. A closed shop shows only the closed label. During a holiday, both the
        // holiday and pre-order labels appear. Otherwise pre-order appears only when the shop is
        // outside its open time.
        if (itemList.get(listPosition).getClose_flag().equalsIgnoreCase("1")) {
            tvShopClose.setVisibility(View.VISIBLE);
            tvInHoliday.setVisibility(View.GONE);
            tvPreOrder.setVisibility(View.GONE);
        } else {
            tvShopClose.setVisibility(View.GONE);
            if (itemList.get(listPosition).getHolidayWeek() != null &&
                    DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), itemList.get(listPosition).getHolidayWeek())) {
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else if (itemList.get(listPosition).getHoliday() != null &&
                    DateTimeUtils.isInHoliday(Calendar.getInstance(), itemList.get(listPosition).getHoliday(), false)) {
                tvInHoliday.setVisibility(View.VISIBLE);
                tvPreOrder.setVisibility(View.VISIBLE);
            } else {
                tvInHoliday.setVisibility(View.GONE);
                if (DateTimeUtils.isOpenTime(itemList.get(listPosition))) {
                    tvPreOrder.setVisibility(View.GONE);
                } else {
                    tvPreOrder.setVisibility(View.VISIBLE);
                }
            }
        }


        // Drive-through and delivery badges show only when their flag equals "1", ignoring case.
        if (itemList.get(listPosition).getDrive_through_flag().equalsIgnoreCase("1"))
            llDriveThrough.setVisibility(View.VISIBLE);
        else
            llDriveThrough.setVisibility(View.GONE);

        if (itemList.get(listPosition).getDelivery_flag().equalsIgnoreCase("1"))
            llDelivery.setVisibility(View.VISIBLE);
        else
            llDelivery.setVisibility(View.GONE);

        // A negative distance hides the distance row; zero or more is shown in kilometres, for
        // example 0 still shows.
        if (itemList.get(listPosition).getDistance() >= 0) {
            lnDistance.setVisibility(View.VISIBLE);
            tvDistanceInList.setText(StringUtils.getStringKM(itemList.get(listPosition).getDistance()));
        } else {
            lnDistance.setVisibility(View.GONE);
        }

        // set Icon discount coupon
        if (itemList.get(listPosition).getShow_discount_coupon() == 1)
            imgCoupon.setVisibility(View.VISIBLE);
        else
            imgCoupon.setVisibility(View.GONE);
            
        llItemShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up from itemList when the tap happens, at the position
                // captured when the card was bound.
                if (mListener != null)
                    mListener.onItemCLick(itemList.get(listPosition));
            }
        });
    }
}
