/*
 * Implements ButterKnife's Unbinder for ByTypeFragment by finding each required view in the source
 * layout by ID and storing it in the fragment's fields. The constructor also connects the
 * load-more and back views to the fragment's onLoadMore and typeBack methods through debouncing
 * click listeners. It keeps its own references to those two views so that unbind can detach their
 * listeners. unbind then nulls every field it set, and it may run only once per binding.
 */
package com.belrolio.ui.restaurant;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class ByTypeFragment_ViewBinding implements Unbinder {
  private ByTypeFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; it is the same view stored in
   * target.tvLoadMoreShop.
   */
  private View loadMoreView;

  /**
   * The back view has no field on the fragment, so this is the only reference unbind has for
   * removing its listener.
   */
  private View backView;

  public ByTypeFragment_ViewBinding(final ByTypeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the ID is missing from the layout or the view has
    // another type, using the quoted field name in the message.
    target.sceneType = Utils.findRequiredViewAsType(source, R.id.scene_type, "field 'sceneType'", LinearLayout.class);
    target.refreshGenres = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_genres, "field 'refreshGenres'", MySwipeRefreshLayout.class);
    target.rcvGrid = Utils.findRequiredViewAsType(source, R.id.rcv_list_data, "field 'rcvGrid'", GridView.class);
    target.llFilterGenres = Utils.findRequiredViewAsType(source, R.id.ll_filter_genres, "field 'llFilterGenres'", LinearLayout.class);
    target.tvNodataType = Utils.findRequiredViewAsType(source, R.id.tv_no_data_type, "field 'tvNodataType'", TextView.class);
    target.txtFilterItem = Utils.findRequiredViewAsType(source, R.id.txt_filter_item, "field 'txtFilterItem'", TextView.class);
    target.iconFilterItem = Utils.findRequiredViewAsType(source, R.id.icon_filter_item, "field 'iconFilterItem'", ImageView.class);
    target.sceneShop = Utils.findRequiredViewAsType(source, R.id.scene_shop, "field 'sceneShop'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.txtTitleGenre = Utils.findRequiredViewAsType(source, R.id.txt_title_genre, "field 'txtTitleGenre'", TextView.class);
    target.refreshShop = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshShop'", MySwipeRefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    // The view is fetched once untyped and then cast, so the same instance serves both the field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMoreShop' and method 'onLoadMore'");
    target.tvLoadMoreShop = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMoreShop'", Button.class);
    loadMoreView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onLoadMore is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadMore();
      }
    });
    target.rcvRestaurant = Utils.findRequiredViewAsType(source, R.id.rcv_list_restaurant, "field 'rcvRestaurant'", RecyclerView.class);
    // Only the click is bound here; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'typeBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeBack();
      }
    });
  }

  @Override
  public void unbind() {
    ByTypeFragment target = this.target;
    // A second unbind on the same binding fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    target.sceneType = null;
    target.refreshGenres = null;
    target.rcvGrid = null;
    target.llFilterGenres = null;
    target.tvNodataType = null;
    target.txtFilterItem = null;
    target.iconFilterItem = null;
    target.sceneShop = null;
    target.llFilter = null;
    target.txtTitleGenre = null;
    target.refreshShop = null;
    target.tvNodata = null;
    target.tvLoadMoreShop = null;
    target.rcvRestaurant = null;

    // Removing the listeners drops the anonymous handlers, which capture the fragment, from views
    // that may outlive it.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
