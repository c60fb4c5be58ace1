/*
 * Hosts the app's main screen: a navigation drawer, a toolbar with cart and history badges, and
 * one container into which every content fragment is placed. On creation it stores a shop or brand
 * id taken from a deep-link path, shows the home fragment, may send the stored push token again,
 * and may prompt the user to turn on GPS. Each resume checks for a store update, runs pending
 * local database upgrades, refreshes the badges for a logged-in user, opens a detail fragment
 * named by push-notification extras, and looks up a saved pending order. For a logged-in user
 * whose question flag is unset, a three-step dialog collects sex, age and area/city into one
 * SignUpMessage. That message is sent to the server, written into the stored user, and followed by
 * a prefecture lookup that ends in a reload broadcast. currentMenu, indexPref, the parallel
 * prefecture lists and listArea are shared across these callbacks.
 */
package com.belrolio.ui.common;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dev.mymaterialwheelview.view.WheelView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.eventmessage.HistoryMessage;
import com.belrolio.data.eventmessage.SignUpMessage;
import com.belrolio.data.eventmessage.WebBaseMessage;
import com.belrolio.data.model.ItemCartServer;
import com.belrolio.data.model.ModelArea;
import com.belrolio.data.model.ModelInformations;
import com.belrolio.data.model.ModelPref;
import com.belrolio.data.model.User;
import com.belrolio.network.api.APIClient;
import com.belrolio.network.api.APIList;
import com.belrolio.network.listener.APIClientListener;
import com.belrolio.network.request.RegisterFireBaseRequest;
import com.belrolio.network.service.FirebaseMessagingService;
import com.belrolio.ui.base.BaseActivity;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.CustomEvent;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.cart.CartFragment;
import com.belrolio.ui.custom.BadgeNumber;
import com.belrolio.ui.custom.ItemNavigationView;
import com.belrolio.ui.custom.MyWheelview;
import com.belrolio.ui.custom.ScrollableGridView;
import com.belrolio.ui.history.OrderHistoryDetailFragment;
import com.belrolio.ui.history.OrderHistoryFragment;
import com.belrolio.ui.login.CityAdapter;
import com.belrolio.ui.notice.NoticeDetailFragment;
import com.belrolio.ui.notice.NoticeFragment;
import com.belrolio.ui.question.QuestionFragment;
import com.belrolio.ui.restaurant.HomeFragment;
import com.belrolio.ui.user.AccountFragment;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utility.view.OnClickDialogButton;
import com.belrolio.utility.view.OnClickItem;
import com.belrolio.utils.ActivityUtils;
import com.belrolio.utils.CommonUtils;
import com.belrolio.utils.DialogUtils;
import com.belrolio.utils.FragmentUtils;
import com.belrolio.utils.SharedPrefUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the dialog-button callback. The prefecture wheel is given this
 * activity as a second argument, and onClickOk reloads the areas for the index the wheel reports.
 */
