/*
 * Feeds notice items into a RecyclerView. Each row shows the local-time release start and the
 * title, and its background color shows whether the status field is set. Rows are inflated from
 * item_notice and bound by ButterKnife. A tap forwards the item and its position to the click
 * listener inherited from BaseAdapter.
 */
package com.belrolio.ui.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelInformations;
import com.belrolio.ui.base.BaseAdapter;
import com.belrolio.utils.DateTimeUtils;

import java.util.List;

public class NoticeAdapter extends BaseAdapter<ModelInformations, NoticeAdapter.NoticeVH> {

    /**
     * Create instance NoticeAdapter
     *
     * @param mContext Activity context
     * @param mList    List data
     */
    public NoticeAdapter(Context mContext, List<ModelInformations> mList) {
        super(mContext, mList);
    }

    @Override
    protected void settingView(NoticeVH viewHolder, ModelInformations modelNotice, int position) {
        viewHolder.tvDate.setText(DateTimeUtils.getLocalTimeFormUTC(modelNotice.getRelease_period_start()));
        viewHolder.tvContent.setText(modelNotice.getTitle());
        // A null status picks the background color and any non-null status picks white; the detail
        // screen also treats a null status as the cue to send a read request.
        if(modelNotice.getStatus()==null) {
            viewHolder.llBackground.setBackgroundResource(R.color.background);
        } else {
            viewHolder.llBackground.setBackgroundResource(R.color.colorWhitePrimary);
        }
    }

    @NonNull
    @Override
    public NoticeVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice, viewGroup, false);
        return new NoticeVH(v);
    }

    class NoticeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_notice)
        TextView tvDate;
        @BindView(R.id.tv_content_notice)
        TextView tvContent;
        @BindView(R.id.ll_background)
        LinearLayout llBackground;

        NoticeVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it stays
                    // correct after inserts or removals; NO_POSITION during a pending layout is
                    // skipped.
                    int position = getAdapterPosition();
                    if (onClickItem != null && position != RecyclerView.NO_POSITION)
                        onClickItem.onClickItem(mDataSets.get(position), position);
                }
            });
        }


    }
}
