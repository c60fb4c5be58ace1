/*
 * Shows one brand's detail page from a JSON string passed in the fragment arguments.
 * initOnCreateView parses it into ModelBrand, then shows or hides each section depending on which
 * data is present: PR title and text, a PR image pager with thumbnails and a counter, a product
 * pager with dots, a home-page link, and one inflated card per shop. The image pager, counter and
 * thumbnails are kept in step through editIndex, which maps a pager position to a list index by
 * modulo. Shop and brand buttons post a sticky RestaurantMessage and push ProductListFragment,
 * while tab buttons call the parent BrandFragment set through setParent.
 */
package com.belrolio.ui.brand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelBrand;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.custom.ReceiveTypeLayout;
import com.belrolio.ui.product.ProductListFragment;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.DateTimeUtils;
import com.belrolio.utils.DialogUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BrandDetailFragment extends BaseFragment implements OnClickItem {

    /**
     * Argument key under which newInstance stores the brand JSON and initOnCreateView reads it
     * back.
     */
    public static String KEY_BrandDetailFragment_BUNDLE = "KEY_BrandDetailFragment_BUNDLE";

    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.txt_num_indicator)
    TextView txtNumIndicator;
    @BindView(R.id.btn_ic_previous)
    Button btnPrevious;
    @BindView(R.id.btn_ic_forward)
    Button btnForward;
    @BindView(R.id.rcv_thumb_img)
    RecyclerView rcvThumbImg;
    @BindView(R.id.txt_pr_text)
    TextView txtPrText;
    @BindView(R.id.vp_product_image)
    ViewPager vpProductImage;
    @BindView(R.id.rcv_dotsIndicator)
    RecyclerView rcvDotsIndicator;
    @BindView(R.id.btn_product_previous)
    Button btnProductPrevious;
    @BindView(R.id.btn_product_forward)
    Button btnProductForward;
    @BindView(R.id.img_link)
    LinearLayout imgLink;
    @BindView(R.id.ll_pr_product)
    LinearLayout llPrPoduct;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.txt_brand_name)
    TextView txtBrandName;
    @BindView(R.id.table_label)
    TableLayout tableLabel;
    @BindView(R.id.ll_pr_image)
    RelativeLayout llPrImage;
    @BindView(R.id.ll_bottom_1)
    LinearLayout llBottom1;
    @BindView(R.id.ll_bottom_2)
    LinearLayout llBottom2;
    @BindView(R.id.txt_label)
    TextView txtLabel;


    private BrandImageAdapter adapterImg;
    private BrandProductAdapter adapterProduct;
    private BrandImageIndicatorAdapter adapterIndicator;
    private BrandImageThumbAdapter adapterThumb;

    /**
     * Image URLs in their original order; the thumbnails, the counter and the editIndex lengths
     * use this list, while the image pager gets a rotated copy.
     */
    private ArrayList<String> ListPrImg = new ArrayList<>();
    /**
     * Static, so shared by every instance of this fragment; each initOnCreateView replaces it, and
     * the shop and brand click handlers read the brand id and name from it.
     */
    private static ModelBrand mData;
    /**
     * Also static and shared; it is refilled from the brand's products on each build, then rotated
     * in place, and this same list object is handed to both the product pager and the dots
     * adapter.
     */
    private static ArrayList<ProductDetail> productImages = new ArrayList<>();

    @BindView(R.id.txt_pr_title)
    TextView txtPrTitle;
    @BindView(R.id.view_pr_title)
    LinearLayout viewPrTitle;

    private BrandFragment parent;

    public BrandDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The brand travels as a string in the argument Bundle, which the framework restores when it
     * recreates the fragment; the caller must supply JSON that gson can read as ModelBrand.
     */
    public static BrandDetailFragment newInstance(String value) {
        BrandDetailFragment fragment = new BrandDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BrandDetailFragment_BUNDLE, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_brand_detail;
    }

    @Override
    protected void initOnCreateView() {

        // Arguments exist only when the fragment was made through newInstance; with the bare
        // constructor getArguments() returns null and this line throws.
        String value = getArguments().getString(KEY_BrandDetailFragment_BUNDLE);
        mData = gson.fromJson(value, ModelBrand.class);

        // Cleared first because the list is static and may still hold the previous brand's
        // products.
        productImages.clear();
        if (mData.getListProducts() != null) {
            productImages.addAll(mData.getListProducts());
        }

        // Exactly one of the two bottom bars is shown: the first when the brand has at least one
        // movie, the second otherwise.
        if (mData.getBrandsMovies() != null && mData.getBrandsMovies().size()>0) {
            llBottom1.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.GONE);
        } else {
            llBottom1.setVisibility(View.GONE);
            llBottom2.setVisibility(View.VISIBLE);
        }

        if (mData.getPrTitle()!=null && !mData.getPrTitle().isEmpty()){
            txtPrTitle.setVisibility(View.VISIBLE);
            viewPrTitle.setVisibility(View.VISIBLE);
            txtPrTitle.setText(mData.getPrTitle());
        }else{
            txtPrTitle.setVisibility(View.GONE);
            viewPrTitle.setVisibility(View.GONE);
        }

        ListPrImg.clear();
        // Unlike the other fields, the four URL getters are not null-checked, so the parsed brand
        // must give each as a string, with empty meaning no image; the list keeps the non-empty
        // ones in order, 0 to 4 entries.
        if (!mData.getPrImageUrl1().isEmpty()) {
            ListPrImg.add(mData.getPrImageUrl1());
        }
        if (!mData.getPrImageUrl2().isEmpty()) {
            ListPrImg.add(mData.getPrImageUrl2());
        }
        if (!mData.getPrImageUrl3().isEmpty()) {
            ListPrImg.add(mData.getPrImageUrl3());
        }
        if (!mData.getPrImageUrl4().isEmpty()) {
            ListPrImg.add(mData.getPrImageUrl4());
        }

        if (ListPrImg.size() > 0) {
            llPrImage.setVisibility(View.VISIBLE);
            // Rotate the list so the first image is moved to the end
            String fristImg = ListPrImg.get(0);
            // Worked example: ListPrImg [A, B, C] becomes PrImgs [B, C, A], and ListPrImg itself
            // stays unchanged for the thumbnails.
            final ArrayList<String> PrImgs = new ArrayList<>();
            PrImgs.addAll(ListPrImg);
            PrImgs.add(fristImg);
            PrImgs.remove(0);
            adapterImg = new BrandImageAdapter(getActivity(), PrImgs,true,null);
            vpImage.setAdapter(adapterImg);
            updateIndicator();

            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Counter first, then thumbnail highlight; both take the current item modulo
                    // the image count, and PrImgs has the same size as ListPrImg, e.g. item 4 of 3
                    // images gives index 1 and counter 2/3.
                    updateIndicator();
                    adapterThumb.setSelectedPos(editIndex(vpImage.getCurrentItem(), PrImgs.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            adapterThumb = new BrandImageThumbAdapter(mContext, ListPrImg);
            // Thumbnail taps come back to onClickItem on this fragment.
            adapterThumb.setOnClickItem(this);
            vpImage.setCurrentItem(0);
            // Set after the pager is placed at item 0, so the first thumbnail starts highlighted.
            adapterThumb.setSelectedPos(editIndex(vpImage.getCurrentItem(), ListPrImg.size()));
            rcvThumbImg.setLayoutManager(mLayoutManager);
            rcvThumbImg.setAdapter(adapterThumb);

            // With a single image there is nothing to step through, so the arrows, thumbnails and
            // counter are hidden.
            if (ListPrImg.size() > 1) {
                btnPrevious.setVisibility(View.VISIBLE);
                btnForward.setVisibility(View.VISIBLE);

                rcvThumbImg.setVisibility(View.VISIBLE);
                txtNumIndicator.setVisibility(View.VISIBLE);
            } else {
                btnPrevious.setVisibility(View.GONE);
                btnForward.setVisibility(View.GONE);

                rcvThumbImg.setVisibility(View.GONE);
                txtNumIndicator.setVisibility(View.GONE);
            }
        } else {
            llPrImage.setVisibility(View.GONE);
            rcvThumbImg.setVisibility(View.GONE);
        }

        if (mData.getPrtext()!=null && !mData.getPrtext().isEmpty()){
            txtPrText.setVisibility(View.VISIBLE);
            txtPrText.setText(mData.getPrtext());
        }else {
            txtPrText.setVisibility(View.GONE);
        }

        if (mData.getListProducts() != null && mData.getListProducts().size() > 0) {
            // Same rotation as the images, but done on the shared static list itself, e.g.
            // products [P, Q, R] become [Q, R, P]; the size check uses mData's list because
            // productImages was filled from it just above.
            ProductDetail firstDate = productImages.get(0);
            productImages.add(firstDate);
            productImages.remove(0);
            llPrPoduct.setVisibility(View.VISIBLE);
            adapterProduct = new BrandProductAdapter(getActivity(), productImages);
            vpProductImage.setAdapter(adapterProduct);
            vpProductImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position modulo the product count picks the highlighted dot; the product
                    // arrow buttons rely on this listener, since they do not update the dots
                    // themselves.
                    adapterIndicator.setSelectedPos(editIndex(position, productImages.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // Receives the same list object as the product pager, so both see the rotated order.
            adapterIndicator = new BrandImageIndicatorAdapter(getActivity(), productImages);

            vpProductImage.setCurrentItem(0);
            rcvDotsIndicator.setLayoutManager(mLayoutManager);
            rcvDotsIndicator.setAdapter(adapterIndicator);
            // Called after the dots adapter is created, since the listener and this call both
            // dereference it; with the pager at item 0 the first dot is highlighted.
            adapterIndicator.setSelectedPos(editIndex(vpProductImage.getCurrentItem(), productImages.size()));

            // Dots and arrows appear only when there are two or more products.
            if (mData.getListProducts() != null && mData.getListProducts().size() > 1) {
                rcvDotsIndicator.setVisibility(View.VISIBLE);
                btnProductPrevious.setVisibility(View.VISIBLE);
                btnProductForward.setVisibility(View.VISIBLE);
            } else {
                rcvDotsIndicator.setVisibility(View.GONE);
                btnProductPrevious.setVisibility(View.GONE);
                btnProductForward.setVisibility(View.GONE);
            }
        } else {
            llPrPoduct.setVisibility(View.GONE);
        }

        if (mData.getHpUrl()!=null && !mData.getHpUrl().isEmpty()){
            imgLink.setVisibility(View.VISIBLE);
            // Copied to a final local for the anonymous listener; a tap hands the URL to whatever
            // app handles ACTION_VIEW for it.
            final String link = mData.getHpUrl();
            imgLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
                }
            });
        }else{
            imgLink.setVisibility(View.GONE);
        }

        // One card per shop is inflated and appended to llShop; the label and table show only when
        // the brand has at least one shop.
        if (mData.getShops() != null && mData.getShops().size() > 0) {
            txtLabel.setVisibility(View.VISIBLE);
            tableLabel.setVisibility(View.VISIBLE);

            txtBrandName.setText(mData.getName());
            View view;
            for (int i = 0; i < mData.getShops().size(); i++) {
                final ModelShop item = mData.getShops().get(i);
                // Inflated with a null parent, so layout params are set explicitly on the next
                // line for the LinearLayout it is added to.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_brand_shop, null, false);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                FlowLayout flowLayoutRecType = view.findViewById(R.id.flow_layout);
                TextView txtShopName = view.findViewById(R.id.txt_shop_name);
                LinearLayout btnOpenMap = view.findViewById(R.id.btn_open_map);
                TextView txtStoreAddress = view.findViewById(R.id.txt_store_address);
                TextView txtStoreOpenHours = view.findViewById(R.id.txt_store_open_hours);
                TextView txtStoreHolidays = view.findViewById(R.id.txt_store_holidays);
                TextView txtStorePhone = view.findViewById(R.id.txt_store_phone);
                Button btnOpenShop = view.findViewById(R.id.btn_open_shop);

                // Take-away is always listed; drive-through and delivery are added only when their
                // flag equals "1" ignoring case, so both flags must be non-null strings.
                flowLayoutRecType.addView(new ReceiveTypeLayout(getActivity(), R.drawable.ic_take_away, getString(R.string.txt_receiver_take_away)));
                if (item.getDrive_through_flag().equalsIgnoreCase("1")) {
                    flowLayoutRecType.addView(new ReceiveTypeLayout(getActivity(), R.drawable.ic_driver_thought, getString(R.string.txt_receiver_drive_through)));
                }
                if (item.getDelivery_flag().equalsIgnoreCase("1")) {
                    flowLayoutRecType.addView(new ReceiveTypeLayout(getActivity(), R.drawable.ic_delivery, getString(R.string.txt_receiver_delivery)));
                }

                txtShopName.setText(item.getName().trim());
                txtStoreAddress.setText(String.format(getString(R.string.txt_store_address), item.getAddress()));
                txtStoreOpenHours.setText(String.format(getString(R.string.txt_store_open_hours), DateTimeUtils.getOpenTime(item)));
                txtStoreHolidays.setText(DateTimeUtils.convertHoliday(item.getHolidayWeek(), item.getHoliday(), getString(R.string.text_not)));
                // Underlined because the number is tappable and opens the dialer.
                txtStorePhone.setPaintFlags(txtStorePhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                txtStorePhone.setText(item.getTel());

                btnOpenMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without coordinates the tap does nothing.
                        if (item.getLatlng() != null) {
                            // A fixed locale keeps %f using a dot as decimal separator whatever
                            // the device locale, as the geo URI needs; X fills the first
                            // (latitude) slot, Y the second, and the shop name labels the query.
                            String strUri = String.format(Locale.JAPANESE, "geo:%f,%f?q=%f,%f (%s)",
                                    item.getLatlng().getX(),
                                    item.getLatlng().getY(),
                                    item.getLatlng().getX(),
                                    item.getLatlng().getY(),
                                    item.getName());

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                            // Restricts the intent to that one maps app package instead of letting
                            // the system choose a handler.
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        }
                    }
                });
                txtStorePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                        // Without the permission, a tap also requests it (request code 996). The
                        // dialer opens either way, since dialing needs no permission.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 996);
                        }
                        String strUri = "tel:" + item.getTel();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(strUri));
                        startActivity(intent);
                    }
                });
                btnOpenShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A close flag of "1" in any case only shows an info alert; the order flow
                        // continues only for open shops.
                        if (item.getClose_flag().equalsIgnoreCase("1")) {
                            DialogUtils.showAlertInfo(requireActivity(), 0, R.string.message_shop_is_close_cannot_order,
                                    false,
                                    R.string.btn_close, R.drawable.bg_btn_gray,
                                    true, null);
                        } else {
                            // Type 2 carries both the brand id and this shop's id, unlike the
                            // brand-wide button, which sends type 1 without a shop id; the
                            // location is the application's last stored one.
                            RestaurantMessage messageEvent = new RestaurantMessage(2, mData.getId(), null,
                                    ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
                            messageEvent.setBrandName(mData.getName());
                            messageEvent.setIdShop(item.getId());
                            // Posted sticky so EventBus keeps it for subscribers that register
                            // after the post, and only then is ProductListFragment pushed onto the
                            // back stack.
                            EventBus.getDefault().postSticky(new CustomEvent<>(messageEvent));
                            showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
                        }
                    }
                });
                llShop.addView(view);
            }
        } else {
            txtLabel.setVisibility(View.GONE);
            tableLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a pager position into 0..length-1, e.g. 5 with length 3 gives 2; length must be
     * non-zero, or the modulo throws ArithmeticException.
     */
    public int editIndex(int index, int length) {
        return index % length;
    }

    @OnClick(R.id.btn_ic_previous)
    public void onImgPrevious() {
        // arrowScroll moves at most one page; the counter and thumbnail are refreshed right away
        // from the new current item, and the page-change listener sets them to the same values
        // when the page changes.
        vpImage.arrowScroll(View.FOCUS_LEFT);
        updateIndicator();
        adapterThumb.setSelectedPos(editIndex(vpImage.getCurrentItem(), ListPrImg.size()));
    }

    @OnClick(R.id.btn_ic_forward)
    public void onImgForward() {
        vpImage.arrowScroll(View.FOCUS_RIGHT);
        updateIndicator();
        adapterThumb.setSelectedPos(editIndex(vpImage.getCurrentItem(), ListPrImg.size()));
    }

    @OnClick(R.id.btn_product_previous)
    public void onProductPrevious() {
        // Only scrolls; the dot highlight follows through the product pager's page-change
        // listener.
        vpProductImage.arrowScroll(View.FOCUS_LEFT);
    }

    @OnClick(R.id.btn_product_forward)
    public void onProductForward() {
        vpProductImage.arrowScroll(View.FOCUS_RIGHT);
    }

    /**
     * position is the tapped thumbnail's index in ListPrImg, used directly as the pager item; the
     * thumbnail highlight follows through the pager's page-change listener when the page changes.
     */
    @Override
    public void onClickItem(Object object, int position) {
        vpImage.setCurrentItem(position);
        updateIndicator();
    }

    /**
     * Brand-wide entry to the product list: message type 1 with the brand id and no shop id,
     * posted sticky before ProductListFragment is shown.
     */
    @OnClick(R.id.btn_open_brand_have_product)
    public void onOpenBrandHaveProduct() {
        RestaurantMessage messageEvent = new RestaurantMessage(1, mData.getId(), null,
                ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
        messageEvent.setBrandName(mData.getName());
        EventBus.getDefault().postSticky(new CustomEvent<>(messageEvent));
        showFragmentAddToBackStack(R.id.container_content, ProductListFragment.newInstance());
    }

    @OnClick(R.id.btn_tab_video)
    public void onTabVideo() {
        // Tab indexes follow BrandAdapter: when the brand has movies, 1 is the video page and 2
        // the shop page.
        parent.openTab(1);
    }

    @OnClick(R.id.btn_tab_shop)
    public void onTabShop() {
        parent.openTab(2);
    }

    @OnClick(R.id.btn_tab_shop2)
    public void onTabShop2() {
        // Opens position 1, which BrandAdapter fills with the shop page when the brand has no
        // movies.
        parent.openTab(1);
    }

    private void updateIndicator() {
        // Shows a 1-based position over the total, e.g. item 0 of 3 images reads 1/3.
        txtNumIndicator.setText((editIndex(vpImage.getCurrentItem(), ListPrImg.size())+1) + "/" + ListPrImg.size());
    }

    /**
     * Must be called before any tab button is tapped, since newInstance does not set parent and
     * the tab handlers use it without a null check.
     */
    public void setParent(BrandFragment parent) {
        this.parent = parent;
    }
}
