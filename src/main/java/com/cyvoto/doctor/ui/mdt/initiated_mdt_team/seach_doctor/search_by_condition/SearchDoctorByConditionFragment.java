/*
 * Screen for adding doctors by filters, which holds a BasicSearchDoctorFragment list and three
 * bottom sheets for area, hospital and disease. Each sheet holds a picker child fragment. Tapping
 * a label opens its sheet and hides the others. When a picker posts a selection event on EventBus,
 * the handler updates the label, hides any expanded sheet and runs the list search again with all
 * current filters. Choosing an area clears the hospital filter and reloads the hospital picker for
 * that area.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.model.pojo.TitleInfos;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search.BasicSearchDoctorFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加医生-按条件搜索
 */
public class SearchDoctorByConditionFragment extends BaseFragment implements CustomToolbar.ToolbarClickListener {

    /**
     * These are the keys newInstance writes and onCreate reads: a serialized DiseaseSortInfo and a
     * string.
     */
    private static final String ARG_KEY1 = "param1";
    private static final String ARG_KEY2 = "param2";
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_hosp)
    TextView mTvHosp;
    @BindView(R.id.tv_disease_sort)
    TextView mTvDiseaseSort;
    @BindView(R.id.area_fragment_container)//全部地区
            FrameLayout mAreaFragmentContainer;
    @BindView(R.id.hos_fragment_container)//全部医院
            FrameLayout mHosFragmentContainer;
    @BindView(R.id.disease_fragment_container)//疾病分类
            FrameLayout mDiseaseFragmentContainer;
    BasicSearchDoctorFragment doctorFragment;
    SelectAreaFragment areaFragment;
    SelectHosFragment hospFragment;
    SelectDiseaseFragment diseaseFragment;
    /**
     * These behaviors are created in initView from the three sheet containers.
     */
    BottomSheetBehavior<FrameLayout> areaSheet;
    BottomSheetBehavior<FrameLayout> hospSheet;
    BottomSheetBehavior<FrameLayout> diseaseSheet;
    /**
     * The labels are added in the same order as sheets (area, hospital, disease), so toggleSheet
     * pairs a sheet with its label by index.
     */
    private List<TextView> sortLabels;
    private DiseaseSortInfo diseaseSort;
    private String extra;
    private List<BottomSheetBehavior> sheets;
    /**
     * The arrow drawables are loaded on first use and then kept, and every label shares them.
     */
    private Drawable upIcon;
    private Drawable downIcon;
    /**
     * These are the current selections. Null means no filter, and searchDoctors then sends an
     * empty string.
     */
    private AreaInfo area;
    private AreaInfo hospital;
    private TitleInfos diseaseTitle;
    public SearchDoctorByConditionFragment() {
        // Required empty public constructor
    }

    public static SearchDoctorByConditionFragment newInstance(DiseaseSortInfo diseaseSort, String extra) {
        SearchDoctorByConditionFragment fragment = new SearchDoctorByConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY1, diseaseSort);
        bundle.putString(ARG_KEY2, extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            diseaseSort = (DiseaseSortInfo) getArguments().getSerializable(ARG_KEY1);
            extra = getArguments().getString(ARG_KEY2);
        }
        sheets = new ArrayList<>();
        // The fragment stays registered from here until onDestroy. The three @Subscribe handlers
        // run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_doctor_by_condition, container, false);
    }

    @Override
    public void initView() {
        //toolbar初始化
        mToolbar.setMainTitle("");
        mToolbar.isShowLeftIcon(true);
        mToolbar.setMainTitleLeftDrawable(R.mipmap.icon_fanhui);
        mToolbar.setListener(this);

        // At first the list is filtered only by the disease sort from the arguments, or by an
        // empty id if there is none.
        doctorFragment = BasicSearchDoctorFragment.newInstance("", "",
                diseaseSort == null ? "" : diseaseSort.getId(), "");
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, though it may then be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, doctorFragment)
                .commitAllowingStateLoss();
        areaSheet = BottomSheetBehavior.from(mAreaFragmentContainer);
        hospSheet = BottomSheetBehavior.from(mHosFragmentContainer);
        diseaseSheet = BottomSheetBehavior.from(mDiseaseFragmentContainer);
        // This order sets the index used to pair each sheet with sortLabels.
        sheets.add(areaSheet);
        sheets.add(hospSheet);
        sheets.add(diseaseSheet);
        // 地区筛选
        areaFragment = SelectAreaFragment.newInstance("", "");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.area_fragment_container, areaFragment)
                .commitAllowingStateLoss();
        // 医院筛选
        hospFragment = SelectHosFragment.newInstance("", "");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.hos_fragment_container, hospFragment)
                .commitAllowingStateLoss();
        // 疾病分类
        diseaseFragment = SelectDiseaseFragment.newInstance(
                diseaseSort == null ? "" : diseaseSort.getId(), "");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.disease_fragment_container, diseaseFragment)
                .commitAllowingStateLoss();
        mTvDiseaseSort.setText(diseaseSort != null ? diseaseSort.getName() : "");
        // diseaseTitle starts from the argument, so later searches keep the first disease filter
        // until the user picks another.
        diseaseTitle = new TitleInfos();
        if (diseaseSort != null) {
            diseaseTitle.setId(diseaseSort.getId());
            diseaseTitle.setName(diseaseSort.getName());
        }
        sortLabels = new ArrayList<>();
        sortLabels.add(mTvArea);
        sortLabels.add(mTvHosp);
        sortLabels.add(mTvDiseaseSort);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaSelected(AreaSelectedEvent event) {
        // A new area marks its label blue, returns the hospital label to the default colour and
        // text, and clears hospital. The search that follows then filters by area and disease
        // only.
        area = event.area;
        mTvArea.setText(area.getName());
        mTvArea.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        // 重置医院筛选条件
        mTvHosp.setTextColor(ResourcesCompat.getColor(getResources(), R.color.primary_text, null));
        hospital = null;
        mTvHosp.setText("全部医院");
        // 搜索该地区下所有医院
        hospFragment.searchHospitals(area.getId());
        // Any expanded sheet is hidden before the list reloads with the new filters.
        collapseAllSheets();
        searchDoctors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalSelected(HospitalSelectedEvent event) {
        hospital = event.hospital;
        mTvHosp.setText(hospital.getName());
        mTvHosp.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        collapseAllSheets();
        searchDoctors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiseaseSelected(TitleSelectedEvent event) {
        diseaseTitle = event.title;
        mTvDiseaseSort.setText(diseaseTitle.getName());
        mTvDiseaseSort.setTextColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        collapseAllSheets();
        searchDoctors();
    }

    private void searchDoctors() {
        // For example, with only an area chosen and the disease from the arguments, this calls
        // search("", areaId, diseaseId, "").
        String areaId = area == null ? "" : area.getId();
        String hospId = hospital == null ? "" : hospital.getId();
        String disId = diseaseTitle == null ? "" : diseaseTitle.getId();
        // The hospital id goes into the first, organisation-id parameter.
        doctorFragment.search(hospId, areaId, disId, "");
    }

    @Override
    public void onLeftIconClickListener(View view) {
        // The back icon closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onRightIconClickListener(View view) {

    }

    @Override
    public void onMainTitleClickListener(View view) {

    }

    @Override
    public void onRightOtherClickListener(View view) {

    }

    @OnClick({R.id.tv_area, R.id.tv_disease_sort, R.id.tv_hosp})
    public void onClick(View view) {
        // Each label toggles only its own sheet, and toggleSheet hides the other two.
        switch (view.getId()) {
            case R.id.tv_area:
                toggleSheet(view, areaSheet);
                break;
            case R.id.tv_disease_sort:
                toggleSheet(view, diseaseSheet);
                break;
            case R.id.tv_hosp:
                toggleSheet(view, hospSheet);
                break;
        }
    }

    /**
     * 隐藏或显示筛选框
     */
    public void toggleSheet(View view, BottomSheetBehavior sheet) {
        // For example, tapping the hospital label while the area sheet is open hides the area
        // sheet and points its arrow down, then expands the hospital sheet and points its arrow
        // up. A second tap on the hospital label hides it again.
        for (int i = 0; i < sheets.size(); i++) {
            if (sheet.equals(sheets.get(i))) {
                if (sheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    setSortArrow(sortLabels.get(i), true);
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    setSortArrow(sortLabels.get(i), false);
                }
            } else {
                sheets.get(i).setState(BottomSheetBehavior.STATE_HIDDEN);
                setSortArrow(sortLabels.get(i), false);
            }
        }
    }

    /**
     * 依据展开状态改变icon指示方向
     */
    private void setSortArrow(TextView view, boolean expand) {
        Drawable icon;
        if (expand) {
            if (upIcon == null) {
                upIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_weizhankai_up, null);
            }
            icon = upIcon;
        } else {
            if (downIcon == null) {
                downIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_weizhankai_down, null);
            }
            icon = downIcon;
        }
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        view.setCompoundDrawables(null, null, icon, null);
    }

    /**
     * 隐藏所有展开的筛选框
     *
     * @return 是否有展开的筛选框
     */
    public boolean collapseOpenSheets() {
        // Returns true only if at least one sheet was expanded and has now been hidden.
        boolean flag = false;
        for (int i = 0; i < sheets.size(); i++) {
            if (sheets.get(i).getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheets.get(i).setState(BottomSheetBehavior.STATE_HIDDEN);
                flag = true;
            }
        }
        return flag;
    }

    public void collapseAllSheets() {
        // This does the same as collapseOpenSheets but returns no result. Each selection handler
        // calls it.
        for (int i = 0; i < sheets.size(); i++) {
            if (sheets.get(i).getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheets.get(i).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }
}
