/*
 * Lets the user pick patient-filter labels of one type from a four-column grid, where index 0 is
 * an empty entry meaning "no label". initView shows any labels cached in Hawk under class name +
 * type + uid, then asks the presenter to load them. showFilters replaces the list, prepends the
 * empty entry and caches the result. The selection set is shared by reference with LabelAdapter,
 * so each change here is followed by notifyDataSetChanged. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroyView; a FilterRefreshEvent makes a type-1 fragment reload.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者筛选:标签
 */
public class PatientFilterLabelFragment extends BaseMvpFragment implements PatientFilterView {
  private static final String KEY_TYPE = "type";

  @BindView(R.id.common_recyclerview)
  RecyclerView mRecyclerview;
  private LabelAdapter adapter;
  /**
   * Backs the adapter directly; it is cleared and refilled in place so the adapter keeps seeing
   * the same list.
   */
  private List<LabelInfo> labels = new ArrayList<>();
  private List<LabelInfo> cachedLabels = new ArrayList<>();
  /**
   * Holds the empty entry whenever no real label is chosen, which makes the "none" chip look
   * selected.
   */
  private Set<LabelInfo> selectedLabels = new HashSet<>();
  private int filterType;
  private LabelInfo emptyInfo;

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public static PatientFilterLabelFragment newInstance(int type) {
    PatientFilterLabelFragment fragment = new PatientFilterLabelFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_TYPE, type);
    fragment.setArguments(bundle);
    return fragment;
  }

  public PatientFilterPresenter newPresenter() {
    return new PatientFilterPresenter();
  }

  @Override
  public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.common_recyclerview, container, false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A missing key gives 1; with no arguments at all filterType stays 0.
      filterType = getArguments().getInt(KEY_TYPE, 1);
    }
    EventBus.getDefault().register(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // Type 2 clears the presenter's loaded flag so it refetches each time it is shown; other
      // types stop fetching after the first success.
      if (filterType == 2) {
        ((PatientFilterPresenter) mPresenter).loaded = false;
      }
      ((PatientFilterPresenter) mPresenter).loadFilters(filterType);
    }
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void initView() {
    mRecyclerview.setBackgroundColor(getResources().getColor(R.color.white));
    adapter = new LabelAdapter(labels, selectedLabels);
    mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    mRecyclerview.setAdapter(adapter);
    mRecyclerview.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Runs on every layout pass and caps the grid at 200dp once it grows taller.
            if (DisplayUtil.px2dip(getContext(), mRecyclerview.getHeight()) > 200) {
              ViewUtils.setViewHeightWithDp(mRecyclerview, 200);
            }
          }
        });
    // The key is, for example, "PatientFilterLabelFragment" + 2 + uid. The stored list already
    // begins with the empty entry from showFilters, so nothing is prepended here.
    List<LabelInfo> cached = (List<LabelInfo>) Hawk.get(
        PatientFilterLabelFragment.class.getSimpleName() + filterType + UserSession.getInstance().getUid2());
    if (cached != null && cached.size() > 0) {
      emptyInfo = LabelInfo.createEmptyInfo();
      if (selectedLabels.isEmpty() && !selectedLabels.contains(emptyInfo)) {
        selectedLabels.add(emptyInfo);
      }
      labels.addAll(cached);
      adapter.notifyDataSetChanged();
    }
    ((PatientFilterPresenter) mPresenter).loadFilters(filterType);
    adapter.setItemClickListener(new ItemClickListener<LabelInfo>() {
      @Override
      public void itemClick(View view, LabelInfo labelInfo, int position) {
        // Tapping position 0 (the empty entry) drops every choice and leaves only that entry
        // selected.
        if (position == 0) {
          selectedLabels.clear();
          if (!selectedLabels.contains(labelInfo)) {
            selectedLabels.add(labelInfo);
          }
        } else {
          // Tapping a real label removes the "none" marker and then toggles that label. Removing
          // the last one restores the marker, so {A} followed by a tap on A gives {empty}.
          selectedLabels.remove(emptyInfo);
          if (!selectedLabels.contains(labelInfo)) {
            selectedLabels.add(labelInfo);
          } else {
            selectedLabels.remove(labelInfo);
            if (selectedLabels.isEmpty()) {
              selectedLabels.add(emptyInfo);
            }
          }
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void showFilters(ListResponse<FilterInfo> response) {
    labels.clear();
    adapter.notifyDataSetChanged();
    // An empty response leaves the list cleared.
    if (response.getList().size() > 0) {
      emptyInfo = LabelInfo.createEmptyInfo();
      if (selectedLabels.isEmpty() && !selectedLabels.contains(emptyInfo)) {
        selectedLabels.add(emptyInfo);
      }
      labels.add(emptyInfo);
      // Only the first FilterInfo's options are shown.
      labels.addAll(response.getList().get(0).getOptionList());
      adapter.notifyDataSetChanged();
      // Caches the list with the empty entry at index 0 for the next initView.
      Hawk.put(
          PatientFilterLabelFragment.class.getSimpleName() + filterType + UserSession.getInstance()
              .getUid2(), labels);
    }
  }

  public Set<LabelInfo> getSelectedLabels() {
    // Strips the marker from the internal set itself, not only from the copy, so callers get real
    // labels only.
    selectedLabels.remove(emptyInfo);
    return new HashSet<>(selectedLabels);
  }

  /**
   * A null or empty input leaves just a new empty entry selected; the adapter is null until
   * initView runs, so the redraw is skipped then.
   */
  public void setSelectedLabels(Set<LabelInfo> selected) {
    this.selectedLabels.clear();
    if (selected != null) {
      this.selectedLabels.addAll(selected);
    }
    if (this.selectedLabels.size() == 0) {
      this.selectedLabels.add(LabelInfo.createEmptyInfo());
    }
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
  }

  public void clearSelection() {
    // Adds no marker and does not redraw; the grid changes on the next notify.
    this.selectedLabels.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(FilterRefreshEvent event) {
    // Only the type-1 fragment responds. Clearing loaded lets loadFilters send a new request.
    if (this.filterType == 1) {
      ((PatientFilterPresenter) mPresenter).loaded = false;
      ((PatientFilterPresenter) mPresenter).loadFilters(1);
    }
  }
}
