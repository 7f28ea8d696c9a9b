/*
 * A generic list tab that shows either KeyValueInfo or QuestionnaireInfo items in rows built from
 * a layout id. newInstance stores the layout id in the arguments, onCreateFragmentView reads it
 * back, and initView attaches KeyValueAdapter, which inflates that layout for each row.
 * updateItems may be called before or after the view exists, because items is one list shared with
 * the adapter. Taps call the listener field at tap time, so setListener works before or after rows
 * are bound.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.key_value;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.KeyValueInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the plan detail: one row per item, drawn with the row layout given to newInstance
 * (its tv_key and tv_value). Advice items show their key and value, questionnaires their name and
 * description. A tap goes to the listener, when one is set.
 */
public class KeyValueFragment<T> extends BaseFragment {

    /**
     * Argument keys. ARG_TITLE is stored by newInstance but not read anywhere in this class.
     */
    private static final String ARG_LAYOUT = "param_layout";
    private static final String ARG_TITLE = "param_title";

    private RecyclerView mRecyclerView;
    /**
     * Final and shared with the adapter; updateItems refills it in place, so the adapter never
     * needs a new list.
     */
    private final List<T> items = new ArrayList<>();
    private ItemClickListener<T> listener;
    private KeyValueAdapter adapter;
    /**
     * Set in onCreateFragmentView and read in onCreateViewHolder, so no holder is made before the
     * view is created.
     */
    private int itemLayout;

    public static <T> KeyValueFragment<T> newInstance(int itemLayout, String title) {
        KeyValueFragment<T> fragment = new KeyValueFragment<>();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, itemLayout);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; items given before the view exists are shown once it is built.
     */
    public void updateItems(List<T> newItems) {
        // Copies the elements, so later changes to the caller's list do not appear until
        // updateItems is called again; a null list throws at addAll.
        items.clear();
        items.addAll(newItems);
        // Before initView the adapter is null and only the list is filled; the adapter later reads
        // it through getItemCount.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the arguments that newInstance sets; a fragment built without them has null
        // arguments and throws here.
        itemLayout = getArguments().getInt(ARG_LAYOUT);
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    @Override
    public void initView() {
        // Needs getView() to be non-null, so it must run only after the view from
        // onCreateFragmentView exists.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KeyValueAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A KeyValueInfo gives its key and a QuestionnaireInfo its name; any other type gives null,
     * which TextView.setText shows as empty text.
     */
    private static CharSequence keyOf(Object item) {
        if (item instanceof KeyValueInfo) {
            return ((KeyValueInfo) item).getKey();
        }
        return item instanceof QuestionnaireInfo ? ((QuestionnaireInfo) item).getName() : null;
    }

    /**
     * Same type dispatch as keyOf: KeyValueInfo gives its value, QuestionnaireInfo its
     * description, anything else null.
     */
    private static CharSequence valueOf(Object item) {
        if (item instanceof KeyValueInfo) {
            return ((KeyValueInfo) item).getValue();
        }
        return item instanceof QuestionnaireInfo ? ((QuestionnaireInfo) item).getDescription() : null;
    }

    private class KeyValueAdapter extends RecyclerView.Adapter<KeyValueHolder> {

        @Override
        public KeyValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the layout id taken from the arguments, so every row of one fragment shares the
            // same layout.
            return new KeyValueHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(KeyValueHolder holder, final int position) {
            // Captured as final so the click handler reports the item bound to this row, even if
            // the holder is reused later.
            final T item = items.get(position);
            holder.tvKey.setText(keyOf(item));
            holder.tvValue.setText(valueOf(item));
            // A new handler is set on every bind and replaces the one from the previous item this
            // holder showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets a fragment without a listener still show rows; taps then
                    // do nothing.
                    if (listener != null) {
                        listener.itemClick(v, item, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class KeyValueHolder extends RecyclerView.ViewHolder {
        final TextView tvKey;
        final TextView tvValue;

        KeyValueHolder(View itemView) {
            super(itemView);
            // The row layout must contain tv_key and tv_value; without them these fields are null
            // and onBindViewHolder throws.
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
