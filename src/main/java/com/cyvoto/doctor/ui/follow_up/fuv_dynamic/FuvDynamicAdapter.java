/*
 * Draws follow-up events as a timeline, where each row shows a date, a description, a dot icon and
 * a connecting line, and reads its entry from the list the activity owns. Rows of the two
 * questionnaire types get a questionnaire label, an arrow and an enabled card that reports the
 * entry to the ItemClickListener. Other rows are plain and disabled. Item count, empty text and
 * holder creation are supplied to BaseRecyclerAdapter2, and the header hooks return null.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FuvDynamicInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class FuvDynamicAdapter extends BaseRecyclerAdapter2 {


    /**
     * The activity's own list, not a copy, so rows follow whatever showData put in it.
     */
    private List<FuvDynamicInfo> data;
    private ItemClickListener<FuvDynamicInfo> listener;

    public FuvDynamicAdapter(List<FuvDynamicInfo> dataList, ItemClickListener<FuvDynamicInfo> listener) {
        this.listener = listener;
        this.data = dataList;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder v, final int pos) {
        if (v instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) v;
            final FuvDynamicInfo item = data.get(pos);
            // Date patterns treat non-Latin characters as literal text, so the Chinese characters
            // print as written, and the label appended below appears after the time in the same
            // way.
            String dateFormat = "MM月dd日 HH:mm";
            if (item.getType().equals("DR_WRITE_PATIENT_QUESTION")
                    || item.getType().equals("PATIENT_WRITE_QUESTION")) {
                dateFormat +=" 随访问卷";
                // Enabled state, icon and compound drawable are set in both branches because
                // holders are reused; a row last used for a questionnaire would otherwise keep its
                // arrow.
                holder.cvContent.setEnabled(true);
                holder.iv.setImageResource(R.mipmap.icon_shijianwenjuan);
                    Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_jinru, null);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without them the arrow would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tvName.setCompoundDrawables(null,null, drawable,null);
            }else {
                // The click listener is still attached below, but a disabled card does not perform
                // clicks, so only questionnaire rows reach the listener.
                holder.cvContent.setEnabled(false);
                holder.iv.setImageResource(R.mipmap.icon_shijiansheding);
                holder.tvName.setCompoundDrawables(null,null,null,null);
            }

            holder.tvDate.setText(TimeUtils.milliseconds2String(item.getCreateTime(),
                    dateFormat));
            holder.tvName.setText(item.getDescription());
            holder.cvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(v, item, pos);
                }
            });
            // INVISIBLE rather than GONE keeps every row's layout the same size. With 3 entries,
            // only position 2 hides its connecting line.
            holder.line.setVisibility(pos == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无数据";
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuv_dynamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getDataItemCount() {
        // Counts only entries; the footer row belongs to the LoadMoreAdapter wrapper.
        return data.size();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.sdv_dot)
        ImageView iv;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cv_content)
        CardView cvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
