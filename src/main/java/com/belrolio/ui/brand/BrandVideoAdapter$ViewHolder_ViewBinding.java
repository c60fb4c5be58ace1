/*
 * Connects a BrandVideoAdapter.ViewHolder's title text and YouTube player view to the views in its
 * row layout, and clears both fields on unbind. Each required lookup finds the view by id in
 * source and casts it, and it throws if the layout lacks that view.
 */
package com.belrolio.ui.brand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class BrandVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandVideoAdapter.ViewHolder target;

  public BrandVideoAdapter$ViewHolder_ViewBinding(BrandVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtMovieName = Utils.findRequiredViewAsType(source, R.id.txt_movie_name, "field 'txtMovieName'", TextView.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    BrandVideoAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMovieName = null;
    target.youTubePlayerView = null;
  }
}
