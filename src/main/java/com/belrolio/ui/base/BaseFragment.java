/*
 * Base for the app's fragments: it inflates the subclass's layout, binds views with ButterKnife,
 * optionally applies a theme, then calls initOnCreateView. Navigation, progress-dialog and
 * keyboard helpers forward to the host BaseActivity, hiding the keyboard first, so the host must
 * be a BaseActivity and the fragment attached.
 */
package com.belrolio.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private GsonBuilder builder;
    protected Gson gson;
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new GsonBuilder();
        // A default Gson instance for subclasses, available from onCreate onward.
        gson = builder.create();
        // mContext stays null until onCreate runs and then points at the host activity.
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        // Binding comes before initOnCreateView so bound fields are set when it runs.
        ButterKnife.bind(this, mRootView);
        // 0 means no theme. A nonzero theme is set on the host activity after this fragment's view
        // is already inflated, so it affects only later inflation.
        if (getTheme() != 0) {
            getActivity().setTheme(getTheme());
        }
        initOnCreateView();
        return mRootView;
    }

    public int getTitle() {
        return 0;
    }

    protected int getTheme() {
        return 0;
    }

    protected abstract int getLayout();

    protected abstract void initOnCreateView();

    public void showFragment(int containerId, Fragment fm) {
        // Every helper below casts getActivity() to BaseActivity, so a different host throws
        // ClassCastException, and a detached fragment has no activity to call.
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragment(containerId, fm);
    }

    public void showFragmentWithAnim(int containerId, Fragment fm) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentWithAnim(containerId, fm);
    }

    public void showFragmentAddToBackStack(int containerId, Fragment fm) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentAddToBackStack(containerId, fm);
    }
    public void showFragmentAddToBackStackWithAnim(int containerId, Fragment fm) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentAddToBackStackWithAnim(containerId, fm);
    }
    public void showFragmentWithArgAddToBackStackWithAnim(int containerId, Fragment fm, Bundle b) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentWithArgAddToBackStackWithAnim(containerId, fm,b);
    }
    public void showFragmentAddToBackStackWithAnim(int containerId, Fragment fm,String Tag) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentAddToBackStackWithAnim(containerId, fm,Tag);
    }
    public void showFragmentWithArgAddToBackStackWithAnim(int containerId, Fragment fm, Bundle b,String Tag) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentWithArgAddToBackStackWithAnim(containerId, fm,b,Tag);
    }
    public void showFragmentWithArg(int id, Fragment fm, Bundle b) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentWithArg(id, fm, b);
    }

    public void showFragmentWithArgAddToBackStack(int id, Fragment fm, Bundle b) {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).showFragmentWithArgAddToBackStack(id, fm, b);
    }

    public void callAnimationGotoRight() {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).callAnimationGotoRight();
    }
    public void callAnimationGotoLeft() {
        hiddenKeyBoard();
        ((BaseActivity) getActivity()).callAnimationGotoLeft();
    }

    public void callOnBackPress(Activity activity){
        ((BaseActivity) activity).hiddenKeyBoard(activity);
        // Acts on the activity passed in rather than getActivity; the keyboard is hidden before
        // the back press is handled.
        activity.onBackPressed();
    }


    public void hiddenKeyBoard() {
        ((BaseActivity) getActivity()).hiddenKeyBoard(getActivity());
    }

    /**
     * Pairs with dismissProgressDialog; the host also dismisses the dialog 20 seconds later if
     * that is never called.
     */
    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog(getActivity());
    }

    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog(getActivity());
    }
}
