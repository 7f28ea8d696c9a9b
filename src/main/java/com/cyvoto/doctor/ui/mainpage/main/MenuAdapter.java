/*
 * Lists more-menu entries, each with a name, an icon found by name among the app's mipmap
 * resources and a red new-item flag, and passes taps to an optional listener. Rows are inflated
 * from the label layout, and ViewHolder binds its three views through ButterKnife when
 * constructed.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<MoreItemInfo> items;
  private ItemClickListener<MoreItemInfo> listener;

  public MenuAdapter(Context context, List<MoreItemInfo> items, ItemClickListener<MoreItemInfo> listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Shares item_index_label_layout with IndexLabelAdapter, so that layout must also hold iv_logo
    // and tv_red_flag.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_label_layout, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;
    final MoreItemInfo item = items.get(position);
    viewHolder.tvLabel.setText(item.getAppName());
    // getIdentifier returns 0 when no mipmap has that name, so each entry's icon name must match a
    // resource in this package.
    int resId = context.getResources().getIdentifier(item.getAppIcon(), "mipmap", context.getPackageName());
    viewHolder.ivLogo.setImageResource(resId);
    // INVISIBLE rather than GONE keeps the flag's space, so the row layout stays the same whether
    // or not an item is new.
    viewHolder.tvRedFlag.setVisibility(item.isNewItem() ? View.VISIBLE : View.INVISIBLE);
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The position is the one captured at bind time.
          listener.itemClick(v, item, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_red_flag)
    TextView tvRedFlag;

    ViewHolder(View itemView) {
      super(itemView);
      // Binding here fills ivLogo, tvLabel and tvRedFlag before onBindViewHolder uses them; the
      // row layout must contain all three ids.
      ButterKnife.bind(this, itemView);
    }

  }
}
