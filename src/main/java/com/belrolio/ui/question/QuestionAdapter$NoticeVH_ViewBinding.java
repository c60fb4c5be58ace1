/*
 * Looks up the five views of a question row by id and assigns each to the matching field of a
 * NoticeVH, then lets unbind clear those fields again. Each lookup must find a view of the given
 * type, or the library call fails with the quoted field name in its message.
 */
package com.belrolio.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast_pick.app.R;

@SuppressWarnings("deprecation")
public class QuestionAdapter$NoticeVH_ViewBinding implements Unbinder {

    /**
     * Runs once per holder, and keeps the target so that unbind can later null the same fields.
     */
    public QuestionAdapter$NoticeVH_ViewBinding(QuestionAdapter.NoticeVH target, View view) {
        this.target = target;
        target.tvQuestionTitle = Utils.findRequiredViewAsType(view, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
        target.tvQuestionDetail = Utils.findRequiredViewAsType(view, R.id.tv_question_detail, "field 'tvQuestionDetail'", TextView.class);
        target.tvImgArrow = Utils.findRequiredViewAsType(view, R.id.img_arrow, "field 'tvImgArrow'", ImageView.class);
        target.llQuestionDetail = Utils.findRequiredViewAsType(view, R.id.ll_question_detail, "field 'llQuestionDetail'", LinearLayout.class);
        target.llQuestionTitle = Utils.findRequiredViewAsType(view, R.id.ll_question_title, "field 'llQuestionTitle'", LinearLayout.class);
    }


    @Override
    public void unbind() {
        QuestionAdapter.NoticeVH target = this.target;
        // The first unbind sets target to null, so a second unbind on the same binding throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestionTitle = null;
        target.tvQuestionDetail = null;
        target.tvImgArrow = null;
        target.llQuestionDetail = null;
        target.llQuestionTitle = null;

    }

    /**
     * Set by the constructor and reset to null by unbind; null marks a binding that has already
     * been cleared.
     */
    private QuestionAdapter.NoticeVH target;
}
