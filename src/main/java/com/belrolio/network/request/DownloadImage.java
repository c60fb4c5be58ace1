/*
 * Prefetches one image by submitting a background Glide load for the URL, so Glide's caches hold
 * it; nothing keeps or displays the result. run checks the inputs and cacheImage issues the
 * request.
 */
package com.belrolio.network.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DownloadImage {
    public static final String TAG = DownloadImage.class.getName();

    protected Context context;
    protected String mUrl = "";


    /**
     * mUrl must not be null, because run calls isEmpty on it.
     */
    public DownloadImage(Context context, String mUrl) {
        this.context = context;
        this.mUrl = mUrl;
    }

    public void run() {
        // Does nothing without a context or a URL.
        if (context != null && !mUrl.isEmpty()) {
            cacheImage();
        }
    }

    protected void cacheImage() {
        // Glide.with ties the request to the lifecycle of the stored context, so an activity
        // context ends it when that activity is destroyed.
        Glide.with(context)
                .load(mUrl)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide carry on with its default
                        // handling; neither outcome is acted on here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
    }
}
