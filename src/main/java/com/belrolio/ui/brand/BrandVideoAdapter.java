/*
 * Lists a brand's videos in a RecyclerView, one row per ModelMovie showing its title and an
 * embedded YouTube player. Each ViewHolder binds itself in onBind and cues the row's movie code on
 * its player. If the holder already has a ready player, the code is cued at once. Otherwise a
 * listener cues the latest code when the player becomes ready. The fragment passed in supplies the
 * lifecycle each player view observes, and setItems swaps the list and redraws all rows.
 */
package com.belrolio.ui.brand;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelMovie;
import com.belrolio.ui.base.BaseViewHolder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

public class BrandVideoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 1;
    private List<ModelMovie> mYoutubeVideos;
    private Fragment fragment;
    /**
     * A single metrics object is shared by all holders and refilled on each bind.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();

    public BrandVideoAdapter(List<ModelMovie> mYoutube, Fragment fragment) {
        this.mYoutubeVideos = mYoutube;
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_video, parent, false));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show until setItems supplies one.
        if (mYoutubeVideos != null && mYoutubeVideos.size() > 0) {
            return mYoutubeVideos.size();
        } else {
            return 0;
        }
    }

    /**
     * Stores the given list itself rather than a copy, then redraws every row.
     */
    public void setItems(List<ModelMovie> yslVideos) {
        mYoutubeVideos = yslVideos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.youtube_player_view)
        YouTubePlayerView youTubePlayerView;
        @BindView(R.id.txt_movie_name)
        TextView txtMovieName;
        /**
         * Set once the player reports ready, then reused for each later bind of this holder.
         */
        private YouTubePlayer mPlayer;
        /**
         * Holds the code of the movie currently bound. It is a field so that onReady, which can
         * fire after several rebinds, cues the latest code.
         */
        private String mMovieCode;
        /**
         * Makes sure each holder adds only one ready listener, however often it is rebound before
         * its player is ready.
         */
        private boolean mListenerAdded;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            if (mYoutubeVideos.size() > 0) {
                ModelMovie data = mYoutubeVideos.get(position);
                ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // The title is set when present, otherwise the row's title is cleared.
                if (data.getMovieTitle() != null) {
                    txtMovieName.setText(data.getMovieTitle());
                } else {
                    txtMovieName.setText("");
                }
                // Ties the player view to the fragment's lifecycle. This runs on every bind,
                // including rebinds of a recycled holder.
                fragment.getLifecycle().addObserver(youTubePlayerView);
                // This must be stored before the branch below, because onReady reads this field
                // rather than a captured value.
                mMovieCode = data.getMovieCode();
                if (mPlayer != null) {
                    // cueVideo loads the video at 0 seconds without starting playback.
                    mPlayer.cueVideo(mMovieCode, 0);
                } else if (!mListenerAdded) {
                    mListenerAdded = true;
                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
                        super.onVideoId(youTubePlayer, videoId);
                    }

                    @Override
                    public void onReady(YouTubePlayer youTubePlayer) {
                        // Keeps the player so that later binds cue directly instead of waiting for
                        // this callback.
                        mPlayer = youTubePlayer;
                        String url = mMovieCode;
                        youTubePlayer.cueVideo(url, 0);
                    }
                });
                }


            }
        }

        @Override
        protected void clear() {

        }
    }
}
