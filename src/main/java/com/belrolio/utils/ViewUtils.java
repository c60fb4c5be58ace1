package com.belrolio.utils;

import android.content.res.Resources;

/**
 * View size helpers that use the system display metrics, so they need no Context.
 */
public class ViewUtils {

    private ViewUtils() {
        throw new UnsupportedOperationException("You can't to create instantiate of class " + ViewUtils.class.getName());
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
