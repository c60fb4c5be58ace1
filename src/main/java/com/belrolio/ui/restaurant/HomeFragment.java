/*
 * Drives the home screen: a banner pager at the top and a tabbed pager of four search pages below
 * it. When the view is created, the tabs are built at once if location permission is already
 * granted. Otherwise location permission is requested a single time, tracked by a flag on the
 * application object, and the tabs are built from the result. Banners are fetched from the API, or
 * reused from the list kept in this fragment unless the application asks for a reload. A banner
 * tap opens a browser, a brand page or a product page. Brand and product data reach the next
 * fragment through a sticky EventBus CustomEvent posted before it is shown.
 */
package com.belrolio.ui.restaurant;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import app.dev.pagerslidingtabstrip.PagerSlidingTabStripFade;

import butterknife.BindView;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.eventmessage.ProductListMessage;
import com.belrolio.data.eventmessage.RestaurantMessage;
import com.belrolio.data.model.ModelBanner;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.product.ProductDetailFragment;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.NetworkUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements HomeBannerAdapter.onBannerCLickListener {
  private static final String TAG =
          "com.belrolio.ui.restaurant.HomeFragment";
  @BindView(R.id.vp_banner)
  ViewPager vpBanner;
  @BindView(R.id.tabs)
  PagerSlidingTabStripFade tabs;
  @BindView(R.id.view_pager_main)
  ViewPager vpMain;
  /**
   * This list lives as long as the fragment instance, so a recreated view can reuse the banners
   * without another request.
   */
  private List<ModelBanner> listBanner = new ArrayList<>();
  private List<String> listTitle;
  private List<Drawable> listIcon;
  private HomeAdapter adapterHome;
  private HomeBannerAdapter adapterBanner;

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((MainActivity) mContext).hideTitleBar(true);
    ((MainActivity) mContext).updateMenuStatus(1);
    ((MainActivity) mContext).updateCartNumber();
    // Both back-navigation flags are reset each time the home screen comes to the front.
    SharedPrefUtils.setBackFromComplete(mContext, false);
    SharedPrefUtils.setBackToHome(mContext, false);
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_home;
  }

  @Override
  protected int getTheme() {
    return 0;
  }

  @Override
  protected void initOnCreateView() {
    // Either fine or coarse location is enough for the tabs to be built straight away.
    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
      initFragmentPager(true);
    } else {
      // Once onRequestPermissionsResult has set this flag, later views build the tabs without
      // asking again, with location off.
      if (!((BelroLioApplication) getActivity().getApplication()).isCheckedPermission()) {
        // The tabs are not built here; they are built in onRequestPermissionsResult once request
        // code 997 comes back.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 997);
      } else {
        initFragmentPager(false);
      }
    }
    // An empty list always triggers a fetch; a non-empty list is fetched again only if the
    // application flags a reload, and is otherwise shown as it is.
    if (listBanner.size() <= 0) {
      callAPIBanner();
    } else {
      if (((BelroLioApplication) getActivity().getApplication()).isReloadBanner()) {
        callAPIBanner();
      } else {
        initBannerView();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    ((BelroLioApplication) getActivity().getApplication()).setCheckedPermission(true);
    // The checked flag is set before this switch, so a denied request is not shown again.
    switch (requestCode) {
      case 997:
        // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first permission requested, so a
        // grant of coarse location alone counts as denied here.
        initFragmentPager(grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED);
        break;
      // A result for any other request code still builds the tabs, treated as denied.
      default:
        initFragmentPager(false);
        break;
    }
  }

  private void initBannerView() {
    // The API callback can arrive after the fragment is detached or its views are unbound; in that
    // case the banner setup is skipped.
    if (getActivity() == null) return;
    if (vpBanner == null) return;
    vpBanner.setPageMargin((int) getResources().getDimension(R.dimen.banner_margin));
    // A limit of 99 keeps every banner page alive, so pages are not rebuilt while the pager loops.
    vpBanner.setOffscreenPageLimit(99);
    adapterBanner = new HomeBannerAdapter(mContext, listBanner, true, this);
    vpBanner.setAdapter(adapterBanner);
  }

  private void initFragmentPager(boolean enableLocation) {
    // Title and icon order must match the page positions in HomeAdapter.getItem; the lists are
    // rebuilt on every call.
    listTitle = new ArrayList<>();
    listTitle.add(getResources().getString(R.string.search_current_position));
    listTitle.add(getResources().getString(R.string.search_by_map));
    listTitle.add(getResources().getString(R.string.text_genres));
    listTitle.add(getResources().getString(R.string.search_by_brand));

    listIcon = new ArrayList<>();
    listIcon.add(getResources().getDrawable(R.drawable.ic_location));
    listIcon.add(getResources().getDrawable(R.drawable.ic_map));
    listIcon.add(getResources().getDrawable(R.drawable.ic_type));
    listIcon.add(getResources().getDrawable(R.drawable.ic_shop));
    tabs.setIndicatorColorResource(R.color.colorYellowPrimary);
    tabs.setIndicatorHeight(getResources().getInteger(R.integer.tabs_indicator_height));
    tabs.setUnderlineHeight(0);
    tabs.setTabPaddingLeftRight(2);
    tabs.setBalance(true);
    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
        "font/noto_sansjp_bold.otf");
    tabs.setTypeface(typeface, 0);
    tabs.setTextColorResource(R.color.black);
    tabs.setTextSize(getResources().getInteger(R.integer.tabs_text_size));
    tabs.setDividerColorResource(R.color.colorGrayPrimary);
    // The child fragment manager ties the tab fragments to this fragment's lifecycle rather than
    // the activity's.
    adapterHome = new HomeAdapter(getChildFragmentManager(), listTitle, listIcon);
    adapterHome.setParent(this);
    vpMain.setAdapter(adapterHome);
    // A limit of 9 exceeds the four tabs, so all pages stay alive and switching tabs does not
    // recreate them.
    vpMain.setOffscreenPageLimit(9);
    tabs.setViewPager(vpMain);
  }

  private void callAPIBanner() {
    if (mContext == null) return;
    APIClient.getInstance(mContext).makeJsonRequest(
            0, APIList.getGetBanner(getActivity()), null, false, false, false,
            new APIClientListener() {
              @Override
              public void onSuccess(JSONObject response) {
                try {
                  // If "data" is missing or is not an array, the exception is thrown before
                  // clear(), so the old banners stay; a failure partway through the loop leaves a
                  // partial list and skips initBannerView.
                  JSONArray dataJsonArr = response.getJSONArray("data");
                  listBanner.clear();
                  for (int i = 0; i < dataJsonArr.length(); i++) {
                    ModelBanner model = gson
                            .fromJson(dataJsonArr.get(i).toString(), ModelBanner.class);
                    listBanner.add(model);
                  }
                  initBannerView();
                } catch (JSONException ignored) {
                }
              }

              @Override
              public void onError(JSONObject response) {
              }
            }
    );
  }

  @Override
  public void onBannerCLick(ModelBanner item) {
    // A non-empty URL goes to the browser only if it starts with "http"; any other URL is ignored.
    // An empty or null URL falls through to brand or product handling.
    if (item.getUrl() != null && !item.getUrl().isEmpty()) {
      if (item.getUrl().startsWith("http")) {
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
        startActivity(launchBrowser);
      }
    } else {
      if (item.getBrand_id() > 0) {
        getLocation(item.getBrand_id());
      } else {
        // With no URL and no brand ID above zero, the banner's own id is used as the product ID.
        callAPIOpenProduct("" + item.getId());
      }
    }
  }

  private void callAPIOpenProduct(String product_id) {
    if (mContext == null) return;
    String url = String.format(APIList.getGetBannerOpenProduct(getActivity()), product_id);
    APIClient.getInstance(mContext).makeJsonRequest(
            0, url, null, true, false, false,
            new APIClientListener() {
              @Override
              public void onSuccess(JSONObject response) {
                try {
                  ProductListMessage item = gson
                          .fromJson(response.getString("data"), ProductListMessage.class);
                  // When close_flag is "1" (compared ignoring case), only an alert is shown and no
                  // detail page opens.
                  if (item.getShop().getClose_flag().equalsIgnoreCase("1")) {
                    DialogUtils.showAlertInfo(requireActivity(),
                            0,
                            R.string.message_shop_is_close_cannot_order,
                            false,
                            R.string.btn_close,
                            R.drawable.bg_btn_gray,
                            true,
                            null);
                  } else {
                    // The brand and shop IDs are copied onto the product, and the brand is
                    // attached to the shop, before the message is posted, so the detail page gets
                    // one linked object.
                    item.getProduct().setBrand_id(item.getBrand().getId());
                    item.getProduct().setShop_id(item.getShop().getId());
                    item.getShop().setBrand(item.getBrand());
                    // The event is posted sticky so ProductDetailFragment, which is created just
                    // after, can still receive it when it subscribes.
                    EventBus.getDefault().postSticky(new CustomEvent(item));
                    showFragmentAddToBackStackWithAnim(R.id.container_content
                            , ProductDetailFragment.newInstance());
                  }

                } catch (JSONException ignored) {
                }
              }

              @Override
              public void onError(JSONObject response) {
              }
            }
    );
  }

  /**
   * Every path here ends in openByBrand: location off, a failed lookup and a SecurityException all
   * go on without a fresh location.
   */
  private void getLocation(int brand_id) {
    if (NetworkUtils.isLocationAvailable(getActivity())) {
      try {
        ((BelroLioApplication) getActivity().getApplication()).getmFusedLocation().getLastLocation()
                .addOnCompleteListener(getActivity(),
                        new OnCompleteListener<Location>() {
                          @Override
                          public void onComplete(@NonNull Task<Location> task) {
                            // Only a successful lookup replaces the application's stored location;
                            // otherwise the previous value is used.
                            if (task.isSuccessful()) {
                              ((BelroLioApplication) getActivity().getApplication())
                                      .setmLastLocation(task.getResult());
                            }
                            openByBrand(brand_id);
                          }
                        });
      } catch (SecurityException ignored) {
        openByBrand(brand_id);
      }
    } else {
      openByBrand(brand_id);
    }
  }

  private void openByBrand(int brand_id) {
    // The location passed on is whatever the application holds at this point, which may come from
    // an earlier lookup.
    RestaurantMessage message = new RestaurantMessage(1, brand_id, null
            , ((BelroLioApplication) getActivity().getApplication()).getmLastLocation());
    EventBus.getDefault().postSticky(new CustomEvent(message));
    showFragmentAddToBackStack(R.id.container_content, BrandFragment.newInstance());
  }

  public void resetTab() {
    // Returns the main pager to the first tab, the current-location search.
    vpMain.setCurrentItem(0);
  }

}
