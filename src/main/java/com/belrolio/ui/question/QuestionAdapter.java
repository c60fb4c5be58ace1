/*
 * Shows a list of questions as expandable rows, with at most one row's detail panel open at a
 * time. Binding compares each row's index with the shared currentPosition to choose the panel
 * visibility and the arrow icon. Tapping a title sets or clears that position and redraws the
 * whole list, so the row that was open before closes. The view holder binds its fields by
 * annotation and passes whole-row taps to the click listener held by the base adapter.
 */
package com.belrolio.ui.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelQuestion;
import com.belrolio.ui.base.BaseAdapter;

import java.util.List;

public class QuestionAdapter extends BaseAdapter<ModelQuestion, QuestionAdapter.NoticeVH> {
    /**
     * Index of the expanded row, or -1 when no row is open. Because it is static, every instance
     * of this adapter shares it, and it keeps its value when a new adapter is created.
     */
    private static int currentPosition = -1;

    public QuestionAdapter(Context context, List<ModelQuestion> listNotice) {
        super(context, listNotice);
    }

    @Override
    protected void settingView(NoticeVH holder, final ModelQuestion model, final int index) {
        // For example, with currentPosition at 2 only the row at index 2 shows its detail and the
        // up arrow, and every other row is collapsed.
        if (currentPosition == index) {
            holder.llQuestionDetail.setVisibility(View.VISIBLE);
            holder.tvImgArrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.llQuestionDetail.setVisibility(View.GONE);
            holder.tvImgArrow.setImageResource(R.drawable.ic_arrow_down2);
        }
        holder.tvQuestionTitle.setText(model.getTitle());
        holder.llQuestionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a closed row opens it by storing its index, and tapping the open row
                // again stores -1 so that all rows close. A full refresh is used because two rows
                // can change state at once.
                if (currentPosition != index) {
                    currentPosition = index;
                    notifyDataSetChanged();
                } else {
                    currentPosition = -1;
                    notifyDataSetChanged();
                }

            }
        });
        // Null contents are shown as empty text, so a reused row never keeps the detail of an
        // earlier question.
        if (model.getContents() != null) {
            holder.tvQuestionDetail.setText(model.getContents());
        } else {
            holder.tvQuestionDetail.setText("");
        }
    }

    @Override
    public NoticeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but the row is not attached,
        // because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        return new NoticeVH(view);
    }

    class NoticeVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_question_detail)
        TextView tvQuestionDetail;
        @BindView(R.id.img_arrow)
        ImageView tvImgArrow;
        @BindView(R.id.ll_question_detail)
        LinearLayout llQuestionDetail;
        @BindView(R.id.ll_question_title)
        LinearLayout llQuestionTitle;

        NoticeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // laid out again, so the check keeps the list lookup in range.
                    if (onClickItem != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onClickItem.onClickItem(mDataSets.get(getAdapterPosition()), getAdapterPosition());
                }
            });


        }
    }
}
