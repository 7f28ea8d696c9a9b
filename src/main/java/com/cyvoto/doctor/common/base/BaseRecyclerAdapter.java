/*
 * Decides the rows from mStatus and the data list, builds row holders by reflection from the
 * holder class and layout given to the constructor, and binds each row through the subclass's
 * onHandlerViewHolder or the shared empty view. mStatus starts at 0, which acts like STATUS_DATA,
 * so the rows show until setStatus(1).
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * List adapter with one row layout and an empty view. Rows are holders of the given class, built
 * from the row layout; a holder may be an inner class of the adapter subclass. setStatus(1) shows
 * the empty view (emptyIcon above emptyStr) instead of the rows, setStatus(2) shows the rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_DATA = 2;

    private static final int TYPE_ITEM = 0;
    /**
     * Kept apart from TYPE_ITEM so RecyclerView never hands an empty holder to a data row or the
     * reverse.
     */
    private static final int TYPE_EMPTY = 10001;

    /**
     * The caller's list itself is kept, so changes to it show after a notify call.
     */
    protected List<T> mInfos;
    protected String emptyStr;
    protected int emptyIcon;
    private final Class<VH> mHolderClass;
    private final int mLayoutId;
    private int mStatus;

    public BaseRecyclerAdapter(List<T> infos, Class<VH> holderClass, int layoutId) {
        mInfos = infos;
        mHolderClass = holderClass;
        mLayoutId = layoutId;
    }

    /**
     * 1: no data, the empty view is shown; 2: the rows are shown.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public int getItemCount() {
        if (mStatus == STATUS_EMPTY) {
            // One row for the empty view whatever the list holds, so a stale list is not drawn.
            return 1;
        }
        // A null list shows nothing, not even the empty view, unless the status is 1.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mStatus == STATUS_EMPTY ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(parent.getContext());
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return createHolder(view);
    }

    private VH createHolder(View view) {
        try {
            // A non-static nested holder needs the adapter as its hidden first constructor
            // argument; a top-level or static holder takes only the row view.
            boolean inner = mHolderClass.getEnclosingClass() != null && !Modifier.isStatic(mHolderClass.getModifiers());
            Constructor<VH> constructor;
            if (inner) {
                // Only works when this adapter is an instance of the holder's enclosing class, as
                // for a holder declared inside the adapter subclass.
                constructor = mHolderClass.getDeclaredConstructor(mHolderClass.getEnclosingClass(), View.class);
                // Lets a private holder constructor be used.
                constructor.setAccessible(true);
                return constructor.newInstance(this, view);
            }
            constructor = mHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            // Any reflection failure, such as a missing (View) constructor, stops the list here
            // rather than later.
            throw new IllegalStateException("cannot create " + mHolderClass.getName() + " for its row view", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            onEmptyViewHolder((EmptyViewHolder) holder);
        } else {
            // Every non-empty holder comes from createHolder, so it is a VH.
            onHandlerViewHolder((VH) holder, position);
        }
    }

    protected abstract void onHandlerViewHolder(VH holder, int position);

    /**
     * Shows emptyIcon and emptyStr and hides the button row; subclasses may set up the button.
     */
    protected void onEmptyViewHolder(EmptyViewHolder holder) {
        // Icon 0 means none; the image is hidden, so the text moves up to its place.
        if (emptyIcon != 0) {
            holder.imgEmpty.setImageResource(emptyIcon);
            holder.imgEmpty.setVisibility(View.VISIBLE);
        } else {
            holder.imgEmpty.setVisibility(View.GONE);
        }
        holder.tvEmpty.setText(emptyStr);
        // A subclass that wants the button calls this first and then shows layoutBtn and sets btn.
        holder.layoutBtn.setVisibility(View.GONE);
    }

    /**
     * Empty view: an icon, a text and a button row (layoutBtn holding btn), stacked and centred.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgEmpty;
        public TextView tvEmpty;
        public LinearLayout layoutBtn;
        public Button btn;

        EmptyViewHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            // Sizes are in dp turned into pixels: at density 2, the top padding is 160 px and the
            // bottom 80 px.
            root.setPadding(0, (int) (80 * density), 0, (int) (40 * density));
            // RecyclerView.LayoutParams because the row is a direct child of the list; full width
            // lets the centre gravity centre across the list.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            imgEmpty = new ImageView(context);
            root.addView(imgEmpty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tvEmpty = new TextView(context);
            tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvEmpty.setTextColor(Color.parseColor("#999999"));
            tvEmpty.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 15 dp gap between icon and text, and 20 dp before the button row.
            textParams.topMargin = (int) (15 * density);
            root.addView(tvEmpty, textParams);

            layoutBtn = new LinearLayout(context);
            layoutBtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonRowParams.topMargin = (int) (20 * density);
            root.addView(layoutBtn, buttonRowParams);

            btn = new Button(context);
            layoutBtn.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