public class MainActivity extends BaseActivity implements OnClickDialogButton {
    //------ Constants -----//
    public static final int MENU_HOME = 1;
    /**
     * The MENU_* values identify which drawer entry is current in currentMenu. updateMenuStatus
     * matches them, and the click handlers compare against them so that the screen already shown
     * is not opened again. MENU_ACCOUNT is 0 and MENU_HOME is 1, so the numbers do not follow
     * drawer order.
     */
    public static final int MENU_ACCOUNT = 0;
    public static final int MENU_CART = 2;
    public static final int MENU_HISTORY = 3;
    public static final int MENU_NOTICE = 4;
    public static final int MENU_QUESTION = 5;
    public static final int MENU_LOGOUT = 6;
    public static final int MENU_TERM_SERVICE = 7;
    public static final int MENU_POLICY = 8;
    /**
     * Highlights the home entry just as MENU_HOME does. onBackPressed applies the double-press
     * exit only when currentMenu equals MENU_HOME, so in this state a back press goes to the
     * back-to-home or default branch instead.
     */
    public static final int MENU_HOME_CAN_BACK = -1;
    /**
     * The single container that every content fragment is shown in. onRequestPermissionsResult
     * looks up the fragment to forward to by this same id.
     */
    private static final int CONTAINER_CONTENT = R.id.container_content;
    //------ Views -----//
    @BindView(R.id.toolbar_title)
    RelativeLayout llBarTitle;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    //------ Variables -----//
    FragmentManager fragmentManager;
    /**
     * Created in onCreate before initView runs. Every API callback below uses it to parse response
     * JSON into models, and finishEditUser and callAPIGetPref use it to serialise the user and
     * prefecture to shared preferences.
     */
    protected Gson gson;
    /**
     * The local database helpers are created in initView, which onCreate calls before any resume.
     * updateCartNumber adds up the product and option counts from them.
     */
    OptionHelper optionHelper;
    ToppingHelper toppingHelper;
    /**
     * Besides counting, onResume uses this helper to run the version 4 and version 5 upgrade
     * steps.
     */
    ProductHelper productHelper;
    private GsonBuilder builder;
    protected Toolbar toolbar;
    /**
     * The drawer entry treated as current. initView sets it to MENU_HOME. Of the drawer branches,
     * only the account one calls updateMenuStatus; updateMenuStatus is public, so the value can
     * also be set from outside this class.
     */
    private int currentMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btn_card_badge)
    BadgeNumber btnCartBadge;
    @BindView(R.id.btn_backlog_badge)
    BadgeNumber btnHistoryBadge;
    @BindView(R.id.action_account)
    ItemNavigationView menuAccount;
    @BindView(R.id.action_cart)
    ItemNavigationView menuCart;
    @BindView(R.id.action_order_history)
    ItemNavigationView menuHistory;
    @BindView(R.id.action_home)
    ItemNavigationView menuHome;
    @BindView(R.id.action_notice)
    ItemNavigationView menuNotice;
    @BindView(R.id.action_question)
    ItemNavigationView menuQuestion;
    @BindView(R.id.action_term_service)
    ItemNavigationView menuTermService;
    @BindView(R.id.action_policy)
    ItemNavigationView menuPolicy;
    @BindView(R.id.txt_version_code)
    TextView txtVersionCode;
    @BindView(R.id.tv_title_long)
    TextView tvTitleLong;
    /**
     * Once true, onResume stops checking the saved pending-order id. It is set when no id is
     * saved, or when the order lookup returns an order with a positive id.
     */
    private boolean checkedLine = false;
    /**
     * Armed by the first back press on the home screen and cleared again BACK_PRESS_DELAY
     * milliseconds later by a posted runnable.
     */
    boolean doubleBackToExitPressedTwo = false;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Window for the second back press, in milliseconds. For example, a press at t=0 arms the flag
     * and a press at t=200 leaves the app. A press at t=400 finds the flag already cleared, so it
     * only arms it again.
     */
    public final int BACK_PRESS_DELAY = 300;
    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Shows a confirm dialog whose OK button opens the system location settings screen. The
     * app-wide can-check flag is cleared right away, whatever the user answers, so initView does
     * not prompt again while that flag stays false.
     */
    private void buildAlertMessageNoGps() {
        DialogUtils.showAlertConfirm(this, "", getString(R.string.message_open_gps), new MDialog.OnClickListener() {
            @Override
            public void onClickOK() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        ((BelroLioApplication) getApplication()).setCanCheckGPS(false);
    }

    /**
     * Cancelling the prefecture wheel has no effect; the current indexPref and area list stay as
     * they were.
     */
    @Override
    public void onClickCancel(Object obj) {

    }

    /**
     * Keeps the support fragment manager in a field. The back-stack listener it registers reacts
     * to nothing.
     */
    private void initFragmentState() {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Deep-link paths are read by segment. "/shop/12" stores shop id "12" and "/brand/5" stores
     * brand id "5". "/products/a/34" stores the third segment, "34", as the shop id. Paths that
     * are too short for their keyword, or that have another first segment, store nothing. The ids
     * are written before the home fragment is shown, so it can read them from preferences.
     */
    @Override
    protected void initView() {
        Uri data = getIntent().getData();
        if (data != null) {
            List<String> params = data.getPathSegments();
            if (params.size() > 0) {
                if (params.get(0).equalsIgnoreCase("shop") && params.size() >= 2) {
                    SharedPrefUtils.setShopID(this, params.get(1));
                } else if (params.get(0).equalsIgnoreCase("brand") && params.size() >= 2) {
                    SharedPrefUtils.setBrandID(this, params.get(1));
                } else if (params.get(0).equalsIgnoreCase("products") && params.size() >= 3) {
                    SharedPrefUtils.setShopID(this, params.get(2));
                }
            }
        }
        // The helpers must exist before onResume runs, because onResume calls the upgrade steps
        // and updateCartNumber on them. onCreate calls initView on both of its branches, so they
        // are always set by then.
        productHelper = new ProductHelper(this);
        optionHelper = new OptionHelper(this);
        toppingHelper = new ToppingHelper(this);
        initToolbar();
        setListener();
        // Home is added without a back-stack entry, so it is the root that back presses eventually
        // return to.
        showFragment(CONTAINER_CONTENT, HomeFragment.newInstance());
        currentMenu = MENU_HOME;
        initFragmentState();
        // When the stored registration flag is set, the saved Firebase token is sent to the server
        // again each time this activity is created.
        if (SharedPrefUtils.getFireBaseRegister(this)) {
            new RegisterFireBaseRequest(this, null, SharedPrefUtils.getFireBase(this)).run(this);
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS prompt appears only while the app-wide flag allows it and the GPS provider is
        // switched off. buildAlertMessageNoGps then clears the flag.
        if (((BelroLioApplication) getApplication()).isCanCheckGPS()) {
            // Check gps
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Alert Dialog
                buildAlertMessageNoGps();
            }
        }
    }

    /**
     * The drawer toggle is attached so that the drawer and toolbar stay in sync. Its indicator is
     * disabled, so the toolbar shows no drawer icon; the drawer is opened through the btn_menu
     * click instead. syncState aligns the toggle with the drawer's current open state.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle transaction = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        transaction.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(transaction);
        transaction.syncState();
    }

    /**
     * The cart and history badges are shown and made clickable only for a logged-in user;
     * otherwise they are hidden. The drawer items are wired in both cases.
     */
    private void setListener() {
        if (APIList.isLogin(this)) {
            btnCartBadge.setVisibility(View.VISIBLE);
            btnCartBadge.setOnClickListener(onClickBadge);
            btnHistoryBadge.setVisibility(View.VISIBLE);
            btnHistoryBadge.setOnClickListener(onClickBadge);
        } else {
            btnCartBadge.setVisibility(View.GONE);
            btnHistoryBadge.setVisibility(View.GONE);

        }
        setOnlickItemNavigation(navigationClickedItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Lets hosted fragments push another fragment, with animation and a back-stack entry, into the
     * shared content container.
     */
    public void addTOStack(BaseFragment fragment) {
        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, fragment);
    }

    /**
     * Stores the new status, resets eight drawer items to the plain background, then highlights
     * the one matching the status. MENU_LOGOUT matches no case, so every item stays plain.
     * MENU_HOME_CAN_BACK highlights home just as MENU_HOME does. The logout item is not part of
     * the reset.
     */
    public void updateMenuStatus(@MenuStatus int statusMenu) {
        currentMenu = statusMenu;
        menuAccount.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuHome.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuCart.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuHistory.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuNotice.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuQuestion.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuTermService.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));
        menuPolicy.setBackgroundColor(getResources().getColor(R.color.colorWhitePrimary));

        switch (statusMenu) {
            case MENU_HOME:
                menuHome.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_HOME_CAN_BACK:
                menuHome.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_CART:
                menuCart.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_HISTORY:
                menuHistory.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_NOTICE:
                menuNotice.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_QUESTION:
                menuQuestion.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_ACCOUNT:
                menuAccount.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_TERM_SERVICE:
                menuTermService.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;
            case MENU_POLICY:
                menuPolicy.setBackgroundColor(getResources().getColor(R.color.indicator_unselected));
                break;

            default:
        }
    }

    /**
     * The loop attaches the listener to direct ItemNavigationView children of the navigation
     * layout. The explicit lookups that follow use findViewById, which searches all descendants,
     * so those items receive it even if they are nested deeper. Logged-out users see the logout
     * item titled as a login entry, and the account, cart, history and notice items are hidden.
     */
    private void setOnlickItemNavigation(View.OnClickListener listener) {
        ViewGroup vg = drawerLayout.findViewById(R.id.layout_navigation);
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ItemNavigationView) {
                v.setOnClickListener(listener);
            }
        }
        View cartView = vg.findViewById(R.id.action_cart);
        cartView.setOnClickListener(listener);

        ItemNavigationView term_service = drawerLayout.findViewById(R.id.action_term_service);
        term_service.setOnClickListener(listener);

        ItemNavigationView action_policy = drawerLayout.findViewById(R.id.action_policy);
        action_policy.setOnClickListener(listener);

        ItemNavigationView ic_logout = drawerLayout.findViewById(R.id.action_logout);
        ic_logout.setOnClickListener(listener);
        if (APIList.isLogin(this)) {
            ic_logout.setTitle(R.string.menu_logout);
        } else {
            ic_logout.setTitle(R.string.menu_not_login);
        }

        RelativeLayout ic_cancel = drawerLayout.findViewById(R.id.ic_cancel);
        // ic_cancel has no case in the click switch, so a click on it only reaches the closeDrawer
        // call at the end of the listener.
        ic_cancel.setOnClickListener(listener);
        if (APIList.isLogin(this)) {
            menuAccount.setVisibility(View.VISIBLE);
            menuCart.setVisibility(View.VISIBLE);
            menuHistory.setVisibility(View.VISIBLE);
            menuNotice.setVisibility(View.VISIBLE);
        } else {
            menuAccount.setVisibility(View.GONE);
            menuCart.setVisibility(View.GONE);
            menuHistory.setVisibility(View.GONE);
            menuNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Each screen branch does nothing when currentMenu already names that screen. Home goes
     * through changFragmentContent, which clears the back stack. The other screens are pushed onto
     * the stack, so back returns to the previous one. Whatever the branch, the drawer is closed
     * afterwards.
     */
    private View.OnClickListener navigationClickedItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.action_account:
                    if (currentMenu != MENU_ACCOUNT) {
                        updateMenuStatus(MENU_ACCOUNT);
                        BaseFragment accountFragment = AccountFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, accountFragment);
                    }
                    break;
                case R.id.action_home:
                    if (currentMenu != MENU_HOME) {
                        // Home is shown as the new root; this branch leaves currentMenu unchanged.
                        changFragmentContent(HomeFragment.newInstance());
                    }
                    break;
                case R.id.action_cart:
                    if (currentMenu != MENU_CART) {
                        BaseFragment cartFragment = CartFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, cartFragment);
                    }
                    break;
                case R.id.action_order_history:
                    if (currentMenu != MENU_HISTORY) {
                        BaseFragment orderHistoryFragment = OrderHistoryFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, orderHistoryFragment);
                    }
                    break;
                case R.id.action_notice:
                    if (currentMenu != MENU_NOTICE) {
                        BaseFragment noticeFragment = NoticeFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, noticeFragment);
                    }
                    break;
                case R.id.action_question:
                    if (currentMenu != MENU_QUESTION) {
                        BaseFragment questionFragment = QuestionFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, questionFragment);
                    }
                    break;
                case R.id.action_logout:
                    // Check is logout or login
                    if (APIList.isLogin(MainActivity.this)) {
                        showDialogLogout();
                    } else {
                        showDialogLogIn();
                    }
                    break;
                case R.id.action_term_service:
                    if (currentMenu != MENU_TERM_SERVICE) {
                        BaseFragment privacyPolicyFragment = WebTermFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, privacyPolicyFragment);
                    }
                    break;
                case R.id.action_policy:
                    if (currentMenu != MENU_POLICY) {
                        WebBaseMessage message = new WebBaseMessage("https://orderservice.example/privacy.html", getString(R.string.menu_privacy_policy_ja));
                        // The sticky event is posted before the fragment is created. EventBus
                        // delivers sticky events to subscribers that register later, so the policy
                        // fragment can read the page and title when it registers.
                        EventBus.getDefault().postSticky(new CustomEvent<WebBaseMessage>(message));
                        BaseFragment policyFragment = WebPolicyFragment.newInstance();
                        showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, policyFragment);
                    }
                    break;
                case R.id.action_contact:
                    // Action send Email
                    String[] emails = {"contact@orderservice.example"};
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                    // recipient, subject and body travel as extras.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, emails);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_email_title_contact));
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_email_body_contact));
                    // resolveActivity returns null when no app can handle the intent. An error
                    // dialog is shown in that case, instead of the ActivityNotFoundException that
                    // startActivity would throw.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        DialogUtils.showAlertInfo(MainActivity.this, 0, R.string.txt_email_error_app, false, null);
                    }
                    break;
            }
            drawerLayout.closeDrawer(Gravity.START);
        }
    };
    /**
     * The cart badge is ignored while currentMenu is the cart. The history badge has no such check
     * here and relies on the fragment-type check in onClickBackLogBadge.
     */
    private View.OnClickListener onClickBadge = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_card_badge:
                    if (currentMenu != MENU_CART) {
                        onClickCartBadge();
                    }
                    break;
                case R.id.btn_backlog_badge:
                    onClickBackLogBadge();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks only at the first fragment in the manager's list and pushes a cart fragment unless
     * that fragment already is one. An empty list does nothing. The toolbar title is then set from
     * the new fragment's title resource.
     */
    private void onClickCartBadge() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment frag = fragments.get(0);
            if (!(frag instanceof CartFragment)) {
                BaseFragment fragment = CartFragment.newInstance();
                showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, fragment);
                settvTitle(fragment.getTitle());
            }
        }
    }

    /**
     * Uses the same first-fragment check as onClickCartBadge, but for the order history screen.
     */
    private void onClickBackLogBadge() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment frag = fragments.get(0);
            if (!(frag instanceof OrderHistoryFragment)) {
                BaseFragment fragment = OrderHistoryFragment.newInstance();
                showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, fragment);
                settvTitle(fragment.getTitle());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so that the bound views can be found in the layout
        // returned by getLayout.
        ButterKnife.bind(this);
        builder = new GsonBuilder();
        // gson is built here, before initView and before any API callback that parses with it.
        gson = builder.create();
        // Both branches run initView. When initUser returns true, the profile-question check
        // follows. Otherwise the launcher icon count is removed.
        if (((BelroLioApplication) getApplication()).initUser()) {
            initView();
            checkUpdateInfor();
        } else {
            initView();
            ShortcutBadger.removeCount(this);
        }
        txtVersionCode.setText("1.35");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The account id is consumed here, so the default handling never sees it.
        // onCreateOptionsMenu returns true without adding any items.
        int itemId = item.getItemId();
        if (itemId == R.id.action_account) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the whole back stack before showing the fragment as the new root. A null fragment
     * therefore only empties the stack. A title resource of 0 hides the short title; tvTitleLong
     * is not changed by this method.
     */
    public void changFragmentContent(BaseFragment fragment) {
        FragmentUtils.removeAllStack(this);
        if (fragment != null) {
            showFragment(CONTAINER_CONTENT, fragment);
            if (fragment.getTitle() == 0) {
                tvTitle.setVisibility(View.GONE);

            } else {
                tvTitle.setText(fragment.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Decides between the short and long title views by the title's length with spaces removed.
     * For example, "Order History Detail List" counts as 22 characters, which is above 15, so it
     * goes to the long view. A title of exactly 15 characters stays on the short view. Only the
     * plain space character is removed, so tabs and full-width spaces still count. A resource of 0
     * hides both views.
     */
    public void settvTitle(int title) {
        if (title != 0) {
            int lenght = getString(title).replaceAll(" ", "").length();
            if (lenght > 15) {
                tvTitle.setVisibility(View.GONE);
                tvTitleLong.setText(title);
                tvTitleLong.setVisibility(View.VISIBLE);
            } else {
                tvTitleLong.setVisibility(View.GONE);
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            tvTitleLong.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule as the resource overload: an empty string hides both title views, and
     * more than 15 characters excluding spaces selects the long view.
     */
    public void settvTitle(String title) {
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
            tvTitleLong.setVisibility(View.GONE);
        } else {
            int lenght = title.replaceAll(" ", "").length();
            if (lenght > 15) {
                tvTitle.setVisibility(View.GONE);
                tvTitleLong.setText(title);
                tvTitleLong.setVisibility(View.VISIBLE);
            } else {
                tvTitleLong.setVisibility(View.GONE);
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the start-side drawer, which is the only opener because initToolbar disables the
     * toggle's indicator.
     */
    @OnClick(R.id.btn_menu)
    public void onClickShowMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Tapping the logo always resets to a fresh home fragment as root, even when home is already
     * showing.
     */
    @OnClick(R.id.logo)
    public void onClickLogo() {
        changFragmentContent(HomeFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // Order matters here. An open drawer is closed first. On home, a back press exits only if
        // it comes within BACK_PRESS_DELAY of the one before. Elsewhere, a stored back-to-home
        // preference replaces the content with home instead of popping. Otherwise the default back
        // handling pops the stack or finishes the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (currentMenu == MENU_HOME) {
                if (doubleBackToExitPressedTwo) {
                    super.onBackPressed();
                    return;
                }
                doubleBackToExitPressedTwo = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedTwo = false;
                    }
                }, BACK_PRESS_DELAY);
            } else if (SharedPrefUtils.isBackToHome(this)) {
                changFragmentContent(HomeFragment.newInstance());
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The toolbar back view runs the same logic as the system back key, including the drawer and
     * double-press rules.
     */
    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment currently in the content container also receives the permission result,
        // including for requests made through this activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_content);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store-update check runs on every resume, not only on the first.
        checkNewVersion();
        // Each schema upgrade is gated by its own stored flag, so it runs only while that flag
        // reads false.
        if (!SharedPrefUtils.getUpgradeDBTo4(this)) {
            productHelper.upgradeDB4();
        }
        if (!SharedPrefUtils.getUpgradeDBTo5(this)) {
            productHelper.upgradeDB5();
        }
        // Badge counts are refreshed only for a logged-in user; setListener keeps the badges
        // hidden otherwise.
        if (APIList.isLogin(this)) {
            callAPITotal();
            updateCartNumber();
        }

        // Push-notification extras open a detail screen. Key keeps the value of the last matching
        // extra, and the block after the loop depends on it. Each handled extra posts its sticky
        // event before the detail fragment is created, so the fragment receives the id when it
        // registers.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String Key = "";
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equalsIgnoreCase(FirebaseMessagingService.KEY_PUSH_NOTIFICATION_OPEN_HISTORY)) {
                    // The extra's string form is parsed as the numeric id. For example, "42"
                    // becomes a HistoryMessage for order 42.
                    Key = getIntent().getExtras().get(key).toString();
                    HistoryMessage historyMessage = new HistoryMessage(null, Integer.parseInt(Key));
                    EventBus.getDefault().postSticky(new CustomEvent<>(historyMessage));
                    showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, OrderHistoryDetailFragment.newInstance());
                } else if (key.equalsIgnoreCase(FirebaseMessagingService.KEY_PUSH_NOTIFICATION_OPEN_INFORMATION)) {
                    Key = getIntent().getExtras().get(key).toString();
                    ModelInformations modelInformations = new ModelInformations();
                    modelInformations.setId(Integer.parseInt(Key));
                    EventBus.getDefault().postSticky(new CustomEvent<>(modelInformations));
                    showFragmentAddToBackStackWithAnim(CONTAINER_CONTENT, NoticeDetailFragment.newInstance());
                }
            }
            // Key is non-empty only when a history or information extra was handled. In that case
            // every notification of the app is cancelled, and the extras are dropped so a later
            // resume does not open the detail again.
            if (!Key.isEmpty()) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                getIntent().removeExtra(FirebaseMessagingService.KEY_PUSH_NOTIFICATION_OPEN_HISTORY);
                getIntent().removeExtra(FirebaseMessagingService.KEY_PUSH_NOTIFICATION_OPEN_INFORMATION);
            }
        }
        // The pending-order check repeats on every resume until checkedLine becomes true. A saved
        // id above 0 triggers an order lookup. With no saved id, the check is marked done at once.
        if (APIList.isLogin(this)  && !checkedLine) {
            if(SharedPrefUtils.getCheckOrder(this) > 0 ) {
                CallApiOrderDetail(SharedPrefUtils.getCheckOrder(this));
            } else {
                checkedLine = true;
            }
        }
    }

    /**
     * A confirm dialog whose OK calls the logout API. Local logout follows whatever the server
     * answers.
     */
    private void showDialogLogout() {
        DialogUtils.showAlertConfirm(this, "", getString(R.string.message_confirm_logout),
                () -> callAPILogout());
    }

    /**
     * Kept as a field so that the button lambdas can dismiss the dialog that opened them.
     */
    private Dialog dialogLogIn;

    /**
     * Builds a new login dialog on each call. Each button dismisses it before navigating, so the
     * dialog does not stay over the next page.
     */
    private void showDialogLogIn() {
        dialogLogIn = DialogUtils.create(this, R.layout.dialog_login);
        dialogLogIn.setCancelable(true);
        RelativeLayout llCancel = dialogLogIn.findViewById(R.id.ll_cancel);
        Button btnSignUp = dialogLogIn.findViewById(R.id.btn_sign_up);
        Button btnLogIn = dialogLogIn.findViewById(R.id.btn_login);
        btnSignUp.setOnClickListener(view -> {
            dialogLogIn.dismiss();
            FragmentFactory.showPage(this, 7);
        });
        btnLogIn.setOnClickListener(view -> {
            dialogLogIn.dismiss();
            FragmentFactory.showPage(this, 1);
        });
        llCancel.setOnClickListener(view -> {
            dialogLogIn.dismiss();
        });
        dialogLogIn.show();
    }

    private void callAPITotal() {
        // The response's "data" holds the order count and "information" the notice count. Both are
        // turned into badge strings.
        APIClient.getInstance(MainActivity.this).makeJsonRequest(0, "https://api.orderservice.example/v1/api/user/get-total-orders", null, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int orders = response.getInt("data");
                    int informations = response.getInt("information");
                    setHistoryBadge(String.valueOf(orders));
                    setNoticeBadge(String.valueOf(informations));
                    // The launcher icon shows the notice count only when it is positive. For
                    // example, 3 shows 3, and 0 removes the icon count.
                    if (informations > 0) {
                        ShortcutBadger.applyCount(MainActivity.this, informations);
                    } else {
                        ShortcutBadger.removeCount(MainActivity.this);
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(JSONObject error) {
            }
        });
    }

    /**
     * Both success and error lead to doLogout, so the local logout happens even when the server
     * call fails.
     */
    private void callAPILogout() {
        APIClient.getInstance(MainActivity.this).makeJsonRequest(1, "https://api.orderservice.example/v1/api/user/logout", null, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                doLogout();
            }

            @Override
            public void onError(JSONObject error) {
                doLogout();
            }
        });
    }

    /**
     * Local data is cleared and the initial screen opened. finish removes this activity, so back
     * cannot return to a logged-in screen.
     */
    private void doLogout() {
        CommonUtils.clearLocalData(MainActivity.this);
        ActivityUtils.gotoPageAnim(MainActivity.this, InitialAcitivity.class);
        ShortcutBadger.removeCount(MainActivity.this);
        finish();
    }

    /**
     * The cart count is the number of product rows plus the option total, shown as "99+" above 99.
     * For example, 80 products and 25 options give 105, which displays as "99+". A total of 0
     * becomes "0", which setCartBadge turns into an empty label.
     */
    public void updateCartNumber() {
        int product = productHelper.countProduct();
        int option = optionHelper.countTotalOption();
        int count = product + option;
        String data = count > 99 ? "99+" : count + "";
        setCartBadge("" + data);
    }

    /**
     * "0" is replaced with an empty string so that neither the toolbar badge nor the drawer item
     * shows a zero.
     */
    public void setCartBadge(String number) {
        if (number.equalsIgnoreCase("0"))
            number = "";
        btnCartBadge.setNumber(number);
        menuCart.setBadger(number);
    }

    /**
     * The same zero-to-empty rule as for the cart. Both views are null-checked before they are
     * updated.
     */
    public void setHistoryBadge(String number) {
        if (number.equalsIgnoreCase("0"))
            number = "";
        if (btnHistoryBadge != null)
            btnHistoryBadge.setNumber(number);
        if (menuHistory != null)
            menuHistory.setBadger(number);
    }

    /**
     * The notice count appears only on the drawer item; there is no toolbar badge for notices.
     */
    public void setNoticeBadge(String number) {
        if (number.equalsIgnoreCase("0"))
            number = "";
        menuNotice.setBadger(number);
    }

    /**
     * Lets hosted fragments hide or restore the whole title bar.
     */
    public void hideTitleBar(boolean hide) {
        if (hide) {
            llBarTitle.setVisibility(View.GONE);
        } else {
            llBarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the saved pending order. If the response's "data" parses into an order with a
     * positive id, old cart data is cleared, the saved id is reset to 0 and the check is marked
     * done. On any other result checkedLine stays false, so the next resume queries again.
     */
    private void CallApiOrderDetail(int orderID) {
        String url = String.format("https://api.orderservice.example/v1/api/user/orders/%s", orderID);
        APIClient.getInstance(this).makeJsonRequest(0, url, null, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ItemCartServer data = gson.fromJson(response.getString("data"), ItemCartServer.class);
                    if (data != null && data.getId() > 0) {
                        CommonUtils.clearOldCartData(MainActivity.this);
                        SharedPrefUtils.setCheckOrder(MainActivity.this, 0);
                        checkedLine = true;
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }
    // pref and area

    private void checkUpdateInfor() {
        // The profile questions run only when the stored user's question flag is missing or "0".
        // finishEditUser sets it to "1", so once it has been saved the flow does not run again for
        // that user.
        if (((BelroLioApplication) getApplication()).getmUser().getQuestionFlag() == null
                || ((BelroLioApplication) getApplication()).getmUser().getQuestionFlag().equalsIgnoreCase("0")) {
            getPref();
        }
    }

    /**
     * Waits 1.5 seconds, then reverse-geocodes the app's last known location, with Japanese
     * locale, into at most one address. Its administrative area is used as the prefecture hint.
     * With no location, or when the geocoder throws IOException, an empty hint is used, which
     * leaves the placeholder selected.
     */
    private void getPref() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((BelroLioApplication) getApplication()).getmLastLocation() != null) {
                    Geocoder gcd = new Geocoder(MainActivity.this, Locale.JAPANESE);
                    try {
                        List<Address> addresses = gcd.getFromLocation(((BelroLioApplication) getApplication()).getmLastLocation().getLatitude(),
                                ((BelroLioApplication) getApplication()).getmLastLocation().getLongitude(), 1);
                        if (addresses.size() > 0) {
                            String pref = addresses.get(0).getAdminArea();
                            callAPIPref(pref);
                        }
                    } catch (IOException e) {
                        callAPIPref("");
                    }
                } else {
                    callAPIPref("");
                }
            }
        }, 1500L);
    }

    /**
     * Views of the profile dialog, assigned in showDialog and null until it has run. getArea
     * checks tvPrefName for that reason.
     */
    private Button btnSex1;
    private Button btnSex2;
    private Button btnSex3;
    private Button btnSexSubmit;
    private Button btnAge1;
    private Button btnAge2;
    private Button btnAge3;
    private Button btnAge4;
    private Button btnAge5;
    private Button btnAge6;
    private Button btnAgeSubmit;
    private Button btnCitySubmit;
    private RelativeLayout llPref;
    private LinearLayout lCityMain;
    private Dialog dialogUpdateUser;
    private LinearLayout llStep1;
    private LinearLayout llStep2;
    private LinearLayout llStep3;
    private LinearLayout llTitle;
    private TextView tvPrefName;
    /**
     * Index into dataPref and dataPrefName. Index 0 is the "please select" placeholder with id -1,
     * so server prefectures start at index 1.
     */
    private int indexPref = 0;
    /**
     * dataPref and dataPrefName are parallel lists, filled together in callAPIPref, so the same
     * index gives a prefecture and its display name. The wheel shows the names and reports the
     * index.
     */
    private ArrayList<ModelPref> dataPref = new ArrayList<>();
    private ArrayList<String> dataPrefName = new ArrayList();
    /**
     * Areas of the selected prefecture; each holds the cities that initViewArea shows in a grid.
     */
    private ArrayList<ModelArea> listArea = new ArrayList<>();
    private LinearLayout llThank;
    private Button btnThankSubmit;
    /**
     * Collects the answers across the dialog steps. callAPIEditUser sends it and finishEditUser
     * copies it into the stored user.
     */
    private SignUpMessage message = new SignUpMessage();

    /**
     * Builds the prefecture lists with the placeholder first, then adds the server entries. A
     * server name that equals the hint, ignoring case, or contains it sets indexPref to i + 1,
     * shifted past the placeholder; a later match replaces an earlier one. For example, a match at
     * i = 1 gives index 2. With an empty hint indexPref stays where it was.
     */
    private void callAPIPref(final String strPref) {
        APIClient.getInstance(this).makeJsonRequest(0, "https://api.orderservice.example/v1/api/user/pref", null, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    ModelPref first = new ModelPref();
                    first.setId(-1);
                    first.setName(getString(R.string.txt_requite_select_value));
                    dataPref.add(first);
                    dataPrefName.add(first.getName());

                    for (int i = 0; i < data.length(); i++) {
                        ModelPref pref = gson.fromJson(data.get(i).toString(), ModelPref.class);
                        dataPref.add(pref);
                        dataPrefName.add(pref.getName());
                        if (strPref != null && !strPref.isEmpty())
                            if (pref.getName().equalsIgnoreCase(strPref) || pref.getName().contains(strPref)) {
                                indexPref = i + 1;

                            }

                    }

                    // show dialog
                    showDialog();

                    // call api get area
                    getArea(indexPref, false);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * A click in a city grid finishes step 3. The clicked Integer becomes the area id, and the
     * adapter position is passed as the city id.
     */
    private OnClickItem<Integer> onClickItemList = new OnClickItem<Integer>() {
        @Override
        public void onClickItem(Integer item, int position) {
            goNextPage(item, 3, position);
        }
    };

    /**
     * An id of 0 or less, such as the placeholder's -1, clears the area list and empties the grid
     * without a request. Otherwise the areas are fetched, updateCity is called on each before it
     * is stored, and the grid is rebuilt. isShowLoading is passed through: false for the first
     * load and true after a wheel pick.
     */
    private void callAPIArea(int idAera, boolean isShowLoading) {
        if (idAera <= 0) {
            listArea.clear();
            initViewArea();
            return;
        }
        String url = String.format("https://api.orderservice.example/v1/api/user/areaByPref/%s", "" + idAera);
        APIClient.getInstance(this).makeJsonRequest(0, url, null, isShowLoading, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    listArea.clear();

                    for (int i = 0; i < data.length(); i++) {
                        ModelArea area = gson.fromJson(data.get(i).toString(), ModelArea.class);
                        area.updateCity();
                        listArea.add(area);
                    }

                    initViewArea();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject error) {

            }
        });
    }

    /**
     * Called with the index picked on the prefecture wheel. It reloads the areas with a loading
     * indicator.
     */
    @Override
    public void onClickOk(int indexMenu, Object o) {
        getArea(indexMenu, true);
    }

    /**
     * Does nothing until showDialog has set tvPrefName. Otherwise it records the index, shows that
     * prefecture's name and loads its areas using the entry's id.
     */
    private void getArea(int index, boolean isShowLoading) {
        if (tvPrefName != null) {
            indexPref = index;
            tvPrefName.setText(dataPrefName.get(index));
            callAPIArea(dataPref.get(index).getId(), isShowLoading);
        }
    }

    /**
     * The dialog cannot be dismissed by the user, so it closes only through the final thank-you
     * button. Step 1 is shown first, and the prefecture label starts at indexPref, which
     * callAPIPref has made a valid index.
     */
    private void showDialog() {
        dialogUpdateUser = DialogUtils.create(this, R.layout.dialog_update_user, R.style.Theme_Dialog);
        dialogUpdateUser.setCancelable(false);
        lCityMain = dialogUpdateUser.findViewById(R.id.ll_city_main);
        llStep1 = dialogUpdateUser.findViewById(R.id.ll_step_1);
        btnSex1 = dialogUpdateUser.findViewById(R.id.btn_sex_1);
        btnSex2 = dialogUpdateUser.findViewById(R.id.btn_sex_2);
        btnSex3 = dialogUpdateUser.findViewById(R.id.btn_sex_3);
        btnSexSubmit = dialogUpdateUser.findViewById(R.id.btn_sex_submit);
        llStep2 = dialogUpdateUser.findViewById(R.id.ll_step_2);
        btnAge1 = dialogUpdateUser.findViewById(R.id.btn_age_1);
        btnAge2 = dialogUpdateUser.findViewById(R.id.btn_age_2);
        btnAge3 = dialogUpdateUser.findViewById(R.id.btn_age_3);
        btnAge4 = dialogUpdateUser.findViewById(R.id.btn_age_4);
        btnAge5 = dialogUpdateUser.findViewById(R.id.btn_age_5);
        btnAge6 = dialogUpdateUser.findViewById(R.id.btn_age_6);
        btnAgeSubmit = dialogUpdateUser.findViewById(R.id.btn_age_submit);
        llStep3 = dialogUpdateUser.findViewById(R.id.ll_step_3);
        btnCitySubmit = dialogUpdateUser.findViewById(R.id.btn_city_submit);
        llPref = dialogUpdateUser.findViewById(R.id.ll_pref);
        tvPrefName = dialogUpdateUser.findViewById(R.id.tv_pref_name);
        llTitle = dialogUpdateUser.findViewById(R.id.ll_title);
        llThank = dialogUpdateUser.findViewById(R.id.ll_thank);
        btnThankSubmit = dialogUpdateUser.findViewById(R.id.btn_thank_submit);


        llStep1.setVisibility(View.VISIBLE);
        llStep2.setVisibility(View.GONE);
        llStep3.setVisibility(View.GONE);
        llThank.setVisibility(View.GONE);

        tvPrefName.setText(dataPref.get(indexPref).getName());
        // The sex buttons pass the values 1 to 3, and the step-1 submit button passes 0 without
        // any choice.
        btnSex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(1, 1, 0);
            }
        });

        btnSex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(2, 1, 0);
            }
        });

        btnSex3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(3, 1, 0);
            }
        });

        btnSexSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(0, 1, 0);
            }
        });

        // The age buttons pass the values 1 to 6, and the step-2 submit button passes 0.
        btnAge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(1, 2, 0);
            }
        });

        btnAge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(2, 2, 0);
            }
        });

        btnAge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(3, 2, 0);
            }
        });

        btnAge4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(4, 2, 0);
            }
        });

        btnAge5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(5, 2, 0);
            }
        });

        btnAge6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(6, 2, 0);
            }
        });

        btnAgeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextPage(0, 2, 0);
            }
        });

        btnCitySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting the city step without picking a city records area 0. callAPIEditUser
                // then leaves area, city and prefecture out of the request.
                goNextPage(0, 3, 0);
            }
        });

        btnThankSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started before the dialog is dismissed. Its result is handled in
                // callAPIEditUser's callbacks, which never reopen the dialog.
                callAPIEditUser();
                dialogUpdateUser.dismiss();
            }
        });

        llPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel opens at the current indexPref. It is non-cancelable, so the user
                // leaves it only through its own buttons.
                if (dataPrefName.size() > 0) {
                    MyWheelview wheelview = new MyWheelview(MainActivity.this, MainActivity.this, dataPrefName, WheelView.MY_TEXT_ALIGN_CENTER, indexPref);
                    wheelview.setCanceledOnTouchOutside(false);
                    wheelview.setCancelable(false);
                    wheelview.show();
                }
            }
        });

        dialogUpdateUser.show();

    }

    /**
     * Rebuilds the city section with one row per area, each holding a grid of that area's cities
     * whose clicks go to onClickItemList. The container stays INVISIBLE while it is empty and
     * becomes visible once a row is added. An empty list therefore leaves the space reserved but
     * blank.
     */
    private void initViewArea() {
        lCityMain.removeAllViews();
        lCityMain.setVisibility(View.INVISIBLE);
        for (int i = 0; i < listArea.size(); i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_area, null, false);
            // The row is inflated without a parent, which drops the layout parameters from its
            // XML. Full width and wrapped height are therefore set here.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            TextView tvAreaTitle = row.findViewById(R.id.tv_name_area);
            ScrollableGridView gvArea = row.findViewById(R.id.grid_view);
            tvAreaTitle.setText(listArea.get(i).getName());
            CityAdapter adapter = new CityAdapter(this, listArea.get(i).getCity());
            adapter.setOnClickItem(onClickItemList);
            gvArea.setAdapter(adapter);

            lCityMain.addView(row);
            lCityMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The step number selects the answer that value fills. Step 1 stores the sex and shows step 2.
     * Step 2 stores the age and shows step 3. Step 3 stores area, city and prefecture, hides the
     * title and shows the thank-you panel. Any other step changes nothing.
     */
    private void goNextPage(int value, int step, int cityId) {
        if (step == 1) {
            message.setSexID(value);
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            llStep3.setVisibility(View.GONE);
            llThank.setVisibility(View.GONE);
        } else if (step == 2) {
            message.setAgeID(value);
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.GONE);
            llStep3.setVisibility(View.VISIBLE);
            llThank.setVisibility(View.GONE);
        } else if (step == 3) {
            message.setAreaID(value);
            message.setCityID(cityId);
            // The prefecture id is the selected entry's server id, or 0 while the placeholder is
            // selected. For example, index 2 with id 13 stores 13, and index 0 stores 0.
            message.setPrefID(indexPref > 0 ? dataPref.get(indexPref).getId() : 0);

            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.GONE);
            llStep3.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            llThank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sex and age are always sent. Area, city and prefecture are sent only when a city was picked,
     * that is, when the area id is above 0.
     */
    private void callAPIEditUser() {
        JSONObject json = new JSONObject();
        try {
            json.put("sex", message.getSexID());
            json.put("age", message.getAgeID());
            if (message.getAreaID() > 0) {
                json.put("area_id", message.getAreaID());
                json.put("city_id", message.getCityID());
                json.put("pref_id", message.getPrefID());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes run finishEditUser, so the answers are saved locally even if the server
        // rejects them. Only success sets the banner-reload flag.
        APIClient.getInstance(MainActivity.this).makeJsonRequest(1, "https://api.orderservice.example/v1/api/user/edit-user", json, false, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                ((BelroLioApplication) getApplication()).setReloadBanner(true);
                finishEditUser();
            }

            @Override
            public void onError(JSONObject error) {
                finishEditUser();
            }
        });
    }

    /**
     * Writes the answers into the in-memory user, sets the question flag to "1", and saves the
     * user to the application and to preferences as JSON. The questions therefore are not asked
     * again. The prefecture detail is then looked up using the saved id.
     */
    private void finishEditUser() {
        User user = ((BelroLioApplication) getApplication()).getmUser();
        user.setSex(message.getSexID());
        user.setAge(message.getAgeID());
        user.setAreaId(message.getAreaID());
        user.setCityId(message.getCityID());
        user.setPrefId(message.getPrefID());
        user.setQuestionFlag("1");
        ((BelroLioApplication) getApplication()).setmUser(user);
        SharedPrefUtils.setUSer(this, gson.toJson(user));
        // call API get Pref
        callAPIGetPref(user.getPrefId());
    }

    private void callAPIGetPref(int prefID) {
        // The prefecture id fills the single placeholder in the detail URL template.
        String url = String.format(APIList.getGetPrefDetail(this), prefID + "");
        APIClient.getInstance(MainActivity.this).makeJsonRequest(0, url, null, true, false, false, new APIClientListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    ModelPref modelPref = gson.fromJson(response.getString("data"), ModelPref.class);
                    // A service flag of "1" stores the prefecture id and detail under both the
                    // general and the brand keys. Any other value resets both pairs to -1 and an
                    // empty detail.
                    if (modelPref.getServiceFlag().equalsIgnoreCase("1")) {
                        SharedPrefUtils.setPrefId(MainActivity.this, modelPref.getId());
                        SharedPrefUtils.setPrefDetail(MainActivity.this, gson.toJson(modelPref));
                        SharedPrefUtils.setPrefIdBrand(MainActivity.this, modelPref.getId());
                        SharedPrefUtils.setPrefDetailBrand(MainActivity.this, gson.toJson(modelPref));
                    } else {
                        SharedPrefUtils.setPrefId(MainActivity.this, -1);
                        SharedPrefUtils.setPrefDetail(MainActivity.this, "");
                        SharedPrefUtils.setPrefIdBrand(MainActivity.this, -1);
                        SharedPrefUtils.setPrefDetailBrand(MainActivity.this, "");
                    }
                    // Every outcome, including a parse failure and a request error, sends the same
                    // reload broadcast, so its receivers refresh whether or not preferences
                    // changed.
                    sendBroadcast(new Intent("action_reload_ByLocationFragment"));
                } catch (JSONException e) {
                    sendBroadcast(new Intent("action_reload_ByLocationFragment"));
                }
            }

            @Override
            public void onError(JSONObject error) {
                sendBroadcast(new Intent("action_reload_ByLocationFragment"));
            }
        });
    }

    /**
     * On each touch-down outside the visible bounds of a focused EditText, focus is cleared and
     * the soft keyboard hidden. The event is then always passed on, so the tap still reaches the
     * view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)

        {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks Play Core whether an update is available. Only when one is available and the immediate
     * type is allowed does an info dialog appear, and its button opens the app's store page in the
     * store app. A failed query has no listener, so nothing happens.
     */
    private void checkNewVersion() {
        String packageName = getApplication().getPackageName();
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    DialogUtils.showAlertInfo(this, R.string.app_name_camel,
                            R.string.message_have_new_appstore_version,
                            true, R.string.btn_open_store, new MDialog.OnClickListener() {
                                @Override
                                public void onClickOK() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                    intent.setPackage("com.android.vending");
                                    startActivity(intent);
                                }
                            });
                }
            }
        });
    }

    /**
     * Source-retention IntDef: lint limits updateMenuStatus arguments to the listed MENU_*
     * constants. Nothing is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MENU_HOME, MENU_ACCOUNT, MENU_CART, MENU_HISTORY, MENU_NOTICE,
            MENU_QUESTION, MENU_LOGOUT, MENU_HOME_CAN_BACK, MENU_TERM_SERVICE, MENU_POLICY})
    public @interface MenuStatus {
    }

}
