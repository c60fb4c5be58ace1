package com.belrolio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fast_pick.app.R;

/**
 * Starts activities with the slide-in-from-right transition of BaseActivity.callAnimationGotoRight.
 */
public class ActivityUtils {

    private ActivityUtils() {
        throw new UnsupportedOperationException("You can't to create instantiate of class " + ActivityUtils.class.getName());
    }

    public static void gotoPageAnim(Context context, Class<?> cls) {
        gotoPageAnim(context, cls, null);
    }

    /**
     * bundle may be null. A context that is not an Activity cannot animate the change and needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity at all.
     */
    public static void gotoPageAnim(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
