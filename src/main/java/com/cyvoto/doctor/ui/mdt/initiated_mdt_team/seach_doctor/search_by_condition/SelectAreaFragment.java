/*
 * Shows a two-column picker with provinces on the left and the chosen province's cities on the
 * right, and posts an AreaSelectedEvent when a city is tapped. initView builds both adapters over
 * mProvinces and mCities and then calls loadAreas. loadAreas shows any list cached by Hawk under
 * the class name, then fetches a fresh one and caches it. showAreas rebuilds both lists with an
 * extra first province whose only city is an all-areas entry, and a province tap swaps the city
 * list for that province's children.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.AreaInfos;
import com.blankj.utilcode.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaFragment extends BaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Both lists are created once in onCreate and shared with the adapters by reference, so they
     * are cleared and refilled, never reassigned; a new list would leave the adapters showing the
     * old one.
     */
    private List<AreaInfo> mProvinces;
    private List<AreaInfo> mCities;
    private SelectItemAdapter<AreaInfo> mProvinceAdapter;
    private SelectItemAdapter<AreaInfo> mCityAdapter;
    @BindView(R.id.recycler_view_province) RecyclerView mRecyclerViewProvince;
    @BindView(R.id.recycler_view_city) RecyclerView mRecyclerViewCity;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mRefreshLayout;
    // index of the selected province, -1 when none is selected
    private int mSelectedProvinceIndex = -1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SelectAreaFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static SelectAreaFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so onCreate can read them back, including when the system
        // recreates the fragment.
        SelectAreaFragment fragment = new SelectAreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectAreaFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mProvinces = new ArrayList<>();
        mCities = new ArrayList<>();
    }

    @Override public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_area, container, false);
    }

    @Override public void initView() {
        // The pull-to-refresh gesture is off, so loading happens only through loadAreas.
        mRefreshLayout.setEnabled(false);
        mRecyclerViewProvince.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewCity.setLayoutManager(new LinearLayoutManager(getContext()));
        mProvinceAdapter = new SelectItemAdapter<>(mProvinces, new ItemClickListener<AreaInfo>() {
            @Override public void itemClick(View view, AreaInfo data, int position) {
                // Tapping the province that is already selected does nothing and keeps the city
                // list. Because the index starts at -1, the first tap on any row goes through,
                // including the all-areas row at 0.
                if (mSelectedProvinceIndex == position) {
                    LogUtils.e("相同省份，取消操作");
                    return;
                } else {
                    // Example: with row 2 selected, tapping row 0 unflags row 2, flags row 0,
                    // stores 0, and replaces the cities with row 0's single all-areas child.
                    if (mSelectedProvinceIndex != -1) {
                        mProvinces.get(mSelectedProvinceIndex).setSelectData(false);
                    }
                    data.setSelectData(true);
                    mProvinceAdapter.notifyDataSetChanged();
                    mSelectedProvinceIndex = position;
                    // The child objects are reused each time a province is opened, so their flags
                    // are reset here; otherwise a city highlighted earlier would still show as
                    // highlighted.
                    List<AreaInfo> childs = data.getChildren();
                    for (AreaInfo childData : childs) {
                        childData.setSelectData(false);
                    }
                    mCities.clear();
                    mCities.addAll(childs);
                    mCityAdapter.notifyDataSetChanged();
                }
            }
        });
        mCityAdapter = new SelectItemAdapter<>(mCities, new ItemClickListener<AreaInfo>() {
            @Override public void itemClick(View view, AreaInfo data, int position) {
                // A city tap only posts the event and changes no highlight in either column.
                LogUtils.e("选中的数据" + data);
                EventBus.getDefault().post(new AreaSelectedEvent(data));
            }
        });
        mRecyclerViewProvince.setAdapter(mProvinceAdapter);
        mRecyclerViewCity.setAdapter(mCityAdapter);
        // This runs after both adapters exist, because showAreas calls notifyDataSetChanged on
        // them.
        loadAreas();
    }

    private void loadAreas() {
        // Any cached list appears at once and is replaced when the request below succeeds. The
        // read and the write both use the class name as the key.
        AreaInfos cache = (AreaInfos) Hawk.get(getClass().getName());
        if (cache != null) {
            showAreas(cache.getList());
        }
        DoctorApiImpl2 apiAction = new DoctorApiImpl2();
        apiAction.getAvailableAreas(new TypedCallback<AreaInfos>() {

            // A null payload is ignored, which leaves whatever is on screen (possibly the cached
            // list) and the cache as they were.
            public void handleAreaInfos(AreaInfos data, String url, String showMsg) {
                if (data != null) {
                    Hawk.put(SelectAreaFragment.this.getClass().getName(), data);
                    showAreas(data.getList());
                }
            }

            @Override public void onSuccess(AreaInfos datas, String url, String showMsg) {
                handleAreaInfos(datas, url, showMsg);
            }

            // A failure only shows a toast, and a cached list already displayed stays in place.
            @Override public void onFailed(String url, String code, String failedMsg) {
                showToast(failedMsg);
            }
        });
    }

    private void showAreas(List<AreaInfo> areaInfos) {
        // Each rebuild drops the province selection, so a fresh fetch that arrives after the
        // cached list clears whatever the user had already picked.
        mSelectedProvinceIndex = -1;
        // This entry is prepended ahead of the server's provinces, so server entry i appears at
        // row i + 1.
        AreaInfo All = new AreaInfo();
        All.setId("");
        All.setName("全部地区");
        AreaInfo childAll = new AreaInfo();
        childAll.setId("");
        childAll.setName("全部地区");
        List<AreaInfo> childList = new ArrayList<>();
        childList.add(childAll);
        All.setChildren(childList);
        // Only the incoming provinces are unflagged here; their children are unflagged when a
        // province is tapped.
        for (AreaInfo info : areaInfos) {
            info.setSelectData(false);
        }
        mProvinces.clear();
        mCities.clear();
        mProvinces.add(All);
        mProvinces.addAll(areaInfos);
        // While no province is selected, the city column shows the first entry's children: the
        // "全部地区" entry's own.
        if (mProvinces.size() != 0) {
            mCities.addAll(mProvinces.get(0).getChildren());
        }
        mProvinceAdapter.notifyDataSetChanged();
        mCityAdapter.notifyDataSetChanged();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("hidden:" + hidden);
    }
}
