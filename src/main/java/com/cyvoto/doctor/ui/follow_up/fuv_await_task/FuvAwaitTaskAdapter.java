/*
 * Binds pending follow-up task items to list rows. Each row gets a type icon and label, chosen by
 * matching the item's type string to a TaskType name, plus a patient summary with the name
 * colored, the description and the creation time. Taps and long presses go to the
 * ItemActionListener with the item and its bind-time position, and an empty list shows a custom
 * message with an icon above it.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.cyvoto.doctor.model.pojo.FuvAwaitItemInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

/***
 * 待办列表适配器
 */
public class FuvAwaitTaskAdapter extends BaseRecyclerAdapter2 {
    /**
     * Kept by reference from the constructor, so later changes to the caller's list show once the
     * adapter is notified.
     */
    protected List<FuvAwaitItemInfo> items;
    protected ItemActionListener     listener;

    public FuvAwaitTaskAdapter(List<FuvAwaitItemInfo> list, ItemActionListener listener) {
        this.items = list;
        this.listener = listener;

    }

    /**
     * 任务类型：随访开始时间设置、随访问卷填写、设置随访计划、工单任务
     */
    public enum TaskType {
        /**
         * bindType compares these names with the item's type string; a type that matches none of
         * them sets neither the icon nor the label.
         */
        SET_TIME, WRITE_QUESTION, SET_FUV_PROJECT, WORK_ORDER
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {//将数据move到对应item
        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;
            final FuvAwaitItemInfo item = items.get(position);
            bindType(vh, item);
            UserInfo patient = item.getPatient();
            StringBuilder info = new StringBuilder();
            info.append(patient.getName());
            // Gender MAN shows 男; any other value, null included, shows 女.
            info.append("  " + ("MAN".equals(patient.getGender()) ? "男" : "女") + "  ");
            // The age part and its trailing spaces appear only when age is non-empty, so a row
            // without age joins the gender part straight to the phone.
            if (!TextUtils.isEmpty(patient.getAge())) {
                info.append(patient.getAge() + "岁");
                info.append("  ");
            }
            info.append(patient.getPhone());
            SpannableString spannableString = new SpannableString(info.toString());
            ForegroundColorSpan span = new ForegroundColorSpan(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color
                    .primary_text, null));
            // The span covers only the name's characters, from 0 to its length; a three-character
            // name colors indexes 0 to 2 and leaves the rest in the default color.
            spannableString.setSpan(span, 0, patient.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvName.setText(spannableString);

            vh.tvDesc.setText(item.getDescription());
            // Creation time is in milliseconds and is formatted as month, day and 24-hour time.
            vh.tvDate.setText(TimeUtils.milliseconds2String(item.getCreateTime(), "MM月dd日 HH:mm"));

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the tap does nothing.
                    if (listener != null)
                        listener.onItemSelect(v, item, position);
                }
            });
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemAction(v, item, position);
                    // Returning true consumes the long press, so no click is also delivered.
                    return true;
                }
            });
        }
    }

    private void bindType(ViewHolder vh, FuvAwaitItemInfo item) {
        if (TaskType.SET_TIME.name().equals(item.getType())) {
            vh.ivType.setImageResource(R.mipmap.icon_rwsfsj);
            vh.tvType.setText("随访开始时间设置");
        } else if (TaskType.WRITE_QUESTION.name().equals(item.getType())) {
            vh.ivType.setImageResource(R.mipmap.icon_rwsf);
            vh.tvType.setText("随访问卷填写");
        } else if (TaskType.SET_FUV_PROJECT.name().equals(item.getType())) {
            vh.ivType.setImageResource(R.mipmap.icon_rwbd);
            vh.tvType.setText("设置随访计划");
        } else if (TaskType.WORK_ORDER.name().equals(item.getType())) {
            vh.ivType.setImageResource(R.mipmap.icon_rwsf);
            vh.tvType.setText("工单任务");
        }
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // No header row is created.
        return null;
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无数据";
    }

    @Override
    protected void onEmptyViewHolder(EmptyViewHolder holder) {
        super.onEmptyViewHolder(holder);
        // Replaces the base empty text with this adapter's message and puts the icon above it; the
        // bounds are set first so it draws at its minimum size.
        holder.tvEmptyView.setText("赞，所有任务都做完了");
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_wqdb, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvEmptyView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuv_await_task, parent, false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_type)
        TextView  tvType;
        @BindView(R.id.tv_date)
        TextView  tvDate;
        @BindView(R.id.tv_name)
        TextView  tvName;
        @BindView(R.id.tv_desc)
        TextView  tvDesc;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the inflated row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A click reports through onItemSelect and a long press through onItemAction, both with the
     * item and its bind-time position.
     */
    public interface ItemActionListener extends ItemClickListener<FuvAwaitItemInfo> {
        void onItemSelect(View view, Object item, int pos);

        void onItemAction(View view, FuvAwaitItemInfo item, int pos);
    }

}
