/*
 * Provides a Google map fragment that reports when the user presses or lifts a finger on the map.
 * onCreateView places a transparent, full-size TouchableWrapper on top of the map's own view. The
 * wrapper calls the registered listener on those touches and then passes every event on unchanged.
 * setListener has to be called before the first touch, because the wrapper calls the listener
 * without checking for null.
 */
package com.belrolio.ui.restaurant;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomSupportMapFragment extends SupportMapFragment {
    public interface OnTouchListener {
        void onTouch();
    }
    private OnTouchListener mListener;

    public CustomSupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        // The overlay stays transparent so the map beneath it is still visible.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Only press and release notify the listener; move and cancel events pass through
                // silently.
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // The wrapper has no children and is not clickable, so this normally returns false and
            // the touch continues to the map view beneath it.
            return super.dispatchTouchEvent(event);
        }
    }
}
