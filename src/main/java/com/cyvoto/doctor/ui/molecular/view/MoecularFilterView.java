/*
 * A compact, four-column grid of selectable filter labels, backed by a LabelAdapter that was given
 * the items list and the selected set. setList builds the visible cells from a source list: it
 * puts an empty-choice entry first, and when collapsed it cuts the list off with a "more" cell,
 * while when expanded it may add an "up" cell at the end. Tapping "more" or "up" flips expanded
 * and rebuilds from allItems. Tapping any other label replaces the single selection and reports it
 * to the SelectionListener.
 */
package com.cyvoto.doctor.ui.molecular.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.ui.mainpage.patient.filter.LabelAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MoecularFilterView extends LinearLayout {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private Context context;

    private LabelAdapter adapter;

    /**
     * Cells currently shown; setList rebuilds this list in place, and the adapter was given this
     * same list object.
     */
    private List<LabelInfo> items = new ArrayList<>();

    /**
     * Full label list from the last outside call to setList, kept so the more and up cells can
     * rebuild the grid without the caller.
     */
    private List<LabelInfo> allItems = new ArrayList<>();

    /**
     * Click handling and setList keep at most one entry in this set.
     */
    private Set<LabelInfo> selected = new HashSet<>();

    private LabelInfo emptyInfo;
    private LabelInfo moreInfo;
    private LabelInfo upInfo;

    /**
     * True while every label is shown; only the more and up cells change it.
     */
    boolean expanded;

    SelectionListener listener;

    private int spanCount;

    public MoecularFilterView(Context context) {
        super(context);
        init(context);
    }

    public MoecularFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without attaching and then added by hand; ButterKnife.bind runs after addView
        // so the RecyclerView can be found inside this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_recyclerview, this, false);
        // transparent background
        rootView.setBackgroundColor(0);
        addView(rootView);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        adapter = new LabelAdapter(items, selected);
        adapter.singleSelect = true;
        mRecyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerview.setAdapter(adapter);
        // Starts with no cells; passing null also leaves allItems untouched.
        setList(null);
        adapter.setItemClickListener(new ItemClickListener<LabelInfo>() {
            @Override
            public void itemClick(View view, LabelInfo labelInfo, int position) {
                // The more and up cells only toggle expanded and rebuild from allItems; they never
                // touch the selection.
                if (labelInfo.isMore()) {
                    expanded = true;
                    setList(allItems);
                    adapter.notifyDataSetChanged();
                } else if (labelInfo.isUp()) {
                    expanded = false;
                    setList(allItems);
                    adapter.notifyDataSetChanged();
                } else {
                    // Tapping the label that is already selected does nothing, so the listener
                    // fires only on a real change.
                    if (selected.contains(labelInfo))
                        return;
                    selected.clear();
                    selected.add(labelInfo);

                    if (listener != null) {
                        // The listener receives the live selected set itself.
                        listener.onSelectionChanged(selected);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setList(List<LabelInfo> infos) {
        items.clear();
        // A fresh empty-choice entry is made on every call; it goes first and becomes the
        // selection only when nothing is selected yet.
        emptyInfo = LabelInfo.createEmptyInfo();
        if (infos != null && infos.size() != 0) {
            items.add(emptyInfo);
            if (selected.size() == 0)
                selected.add(emptyInfo);
        }

        if (infos != null) {
            int itemsNum = 5; //显示item数量
            // When more or up pass allItems itself, clearing it here would also empty infos, so
            // the copy is skipped.
            if (infos != allItems) {
                allItems.clear();
                allItems.addAll(infos);
            }

            if (!expanded) {
                // Collapsed: labels are copied up to index itemsNum, then the more cell is added
                // and the method returns. With 10 labels this gives empty + 6 labels + more = 8
                // cells; with 6 or fewer labels, all are shown and there is no more cell.
                for (int i = 0; i < infos.size(); i++) {
                    items.add(infos.get(i));
                    if (i == itemsNum) {
                        // The more and up cells are created once and reused on later rebuilds.
                        if (moreInfo == null) {
                            moreInfo = LabelInfo.createMoreInfo();
                        }
                        items.add(moreInfo);
                        return;
                    }
                }

            } else {
                items.addAll(infos);

                // Expanded: every label is shown, plus an up cell only when there are more than 7.
                // With 10 labels this gives empty + 10 + up = 12 cells.
                if (infos.size() > 7) {
                    if (upInfo == null) {
                        upInfo = LabelInfo.createUpInfo();
                    }
                    items.add(upInfo);
                }
            }
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(Set<LabelInfo> selected);
    }
}
