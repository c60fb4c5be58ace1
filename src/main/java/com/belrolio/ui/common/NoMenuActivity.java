package com.belrolio.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast_pick.app.R;
import com.belrolio.ui.base.BaseActivity;
import com.belrolio.ui.base.BaseFragment;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.utils.ActivityUtils;

import java.util.List;

/**
 * Use esta classe quando não precisar
 * ter o menu com todas as opcões
 */
public class NoMenuActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_long)
    TextView tvTitleLong;

    @BindView(R.id.toolbar_title)
    RelativeLayout llBarTitle;

    @BindView(R.id.btn_back)
    LinearLayout btnBack;

    /**
     * The logo does nothing until setCanClickLogo(true) is called.
     */
    private boolean canClickLogo = false;

    /**
     * Needs tvTitle to be bound; calling it before binding fails.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_no_menu;
    }

    @Override
    protected void initView() {
        // Requires the launching Intent to carry extras; a missing "FragmentFactory" key gives 0.
        BaseFragment fragment = FragmentFactory.getFragment(getIntent().getExtras().getInt("FragmentFactory"));
        // The fragment supplies its own title resource id. A recreated activity keeps the page
        // that its manager restored with the page's saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fragment) == null) {
            setContentFragment(fragment, fragment.getTitle());
        } else {
            settvTitle(fragment.getTitle());
        }
        hiddenKeyBoard(this);
    }

    private void settingToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views before initView, which writes to tvTitle and other bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void setContentFragmentWithAnim() {

    }

    /**
     * Replaces what is in content_fragment and updates the title in one step.
     */
    public void setContentFragment(Fragment frag, int title) {
        showFragment(R.id.content_fragment, frag);
        settvTitle(title);
    }

    @OnClick(R.id.img_logo)
    public void onClickLogo() {
        // Goes to MainActivity and closes this task's stack, only when enabled.
        if (isCanClickLogo()) {
            ActivityUtils.gotoPageAnim(this, MainActivity.class);
            ActivityCompat.finishAffinity(this);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }

    public void hideButtonBack() {
        // INVISIBLE keeps the button's space in the toolbar; removeButtonBack frees it.
        btnBack.setVisibility(View.INVISIBLE);
    }

    public void removeButtonBack() {
        btnBack.setVisibility(View.GONE);
    }

    /**
     * A title of 0 means no resource: the title is hidden rather than set.
     */
    public void settvTitle(int title) {
        if (title != 0) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar(boolean hide) {
        if (hide) {
            llBarTitle.setVisibility(View.GONE);
        } else {
            llBarTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setCanClickLogo(boolean canClickLogo) {
        this.canClickLogo = canClickLogo;
    }

    public boolean isCanClickLogo() {
        return canClickLogo;
    }

    /**
     * Hands the result to every fragment in the manager, not only the visible one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the fragment now in content_fragment gets the permission result; with none shown it is
     * dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_fragment);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
