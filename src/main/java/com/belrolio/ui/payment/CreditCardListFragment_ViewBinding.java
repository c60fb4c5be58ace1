/*
 * Binds the card-list fragment's RecyclerView field and routes taps on the add-card button to
 * addNewCard. The button view is kept so unbind can detach its listener. unbind clears all of this
 * and throws if it is called a second time.
 */
package com.belrolio.ui.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

public class CreditCardListFragment_ViewBinding implements Unbinder {
  private CreditCardListFragment target;

  private View btnAddCardView;

  @UiThread
  public CreditCardListFragment_ViewBinding(final CreditCardListFragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list_view, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_card, "method 'addNewCard'");
    btnAddCardView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens the
    // add-card screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;

    // Removing the listener drops the anonymous class's reference to the fragment before the view
    // itself is released.
    btnAddCardView.setOnClickListener(null);
    btnAddCardView = null;
  }
}
