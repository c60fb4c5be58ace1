/*
 * Shows one shop's product categories as swipeable tabs, with a header for the chosen shop and a
 * dialog for switching to another shop of the same brand. A sticky RestaurantMessage event fills
 * message with a shop list, a start index and a type; initOnCreateView either uses that list
 * directly (type 0) or first fetches, sorts and labels the brand's shops. Choosing a shop stores
 * its position in index, loads that shop's categories into listTabs, and initFragmentPager
 * rebuilds the pager and tab strip from them. Scrolling the tab strip shows or hides left and
 * right arrow images depending on whether more tabs lie off screen.
 */
package com.belrolio.ui.product;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dev.mymaterialwheelview.view.WheelView;
import app.dev.pagerslidingtabstrip.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelProductCategory;
import com.belrolio.data.model.ModelShop;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.utility.helper.ComparatorShop;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends BaseFragment implements OnClickDialogButton, PagerSlidingTabStrip.HorizontalScrollListener {
    @BindView(R.id.img_brand)
    ImageView imgBrand;
    @BindView(R.id.tv_distance_in_list)
    TextView tvDistanceInList;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.img_category_left)
    ImageView imgCategoryLeft;
    @BindView(R.id.img_category_right)
    ImageView imgCategoryRight;
    /**
     * The shop-selection dialog; it is rebuilt on every open and shared with its click handlers
     * and onClickOk.
     */
    Dialog dialog;
    /**
     * Views inside the current dialog, kept so onClickOk can refresh the preview; they stay null
     * until the dialog is first opened.
     */
    ImageView imgDialogDistance;
    TextView tvDialogDistance,txtBrandName;
    /**
     * Set by initFragmentPager; when initOnCreateView runs again, it reuses listTabs and index
     * instead of requesting categories again.
     */
    private boolean isLoaded = false;
    /**
     * When true, cancelling the dialog leaves the fragment through a back press; it is true only
     * while a brand's shops were fetched and no shop is chosen yet.
     */
    private boolean canBack = true;
    private List<ModelProductCategory> listTabs = new ArrayList<>();
    /**
     * Position of the shown shop, used both in message.getListData() and in pickerData, whose
     * entries line up one to one.
     */
    private Integer index = 0;
    private ProductListFmAdapter adapter;
    private List<String> pickerData = new ArrayList<>();
    /**
     * Position picked in the dialog; it is copied to index only when submit accepts an open shop.
     */
    Integer dialogIndex =0;
    private RestaurantMessage message;

    private final int deviationNumber = 20; //px a distance of MaxScrollX that if is greater then it can scroll and vice versa
    public static ProductListFragment newInstance() {
        return new ProductListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate hands any pending sticky RestaurantMessage to onMessageEvent
        // right away, so message is filled before the view code reads it.
        EventBus.getDefault().register(this);
        if(!APIList.isLogin(requireActivity())) {
            ((BelroLioApplication) getActivity().getApplication()).setMessageProduct(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already registered for the first start, and EventBus throws if the same
        // subscriber registers twice; the check matters after onStop unregistered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) mContext).updateMenuStatus(-1);
        ((MainActivity) mContext).hideTitleBar(false);
        // message stays null if no event arrived, so the title is set only when it exists.
        if(message != null){
            ((MainActivity) mContext).settvTitle(message.getBrandName());
        }

    }

    @Subscribe(sticky = true)
    public void onMessageEvent(CustomEvent<RestaurantMessage> event) {
        // Only the first event is kept; removing the sticky event stops it from being delivered
        // again when onStart registers once more.
        if (message == null && event != null) {
            message = event.objectItem;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_list_v2;
    }

    @Override
    protected int getTheme() {
        return 0;
    }

    @Override
    protected void initOnCreateView() {
        inittabsView();
        // Type 0 already carries the shop list and start position. Other types carry a brand id in
        // getIndex(), and the shops are fetched first.
        if (message.getType() == 0) {
            canBack = false;
            pickerData.clear();
            // Each label is a status prefix, then the shop name, then the distance in km when the
            // distance is not negative.
            for (int i = 0; i < message.getListData().size(); i++) {
                String preText = getPreString(i);
                String dta = preText + message.getListData().get(i).getName();
                if(message.getListData().get(i).getDistance() >=0.0) {
                    dta = dta + " (" + StringUtils.getValueKM(message.getListData().get(i).getDistance()) + ")";

                }

                // Spaces are ignored in the length test, but substring counts them. A 20-character
                // label with 3 spaces has 17 non-space characters, so its first 16 characters plus
                // "..." are kept.
                if(dta.replaceAll(" ", "").length()  > 16) {
                    String st = dta.substring(0, 16);
                    pickerData.add(st + "...");
                }
                else {
                    pickerData.add(dta);
                }
            }
            // On the first build, the message's position is used and categories are requested. A
            // rebuilt view reuses the loaded tabs and the current index.
            if (!isLoaded) {
                dialogIndex =index = message.getIndex();
                setImageBrand(message.getListData().get(index).getBrand().getLogoImageUrl());
                callAPICategory(message.getListData().get(index).getBrand_id() + "", false, message.getListData().get(index).getId() + "");
            } else {
                setImageBrand(message.getListData().get(index).getBrand().getLogoImageUrl());
                initFragmentPager();
            }

        } else {
            if (!isLoaded) {
                index = 0;
                canBack = true;
                // Here message.getIndex() is sent as the brand id.
                callAPIShopByBrand(message.getIndex() + "");
            } else {
                // Reaching this branch means a fetched shop was already shown, so cancelling the
                // dialog no longer goes back.
                canBack = false;
                setImageBrand(message.getListData().get(index).getBrand().getLogoImageUrl());
                initFragmentPager();
            }
        }

    }

    /**
     * Because && binds tighter than ||, each null check guards only its own holiday test. A weekly
     * or dated holiday gives the order prefix, outside opening hours gives the closing-time
     * prefix, and otherwise the prefix is empty.
     */
    private String getPreString(int i) {
        //week holiday or holiday first, then closing time
        if (message.getListData().get(i).getHolidayWeek() != null
                && DateTimeUtils.isInWeekHoliday(Calendar.getInstance(), message.getListData().get(i).getHolidayWeek())
                || message.getListData().get(i).getHoliday() != null
                && DateTimeUtils.isInHoliday(Calendar.getInstance(), message.getListData().get(i).getHoliday(), false)) {
            return getString(R.string.txt_pretext_order);
        }
        if (! DateTimeUtils.isOpenTime(message.getListData().get(i))) {
            return getString(R.string.txt_pretext_close_time);
        }
        return "";
    }

    private void setImageBrand(String imageUrl) {
        // Besides loading the logo, this also sets the activity title from message's brand name,
        // so callers update the brand name first.
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.no_image_placeholder_logo).into(imgBrand);

        ((MainActivity) mContext).settvTitle(message.getBrandName());
    }

    /**
     * Registering this fragment as the scroll listener is what drives onScrollChanged and the
     * arrow images.
     */
    private void inittabsView() {
        tabStrip.setIndicatorColorResource(R.color.colorYellowPrimary);
        tabStrip.setIndicatorHeight(getResources().getInteger(R.integer.tabs_indicator_height));
        tabStrip.setUnderlineHeight(0);
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "font/noto_sansjp_bold.otf");
        tabStrip.setTypeface(customFont, Typeface.NORMAL);
        tabStrip.setTextColorResource(R.color.black);
        tabStrip.setTextSize(getResources().getInteger(R.integer.tabs_text_size));
        tabStrip.setDividerColorResource(R.color.colorGrayPrimary);
        tabStrip.setScrollViewListener(this);
    }

    private void initFragmentPager() {
        // The chosen shop is serialized to JSON and passed to the adapter as a string for its
        // category pages.
        String str = gson.toJson(message.getListData().get(index));
        adapter = new ProductListFmAdapter(getChildFragmentManager());
        adapter.setListTabs(listTabs);
        adapter.setShop(str);
        // An empty category list hides the tabs and the pager and shows the no-data text instead.
        if (listTabs.size() > 0) {
            llCategory.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            llCategory.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(adapter);
        // Keeps up to 99 pages on each side alive, so category pages are not recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(99);
        tabStrip.setViewPager(viewPager);
        isLoaded = true;
        // Posted so the arrow check runs after the strip lays out its new tabs; before layout, the
        // measured edges are not yet valid.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                updateScrollBar(tabStrip);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pickerData is still empty when shops are being fetched; in that case the header texts
        // are set later by doAddData or by submit.
        if (index > -1 && pickerData.size() > 0) {
            tvDistanceInList.setText(pickerData.get(index));
            tvOpenTime.setText(String.format(getString(R.string.txt_time_open), DateTimeUtils.getOpenTime(message.getListData().get(index))));
        }
    }

    @OnClick(R.id.sp_select_distance)
    public void showDialogSelectDistance() {
        // A new dialog is built on each click, and the dialog fields are replaced so onClickOk
        // updates the visible one.
        dialog = DialogUtils.create(mContext, R.layout.dialog_select_distance);
        dialog.setCancelable(false);
        imgDialogDistance = dialog.findViewById(R.id.imageView2);
        Glide.with(mContext).load(message.getListData().get(index).getBrand().getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(imgDialogDistance);
        tvDialogDistance = dialog.findViewById(R.id.tv_distance); tvDialogDistance.setText(pickerData.get(index));
        RelativeLayout icCancel = dialog.findViewById(R.id.ic_cancel);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        txtBrandName = dialog.findViewById(R.id.txt_brand_name);
        RelativeLayout llDistance = dialog.findViewById(R.id.ll_distance);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        txtBrandName.setText(message.getListData().get(index).getBrand().getName());
        // The wheel starts at dialogIndex and reports the pick through onClickOk, because this
        // fragment is passed as its listener.
        llDistance.setOnClickListener(v -> {
            MyWheelview dialog;
            dialog = new MyWheelview(mContext,
                    this,
                    pickerData,
                    WheelView.MY_TEXT_ALIGN_CENTER,dialogIndex);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        });

        btnSubmit.setOnClickListener(v -> {
            //stop choose shop if shop is close
            if (!message.getListData().get(dialogIndex).getClose_flag().equalsIgnoreCase("1")) {
                tvDistanceInList.setText(tvDialogDistance.getText().toString());
                tvOpenTime.setText(String.format(getString(R.string.txt_time_open), DateTimeUtils.getOpenTime(message.getListData().get(dialogIndex))));
                // index and the brand name must change before setImageBrand and callAPICategory
                // read them.
                index = dialogIndex;
                canBack = false;
                message.setBrandName(message.getListData().get(dialogIndex).getBrand().getName());
                setImageBrand(message.getListData().get(index).getBrand().getLogoImageUrl());
                callAPICategory(message.getListData().get(index).getBrand_id() + "", false, message.getListData().get(index).getId() + "");
                dialog.dismiss();
            } else {
                DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order,false,R.string.btn_close, R.drawable.bg_btn_gray,true,null);
            }

        });

        // Either cancel control leaves the fragment only while canBack is true, meaning no shop
        // has been chosen yet.
        icCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (canBack) {
                    callOnBackPress(getActivity());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (canBack) {
                    callOnBackPress(getActivity());
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.txt_open_brand)
    public void showBrand() {
        // Builds a new message from the first shop's brand id and the last known location, posts
        // it sticky so BrandFragment can read it, then pushes that fragment onto the back stack.
        RestaurantMessage message = new RestaurantMessage(1, this.message.getListData().get(0).getBrand_id(), null, ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
        message.setBrandName(this.message.getBrandName());
        EventBus.getDefault().postSticky(new CustomEvent<RestaurantMessage>(message));
        showFragmentAddToBackStack(R.id.container_content, BrandFragment.newInstance());

    }

    @Override
    public void onClickCancel(Object o) {

    }

    @Override
    public void onClickOk(int position, Object o) {
        // Updates only the dialog's preview; index changes only when submit is pressed.
        if(tvDialogDistance !=null) {
            dialogIndex = position;
            Glide.with(mContext).load(message.getListData().get(dialogIndex).getBrand().getLogoImageUrl()).placeholder(R.drawable.no_image_placeholder_logo).into(imgDialogDistance);
            tvDialogDistance.setText( pickerData.get(dialogIndex));
            txtBrandName.setText(message.getListData().get(dialogIndex).getBrand().getName());
        }
    }

    /**
     * On success, the fetched categories replace listTabs and the pager is rebuilt. If mContext is
     * null, the call returns before any request is made.
     */
    private void callAPICategory(String brandID, boolean isLoadMore, String shopID) {
        if (mContext == null) {
            return;
        }
        // The URL template takes the brand id first and the shop id second.
        String url = String.format(APIList.getGetCategoryByBrand(getActivity()), brandID, shopID);

        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");

                            // Clearing first keeps the previous shop's tabs from mixing with the
                            // new ones.
                            listTabs.clear();
                            for (int i = 0; i < data.length(); i++) {
                                ModelProductCategory item = gson.fromJson(data.get(i).toString(), ModelProductCategory.class);
                                listTabs.add(item);
                            }
                            initFragmentPager();

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(JSONObject errors) {

                    }
                });
    }

    /**
     * Fetches the brand's shops for the device location and sorts them. An empty result shows an
     * alert whose OK goes back; otherwise the labels are built.
     */
    private void callAPIShopByBrand(String brandID) {
        if (mContext == null) {
            return;
        }
        String latlng = ((BelroLioApplication) getActivity().getApplication()).getStringlatlng(true);
        // The location string is appended after the formatted brand URL.
        String url = String.format(APIList.getGetShopsWithBrand(getActivity()), brandID) + latlng;

        APIClient.getInstance(mContext).makeJsonRequest(0, url, null, true, true, false,
                new APIClientListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            List<ModelShop> list = new ArrayList<>();
                            JSONArray listObj = response.getJSONArray("data");

                            for (int i = 0; i < listObj.length(); i++) {
                                ModelShop item = gson.fromJson(listObj.get(i).toString(), ModelShop.class);
                                list.add(item);
                            }
                            // Sorting happens before setListData, so label positions in pickerData
                            // match the sorted list.
                            Collections.sort(list, new ComparatorShop());

                            if (list.size() == 0) {
                                // hien thong bao khong co data ve
                                DialogUtils.showAlertInfo(mContext, "", mContext.getString(R.string.txt_no_data), new MDialog.OnClickListener() {
                                    @Override public void onClickOK() {
                                        callOnBackPress(getActivity());
                                    }
                                });
                            } else {

                                // Replaces the message's list, so all later index lookups use the
                                // fetched shops.
                                message.setListData(list);
                                pickerData.clear();
                                // setselect for index
                                if (message.getType() == 2) {
                                    // Type 2 preselects the shop whose id matches getIdShop();
                                    // other types open the dialog so the user can pick.
                                    doAddData(true);
                                } else {
                                    doAddData(false);
                                }

                            }

                        } catch (JSONException e) {
                            //Do nothing
                        }
                    }

                    @Override
                    public void onError(JSONObject errors) {

                    }
                });
    }

    /**
     * Appends one label per shop to pickerData; with isSet, it also selects a shop and loads its
     * categories.
     */
    private void doAddData(boolean isSet) {
        for (int i = 0; i < message.getListData().size(); i++) {

            String preText = getPreString(i);

            // For a closed shop, the closed text replaces the status prefix instead of being added
            // to it.
            if (message.getListData().get(i).getDistance() >= 0.0) {
                String result = message.getListData().get(i).getName() + " (" + StringUtils.getValueKM(message.getListData().get(i).getDistance()) + ")";
                String strClose = "";
                if (message.getListData().get(i).getClose_flag().equalsIgnoreCase("1")) {
                    strClose = getString(R.string.txt_shop_closed_quote);
                    preText = strClose+result;
                } else {
                    preText += result;
                }
                // Same truncation as in initOnCreateView: non-space length over 16 keeps the first
                // 16 characters plus "...".
                if (preText.replaceAll(" ", "").length() > 16) {
                    String st = preText.substring(0, 16);
                    pickerData.add(st + "...");
                } else {
                    pickerData.add(preText);
                }
            } else {
                String result = message.getListData().get(i).getName();
                String strClose = "";
                if (message.getListData().get(i).getClose_flag().equalsIgnoreCase("1")) {
                    strClose =  getString(R.string.txt_shop_closed_quote);
                    preText = strClose+ result;
                } else {
                    preText += result;
                }
                if (preText.replaceAll(" ", "").length() > 16) {
                    String st = preText.substring(0, 16);
                    pickerData.add(st + "...");
                } else {
                    pickerData.add(preText);
                }

            }
            if (isSet) {
                // The loop does not stop at a match, so the last matching shop wins. With no
                // match, index stays at the 0 set in initOnCreateView.
                if (message.getListData().get(i).getId() == message.getIdShop()) {
                    dialogIndex = index = i;
                }
            }
        }
        // The preselect path repeats what submit does for a chosen shop, without showing the
        // dialog.
        if (isSet) {
            canBack = false;
            tvDistanceInList.setText(pickerData.get(index));
            tvOpenTime.setText(String.format(getString(R.string.txt_time_open), DateTimeUtils.getOpenTime(message.getListData().get(index))));
            setImageBrand(message.getListData().get(index).getBrand().getLogoImageUrl());
            callAPICategory(message.getListData().get(index).getBrand_id() + "", false, message.getListData().get(index).getId() + "");
        } else {
            showDialogSelectDistance();
        }

    }

    @Override
    public void onScrollChanged(PagerSlidingTabStrip view, int l, int t, int oldl, int oldt) {
        updateScrollBar(view);
    }

    /**
     * Example: last child right edge 1000, width 600 and scrollX 390 give 1000 - 990 = 10, which
     * is at most 20, so the right arrow hides. Since 390 is above 20, the left arrow shows.
     */
    private void updateScrollBar(PagerSlidingTabStrip view) {
        // With no children laid out yet, both arrows keep their current visibility.
        if (view.getChildCount() > 0) {
            int bottom = view.getChildAt(view.getChildCount() - 1).getRight();
            int width = view.getWidth();
            int scrolled = view.getScrollX();
            int distanceMaxScrollX = bottom - (width + scrolled);
            if (distanceMaxScrollX <= deviationNumber)
                imgCategoryRight.setVisibility(View.INVISIBLE);
            else
                imgCategoryRight.setVisibility(View.VISIBLE);
            if (scrolled <= deviationNumber)
                imgCategoryLeft.setVisibility(View.INVISIBLE);
            else
                imgCategoryLeft.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns 0; the title is set from the brand name through settvTitle instead.
     */
    @Override
    public int getTitle() {
        return 0;
    }
}
