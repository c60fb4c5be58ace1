/*
 * Binds the fragment's list view and empty-state label to their fields by id, and nulls both again
 * on unbind, after which the fragment's empty-list check finds the label null and skips it.
 */
package com.belrolio.ui.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

@SuppressWarnings("deprecation")
public class QuestionFragment_ViewBinding implements Unbinder  {

    public QuestionFragment_ViewBinding(QuestionFragment target, View view) {
        this.target = target;

        target.rcvListData = Utils.findRequiredViewAsType(view, R.id.rcv_list_data, "field 'rcvListData'", RecyclerView.class);
        target.tvNodata = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionFragment target = this.target;
        // The first unbind clears target, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcvListData = null;
        target.tvNodata = null;
    }

    private QuestionFragment target;
}
