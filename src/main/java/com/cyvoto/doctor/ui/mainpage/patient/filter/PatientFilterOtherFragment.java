/*
 * Shows every type-3 filter group as a title above a four-column label grid, all stacked in a
 * scroll view capped at 175dp. Each group has its own LabelAdapter and its own selection set,
 * stored in selectedByGroup by the group's index in the response. These sets outlive showFilters
 * rebuilding the views, so choices carry over reloads. The response list is cached under a fixed
 * Hawk key and replayed in initView before the network load. An empty entry inserted at index 0 of
 * each group stands for "none chosen".
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FilterInfo;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 患者筛选:其他
 */
public class PatientFilterOtherFragment extends BaseMvpFragment implements PatientFilterView {
  @BindView(R.id.pfo_ly_item)
  LinearLayout mLyItem;
  @BindView(R.id.pfo_sv)
  NestedScrollView mSv;
  /**
   * One adapter per group that has options; rebuilt on each showFilters and used by
   * setSelectedLabels to redraw.
   */
  List<LabelAdapter> adapters = new ArrayList<>();
  /**
   * Each set holds the group's empty entry when nothing in that group is chosen.
   */
  List<Set<LabelInfo>> selectedByGroup = new ArrayList<>();
  static String CACHE_KEY = "PatientFilterOtherFragment.info";

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public PatientFilterPresenter newPresenter() {
    return new PatientFilterPresenter();
  }

  @Override
  public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.patient_filter_other_fragment, container, false);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void initView() {
    // Replays the cached groups so the grids appear before the presenter responds.
    List<FilterInfo> list = (List<FilterInfo>) Hawk.get(CACHE_KEY);
    if (list != null) {
      ListResponse<FilterInfo> response = new ListResponse<>();
      response.setList(list);
      showFilters(response);
    }
    mSv.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (DisplayUtil.px2dip(getContext(), mSv.getHeight()) > 175) {
              ViewUtils.setViewHeightWithDp(mSv, 175);
            }
          }
        });
    ((PatientFilterPresenter) mPresenter).loadFilters(3);
  }

  /**
   * Returns copies, so callers can't change the live sets; a group with nothing chosen still
   * contains its empty entry.
   */
  public List<Set<LabelInfo>> getSelectedLabels() {
    List<Set<LabelInfo>> selected = new ArrayList<>();
    for (Set<LabelInfo> val : this.selectedByGroup) {
      selected.add(new HashSet<>(val));
    }
    return selected;
  }

  /**
   * Adds sets when the input has more groups than exist yet, and fills each set in place so
   * adapters that share it see the change. A null input changes nothing.
   */
  public void setSelectedLabels(List<Set<LabelInfo>> selected) {
    if (selected != null) {
      for (int i = 0; i < selected.size(); i++) {
        if (i >= this.selectedByGroup.size()) {
          this.selectedByGroup.add(new HashSet<LabelInfo>());
        }
        Set<LabelInfo> labels = selectedByGroup.get(i);
        labels.clear();
        labels.addAll(selected.get(i));
        if (labels.size() == 0) {
          labels.add(LabelInfo.createEmptyInfo());
        }
      }
      for (LabelAdapter adapter : adapters) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Asks again on each show, but the presenter skips the request once its loaded flag is set.
    if (!hidden) {
      ((PatientFilterPresenter) mPresenter).loadFilters(3);
    }
  }

  @Override
  public void showFilters(ListResponse<FilterInfo> response) {
    // Clears the old group views and adapters; selectedByGroup is kept.
    mLyItem.removeAllViews();
    this.adapters.clear();
    List<FilterInfo> list = response.getList();
    if (list != null) {
      // Stores the response list so the next initView can replay it.
      Hawk.put(CACHE_KEY, list);
      for (int i = 0; i < list.size(); i++) {
        FilterInfo info = list.get(i);
        View view = LayoutInflater.from(getContext())
            .inflate(R.layout.patient_filter_other_fragment_item, mLyItem, false);
        mLyItem.addView(view);
        TextView tvName = (TextView) view.findViewById(R.id.pfo_item_tv_name);
        tvName.setText(info.getTitle());
        if (info.getOptionList() != null) {
          final LabelInfo mEmpty = LabelInfo.createEmptyInfo();
          // Inserts this group's empty entry into the response's own option list, so it becomes
          // item 0 of the grid.
          info.getOptionList().add(0, mEmpty);
          RecyclerView rv = (RecyclerView) view.findViewById(R.id.pfo_item_rv);
          rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
          rv.setNestedScrollingEnabled(false);
          Set<LabelInfo> selected;
          // Reuses the set already at this index, which carries earlier choices over a reload;
          // otherwise a new set is appended.
          if (this.selectedByGroup != null && i < this.selectedByGroup.size()) {
            selected = this.selectedByGroup.get(i);
          } else {
            selected = new HashSet<>();
            this.selectedByGroup.add(selected);
          }
          if (selected.size() == 0) {
            selected.add(mEmpty);
          }
          final Set<LabelInfo> selectedSet = selected;
          final LabelAdapter adapter = new LabelAdapter(info.getOptionList(), selectedSet);
          rv.setAdapter(adapter);
          this.adapters.add(adapter);
          adapter.setItemClickListener(new ItemClickListener<LabelInfo>() {
            @Override
            public void itemClick(View view, LabelInfo info, int position) {
              // Compares by identity with this group's own empty entry. Tapping it resets the
              // group to that entry alone; any other tap toggles the label. Removing the last
              // label brings the empty entry back, so {A} followed by a tap on A gives {empty}.
              if (info == mEmpty) {
                selectedSet.clear();
                selectedSet.add(mEmpty);
              } else {
                if (!selectedSet.contains(info)) {
                  selectedSet.add(info);
                  selectedSet.remove(mEmpty);
                } else {
                  selectedSet.remove(info);
                  if (selectedSet.size() == 0) {
                    selectedSet.add(mEmpty);
                  }
                }
              }
              // Only this group's grid is redrawn.
              adapter.notifyDataSetChanged();
            }
          });
        }
      }
    }
  }
}
