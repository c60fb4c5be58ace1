/*
 * Looks up the notice list screen's swipe layout, list and empty-data text by id and assigns them
 * to NoticeFragment's fields, then sets all three to null on unbind. After unbind, the fragment's
 * late network callbacks must null-check these views, as checkNodata does.
 */
package com.belrolio.ui.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;
import com.belrolio.ui.custom.MySwipeRefreshLayout;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.rcvListNotice = Utils.findRequiredViewAsType(source, R.id.rcv_list_notice, "field 'rcvListNotice'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvListNotice = null;
    target.tvNodata = null;
  }
}
