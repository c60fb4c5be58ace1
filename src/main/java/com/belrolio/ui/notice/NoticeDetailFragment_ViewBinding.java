/*
 * Assigns the detail screen's date, title, content and two button views to NoticeDetailFragment's
 * fields by id, and sets them to null on unbind so the fragment no longer holds the view tree. The
 * binder keeps the target reference until unbind, which may run only once.
 */
package com.belrolio.ui.notice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class NoticeDetailFragment_ViewBinding implements Unbinder {
  private NoticeDetailFragment target;

  public NoticeDetailFragment_ViewBinding(NoticeDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, so the layout must contain
    // all five views.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_notice, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnOpenBrand = Utils.findRequiredViewAsType(source, R.id.btn_open_brand, "field 'btnOpenBrand'", Button.class);
    target.btnOpenProduct = Utils.findRequiredViewAsType(source, R.id.btn_open_product, "field 'btnOpenProduct'", Button.class);
  }

  @Override
  public void unbind() {
    NoticeDetailFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnOpenBrand = null;
    target.btnOpenProduct = null;
  }
}
