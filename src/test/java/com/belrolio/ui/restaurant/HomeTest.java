package com.belrolio.ui.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrolio.BelroLioApplication;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.InitialAcitivity;
import com.belrolio.utils.SharedPrefUtils;

import app.dev.mymaterialwheelview.view.WheelView;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's banners and its four tabs, logged out, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {


    @Test
    public void shopsNearMeSearchToggleGenreFilterAndClosedShop() throws Exception {
        Activity main = home();
        View tab = fragment(main, ByLocationFragment.class).getView();
        assertTrue(Host.idleUntil(() -> "7".equals(text(tab, R.id.txt_total_take_away))
                && "2".equals(text(tab, R.id.txt_total_by_drive)) && "3".equals(text(tab, R.id.txt_total_delivery)), 15000));
        assertEquals(7, shops(tab).size());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_load_more).getVisibility());

        tab.findViewById(R.id.btn_search_by_drive).performClick();
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 2 && shops(tab).contains("バーガーステーション 立川店"), 15000));
        ((EditText) tab.findViewById(R.id.edt_input_search)).setText("立川");
        tab.findViewById(R.id.btn_search).performClick();
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 1 && "1".equals(text(tab, R.id.txt_total_take_away)), 15000));

        ((EditText) tab.findViewById(R.id.edt_input_search)).setText("");
        tab.findViewById(R.id.btn_search_take_away).performClick();
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 7, 15000));
        tab.findViewById(R.id.ll_filter).performClick();
        Dialog filter = dialogWith(R.id.flow_layout);
        tap(filter.getWindow().getDecorView(), "カレー");
        filter.findViewById(R.id.btn_dialog).performClick();
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 1 && shops(tab).contains("カレー工房 ひなた 難波店"), 15000));

        tab.findViewById(R.id.ll_filter).performClick();
        tap(dialogWith(R.id.flow_layout).getWindow().getDecorView(), main.getString(R.string.text_all));
        filter.findViewById(R.id.btn_dialog).performClick();
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 7, 15000));
        ((EditText) tab.findViewById(R.id.edt_input_search)).setText("梅田");
        pull(tab.findViewById(R.id.swipe_refresh_new));
        assertTrue(Host.idleUntil(() -> shops(tab).equals(Arrays.asList("ベルカフェ 梅田店")), 15000));
        tap(tab, "ベルカフェ 梅田店");
        assertTrue(dialogSaying(main.getString(R.string.message_shop_is_close_cannot_order)));
        assertTrue(fragment(main, com.belrolio.ui.product.ProductListFragment.class) == null);
    }

    @Test
    public void bannersOpenAWebPageAClosedShopDialogABrandAndAProduct() {
        Activity main = home();
        ViewPager banners = main.findViewById(R.id.vp_banner);
        assertTrue(Host.idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4 + 2, 15000));

        banner(banners, 2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://shop.example/campaign/", web.getDataString());
        banner(banners, 3).performClick();
        assertTrue(dialogSaying(main.getString(R.string.message_shop_is_close_cannot_order)));

        banner(banners, 0).performClick();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("毎朝打つ自家製麺"), 15000));
        main.findViewById(R.id.btn_back).performClick();
        assertTrue(Host.idleUntil(() -> banners(main) != null && banners(main).getAdapter() != null, 15000));
        banner(banners(main), 1).performClick();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("特製味噌ラーメン"), 15000));
    }

    @Test
    public void mapTabShowsShopCardsAndATapOpensTheMenu() throws Exception {
        Activity main = home();
        giveLocation(35.6909, 139.7003);
        TabMapFragment map = fragment(main, TabMapFragment.class);
        map.onMapReady(readyMap(new ArrayList<>()));
        tap(main.findViewById(R.id.tabs), main.getString(R.string.search_by_map));
        View cards = main.findViewById(R.id.vp_shop);
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(cards).containsAll(Arrays.asList(
                "麺処 さくら 新宿店", "0 km", "ベルカフェ 渋谷店", "3.5km")), 15000));

        tap(cards, "ベルカフェ 渋谷店");
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("ブレンドコーヒー"), 15000));
        assertTrue(Host.visibleTexts(main.findViewById(R.id.tv_distance_in_list)).get(0).contains("渋谷店"));
    }

    /** Shown before its map is ready, the map tab loads once it is; shops answering after it was left still get markers. */
    @Test
    public void mapTabWaitsForItsMapAndMarksShopsAfterItWasLeft() throws Exception {
        Activity main = home();
        giveLocation(35.6909, 139.7003);
        TabMapFragment map = fragment(main, TabMapFragment.class);
        List<Object> markers = new ArrayList<>();
        GoogleMap ready = readyMap(markers);
        tap(main.findViewById(R.id.tabs), main.getString(R.string.search_by_map));
        Host.idleUntil(() -> false, 2000); // time enough for a shop answer to arrive
        map.onMapReady(ready);
        tap(main.findViewById(R.id.tabs), main.getString(R.string.text_genres));
        assertTrue(Host.idleUntil(() -> {
            List<?> shops = ReflectionHelpers.getField(map, "listData");
            return !shops.isEmpty() && markers.size() == shops.size();
        }, 15000));
    }

    /** Asked for the location on the map tab, a grant in the prompt loads its shops. */
    @Test
    public void mapTabLoadsItsShopsOnceTheLocationIsGranted() throws Exception {
        Activity main = home();
        giveLocation(35.6909, 139.7003);
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment(main, TabMapFragment.class).onMapReady(readyMap(new ArrayList<>()));
        tap(main.findViewById(R.id.tabs), main.getString(R.string.search_by_map));
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.findViewById(R.id.vp_shop)).contains("麺処 さくら 新宿店"), 15000));
    }

    /** A brand page left before its answer arrives leaves the home as it was. */
    @Test
    public void brandPageLeftBeforeItsAnswerLeavesTheHome() {
        Activity main = home();
        ViewPager banners = banners(main);
        assertTrue(Host.idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4 + 2, 15000));
        FragmentManager manager = ((FragmentActivity) main).getSupportFragmentManager();
        banner(banners, 0).performClick();
        manager.executePendingTransactions();
        assertTrue(manager.popBackStackImmediate());
        assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        Host.idleUntil(() -> false, 500);
        assertTrue(Host.visibleTexts(main.getWindow().getDecorView()).contains("麺処 さくら 新宿店"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void genreTabAsksTheAreaThenListsItsGenresAndTheirShops() {
        Activity main = home();
        tap(main.findViewById(R.id.tabs), main.getString(R.string.text_genres));
        Dialog area = dialogWith(R.id.ll_pref);
        pick(area, 1);
        area.findViewById(R.id.btn_dialog).performClick();
        assertEquals(13, SharedPrefUtils.getPrefId(main));
        View tab = fragment(main, ByTypeFragment.class).getView();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(tab).containsAll(Arrays.asList("ラーメン", "カフェ", "ハンバーガー", "和食")), 15000));
        assertFalse(Host.visibleTexts(tab).contains("カレー"));

        tap(tab, "ハンバーガー");
        assertTrue(Host.idleUntil(() -> shops(tab).size() == 2 && shops(tab).contains("バーガーステーション 八王子店"), 15000));
        tap(tab, "バーガーステーション 八王子店");
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("フライドポテト"), 15000));
    }

    @Test
    public void brandTabFiltersByAreaAndGenreAndOpensTheBrand() {
        Activity main = home();
        tap(main.findViewById(R.id.tabs), main.getString(R.string.search_by_brand));
        Dialog filter = dialogWith(R.id.flow_layout);
        filter.findViewById(R.id.btn_dialog).performClick();
        assertTrue(dialogSaying(main.getString(R.string.message_error_select_pref)));
        pick(filter, 3);
        tap(filter.getWindow().getDecorView(), "和食");
        filter.findViewById(R.id.btn_dialog).performClick();
        assertEquals(27, SharedPrefUtils.getPrefIdBrand(main));
        View tab = fragment(main, ByBrandFragment.class).getView();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(tab).contains("カレー工房 ひなた"), 15000));
        assertFalse(Host.visibleTexts(tab).contains("麺処 さくら"));
        assertFalse(Host.visibleTexts(tab).contains("ベルカフェ"));

        tap(tab, "カレー工房 ひなた");
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("二日煮込んだカレー"), 15000));
    }

    // ---- helpers ----

    /** A pull on the list: the refresh layout hands it to the listener its screen registered. */
    private static void pull(View refreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        Host.idle();
    }

    /** Opens the area wheel of the filter dialog, drags it up by so many rows, lets go and confirms. */
    private static void pick(Dialog filter, int rows) {
        filter.findViewById(R.id.ll_pref).performClick();
        Dialog wheel = dialogWith(R.id.loop_view);
        WheelView view = wheel.findViewById(R.id.loop_view);
        float y = 500 - rows * 44 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 10, y, 0));
        assertTrue(Host.idleUntil(() -> view.getSelectedIndex() == rows, 20000));
        wheel.findViewById(R.id.btn_wheel_done).performClick();
        Host.idle();
    }

    private static ViewPager banners(Activity main) {
        return main.findViewById(R.id.vp_banner);
    }

    /** The banner image of the given list position: pages lie left to right, with one loop page before the first. */
    private static View banner(ViewPager pager, int listPosition) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        return pages.get(listPosition + 1).findViewById(R.id.image_banner);
    }

    /** The device's location on, answered by the fused location client as Play services would. */
    static void giveLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location("fused");
        here.setLatitude(lat);
        here.setLongitude(lng);
        ((BelroLioApplication) app).setmFusedLocation(new FusedLocationProviderClient(app) {
            @Override
            public Task<Location> getLastLocation() {
                return Tasks.forResult(here);
            }
        });
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GoogleMap whose drawing side (the Play services process) accepts every call, noting the markers added. */
    private static GoogleMap readyMap(List<Object> markers) throws Exception {
        InvocationHandler accept = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("addMarker")) markers.add(args[0]);
                Class<?> type = method.getReturnType();
                if (type.isInterface()) return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                return null;
            }
        };
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Field field : factory.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[]{field.getType()}, accept));
                }
            }
        }
        return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, accept));
    }

    private static Activity home() {
        Session.device();
        Activity initial = Host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), InitialAcitivity.class.getName()));
        Activity main = Host.follow(initial);
        boolean ok = Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("麺処 さくら 新宿店"), 10000);
        if (!ok) System.out.println(Host.visibleTexts(main.getWindow().getDecorView()));
        assertTrue(ok);
        return main;
    }

    /** The shop names in the list of a shop tab. */
    private static List<String> shops(View tab) {
        List<String> names = new java.util.ArrayList<>();
        ViewGroup list = tab.findViewById(R.id.rcv_list_restaurant);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_description)).getText().toString());
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return (T) find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The dialog shown last, once it is one holding the given view. */
    static Dialog dialogWith(int id) {
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 15000));
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the dialog shown last comes to show the given text. */
    static boolean dialogSaying(String text) {
        return Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 15000);
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        View view = Host.viewWithText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Host.idle();
    }
}
