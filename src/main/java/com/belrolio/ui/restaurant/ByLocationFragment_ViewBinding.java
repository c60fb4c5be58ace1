/*
 * Binds the sixteen view fields of ByLocationFragment, covering the refresh layout, filter rows,
 * search box and button, take-away, drive-through and delivery search buttons with their totals,
 * no-data text, load-more button, restaurant list and scroll view. The constructor looks each one
 * up by id in the fragment's root view, and unbind nulls them all along with the stored target.
 * Construct once and unbind at most once, because the cleared target is what makes a second unbind
 * throw.
 */
package com.belrolio.ui.restaurant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class ByLocationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding owns; null after unbind, which is the cleared marker.
   */
  private ByLocationFragment target;

  /**
   * Each lookup throws if its id is missing under source or the view is not of the requested
   * class. In that case binding stops at that field and the later fields stay unset.
   */
  public ByLocationFragment_ViewBinding(ByLocationFragment target, View source) {
    this.target = target;

    // The view with this id must be a MySwipeRefreshLayout or a subclass of it, not just any swipe
    // layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.lnFilter = Utils.findRequiredViewAsType(source, R.id.ln_filter, "field 'lnFilter'", LinearLayout.class);
    target.containerTextSearch = Utils.findRequiredViewAsType(source, R.id.container_text_search, "field 'containerTextSearch'", RelativeLayout.class);
    target.btnSearchTakeAway = Utils.findRequiredViewAsType(source, R.id.btn_search_take_away, "field 'btnSearchTakeAway'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.txtTotalTakeAway = Utils.findRequiredViewAsType(source, R.id.txt_total_take_away, "field 'txtTotalTakeAway'", TextView.class);
    target.btnSearchByDrive = Utils.findRequiredViewAsType(source, R.id.btn_search_by_drive, "field 'btnSearchByDrive'", LinearLayout.class);
    target.txtTotalByDrive = Utils.findRequiredViewAsType(source, R.id.txt_total_by_drive, "field 'txtTotalByDrive'", TextView.class);
    target.btnSearchDelivery = Utils.findRequiredViewAsType(source, R.id.btn_search_delivery, "field 'btnSearchDelivery'", LinearLayout.class);
    target.txtTotalDelivery = Utils.findRequiredViewAsType(source, R.id.txt_total_delivery, "field 'txtTotalDelivery'", TextView.class);
    target.edtInputSearch = Utils.findRequiredViewAsType(source, R.id.edt_input_search, "field 'edtInputSearch'", EditText.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    // Bound as Button, so the view under tv_load_more must be a Button for the lookup to pass.
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'tvLoadMore'", Button.class);
    target.rcvRestaurant = Utils.findRequiredViewAsType(source, R.id.rcv_list_restaurant, "field 'rcvRestaurant'", RecyclerView.class);
    // The lookup uses the id spelled llScrollView, not a lower-case id, so the layout must use
    // that exact spelling.
    target.llScrollView = Utils.findRequiredViewAsType(source, R.id.llScrollView, "field 'llScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ByLocationFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so after unbind this binding no longer refers to the fragment.
    this.target = null;

    target.refreshLayout = null;
    target.llFilter = null;
    target.lnFilter = null;
    target.containerTextSearch = null;
    target.btnSearchTakeAway = null;
    target.btnSearch = null;
    target.txtTotalTakeAway = null;
    target.btnSearchByDrive = null;
    target.txtTotalByDrive = null;
    target.btnSearchDelivery = null;
    target.txtTotalDelivery = null;
    target.edtInputSearch = null;
    target.tvNodata = null;
    target.tvLoadMore = null;
    target.rcvRestaurant = null;
    target.llScrollView = null;
  }
}
