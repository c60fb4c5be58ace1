/*
 * Click listener that ignores repeat taps: onSingleClick runs only when more than 1500 ms of
 * uptime have passed since the previous click.
 */
package com.belrolio.network.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1500;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - mLastClickTime;
        // Stored even for ignored clicks, so rapid tapping keeps extending the block.
        mLastClickTime = currentTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL) return;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
