/*
 * Assigns a notice row's date, content and background views to a NoticeVH by resource id, and
 * clears them again on unbind. The constructor must run before any of the holder's view fields are
 * read.
 */
package com.belrolio.ui.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class NoticeAdapter$NoticeVH_ViewBinding implements Unbinder {
  private NoticeAdapter.NoticeVH target;

  public NoticeAdapter$NoticeVH_ViewBinding(NoticeAdapter.NoticeVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_notice, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContent'", TextView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.NoticeVH target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvContent = null;
    target.llBackground = null;
  }
}
