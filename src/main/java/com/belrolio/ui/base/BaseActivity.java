/*
 * Base for the app's activities: it inflates the layout a subclass returns, keeps a shared
 * visibility flag, and closes each open activity when the app broadcasts finish_all_activity. It
 * also wraps fragment transactions, transition animations, one progress dialog and keyboard
 * hiding, both for subclasses and for BaseFragment, which forwards its own calls here.
 */
package com.belrolio.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fast_pick.app.R;
import com.belrolio.utils.CommonUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected ProgressDialog mDialog;

    /**
     * Static, so one flag serves every activity: onResume sets it true, onPause false. When
     * activity A opens B, A's onPause runs before B's onResume, so the flag reads false briefly
     * between them.
     */
    public static boolean appVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        setAppVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setAppVisible(false);
    }

    public static boolean isAppVisible() {
        return appVisible;
    }

    public static void setAppVisible(boolean appVisible) {
        BaseActivity.appVisible = appVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        listenerBroadcastFinishActivity();
    }

    private void listenerBroadcastFinishActivity() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_all_activity");
        // Registered per activity instance, so one broadcast reaches every live BaseActivity;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. onDestroy unregisters this same
        // receiver.
        ContextCompat.registerReceiver(this, mBroadcastFinishActivity, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected abstract int getLayout();

    /**
     * Not invoked by this class; a subclass calls it when its views are ready.
     */
    protected abstract void initView();

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        unregisterReceiver(mBroadcastFinishActivity);
    }

    private BroadcastReceiver mBroadcastFinishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish_all_activity".equals(intent.getAction())) {
                // Each receiving activity runs clearLocalData and then finishes, so with three
                // activities open the local data is cleared three times.
                if (context instanceof Activity){
                    CommonUtils.clearLocalData(context);
                    ((Activity) context).finish();
                }
            }
        }
    };


    /**
     * All fragment helpers below use replace, which removes whatever fragment sits in container
     * id. commit is asynchronous and throws IllegalStateException if called after the activity has
     * saved its state.
     */
    public void showFragment(int id, Fragment fm) {
        getSupportFragmentManager().beginTransaction().replace(id, fm).commit();
    }
    public void showFragment(int id, Fragment fm, String tag) {
        getSupportFragmentManager().beginTransaction().replace(id, fm,tag).commit();
    }

    public void showFragmentWithAnim(int id, Fragment fm) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Arguments are enter, exit, popEnter and popExit: the new fragment slides in from the
        // right, and the reverse plays when the back stack is popped.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        transaction.replace(id, fm).commit();
    }

    public void showFragmentWithAnim(int id, Fragment fm,String Tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        transaction.replace(id, fm,Tag).commit();
    }

    public void showFragmentAddToBackStack(int id, Fragment fm) {
        getSupportFragmentManager().beginTransaction().replace(id, fm).addToBackStack(null).commit();
    }
    public void showFragmentAddToBackStackWithAnim(int id, Fragment fm) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        transaction.replace(id, fm).addToBackStack(null).commit();
    }
    public void showFragmentAddToBackStackWithAnim(int id, Fragment fm,String Tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        // Tagged variants also use the tag as the back stack entry name, so popBackStack with that
        // tag can return to it; untagged ones use null.
        transaction.replace(id, fm,Tag).addToBackStack(Tag).commit();
    }


    public void showFragmentWithArg(int id, Fragment fm, Bundle b){
        // setArguments throws if fm is already added and its state saved, so pass a fragment that
        // is not yet attached.
        fm.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(id, fm).commit();
    }
    public void showFragmentWithArg(int id, Fragment fm, Bundle b,String Tag){
        fm.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(id, fm,Tag).commit();
    }

    public void showFragmentWithArgAddToBackStack(int id, Fragment fm, Bundle b){
        fm.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(id, fm).addToBackStack(null).commit();
    }
    public void showFragmentWithArgAddToBackStackWithAnim(int id, Fragment fm, Bundle b){
        fm.setArguments(b);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        transaction.replace(id, fm).addToBackStack(null).commit();
    }
    public void showFragmentWithArgAddToBackStack(int id, Fragment fm, Bundle b,String Tag){
        fm.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(id, fm,Tag).addToBackStack(Tag).commit();
    }
    public void showFragmentWithArgAddToBackStackWithAnim(int id, Fragment fm, Bundle b,String Tag){
        fm.setArguments(b);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,  R.anim.exit_to_right);
        transaction.replace(id, fm,Tag).addToBackStack(Tag).commit();
    }

    public void callAnimationGotoRight() {
        // Takes effect only right after startActivity or finish, so callers invoke it immediately
        // after one of those.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
    public void callAnimationGotoLeft() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Must be called on a thread with a Looper: the dialog work is sent to the UI thread, but the
     * new Handler below binds to the calling thread's looper.
     */
    public void showProgressDialog(Activity context) {
        if (context.isFinishing())
            return;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog already showing is kept, yet each call still schedules its own timed
                // dismissal.
                if (mDialog == null || !mDialog.isShowing()) {
                    mDialog = new ProgressDialog(context);
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    mDialog.show();
                    // Content is set after show because the first show builds ProgressDialog's own
                    // layout, which would replace an earlier setContentView.
                    mDialog.setContentView(R.layout.progress_bar);
                }
            }
        });
        // Safety dismiss in case the dialog is never closed
       new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires 20000 ms after this call and closes whatever dialog mDialog holds
                    // then: shown at 0 s, closed at 5 s and shown again at 15 s, the second dialog
                    // closes at 20 s.
                    dismissProgressDialog(context);
                }
            },20000L);
    }

    public void dismissProgressDialog(Activity activity) {
        // Skipped for a finishing activity; onDestroy dismisses the dialog in that case.
        if (activity.isFinishing())
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    public void hiddenKeyBoard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = context.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
