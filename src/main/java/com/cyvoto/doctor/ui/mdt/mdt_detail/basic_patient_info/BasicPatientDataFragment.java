/*
 * Shows one patient's basic record for a business id: name, age with a gender icon, phone,
 * disease, appeal, description and a three-column grid of attached files. onCreate reads the
 * arguments set by newInstance. initView wires the grid and pull-to-refresh, draws any MdtInfo
 * passed in at once, then starts a refresh. Each refresh asks the presenter to load by bizId, and
 * the presenter answers through showPatientInfo and stopRefresh. Every MdtInfo shown is also
 * posted on the default EventBus and cached under a key built from the host activity's class name
 * and bizId.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.model.pojo.FileInfo;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.common.image.ImageGridAdapter;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.MdtInfoEvent;
import com.blankj.utilcode.utils.ConvertUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Use the {@link BasicPatientDataFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class BasicPatientDataFragment extends BaseMvpFragment implements BasicPatientDataView {

    /**
     * Bundle keys; newInstance writes them and onCreate reads them, so both sides must use the
     * same constant.
     */
    private static final String BIZ_ID_KEY = "ARG_BIZID";
    private static final String MDT_INFO_KEY = "param2";

    /**
     * The binder class fills these views from the layout ids and sets them back to null on unbind,
     * so they are usable only while the fragment's view exists.
     */
    @BindView(R.id.sdv_logo)
    SimpleDraweeView mHeadImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_disease)
    TextView mTvDisease;
    @BindView(R.id.tv_inquiry_expect)
    TextView mTvInquiryExpect;
    @BindView(R.id.tv_disease_des)
    TextView mTvDiseaseDes;
    @BindView(R.id.recycler_view)
    RecyclerView mImagesRecyclerView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * Created in initView, which runs before showPatientInfo can be reached from initView or from
     * a refresh.
     */
    ImageGridAdapter<FileInfo> imageAdapter;

    /**
     * Sent to the presenter on every refresh and used as part of the cache key.
     */
    private String bizId;
    GridLayoutManager layoutManager;
    /**
     * Initial data from the arguments; null when none was passed, in which case only the refresh
     * fills the screen.
     */
    private MdtInfo mdtInfo;

    public BasicPatientDataFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param bizId 业务ID.
     * @param mdtInfo MDT信息.
     * @return A new instance of fragment BasicPatientDataFragment.
     */
    public static BasicPatientDataFragment newInstance(String bizId, MdtInfo mdtInfo) {
        // The values travel in a Bundle so that a fragment re-created by the system gets the same
        // bizId and MdtInfo back, which requires MdtInfo to be Serializable.
        BasicPatientDataFragment fragment = new BasicPatientDataFragment();
        Bundle args = new Bundle();
        args.putString(BIZ_ID_KEY, bizId);
        args.putSerializable(MDT_INFO_KEY, mdtInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay null and refreshes request data with a null bizId.
        if (getArguments() != null) {
            bizId = getArguments().getString(BIZ_ID_KEY);
            mdtInfo = (MdtInfo) getArguments().getSerializable(MDT_INFO_KEY);
        }
    }

    @Override
    public void initView() {
        // Vertical scrolling is disabled and auto-measure is on, so the grid grows to the height
        // of all its rows and the outer layout does the scrolling.
        layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);
        imageAdapter = new ImageGridAdapter<>(getContext());
        mImagesRecyclerView.setLayoutManager(layoutManager);
        mImagesRecyclerView.setAdapter(imageAdapter);
        mImagesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets a 7dp gap, converted to pixels, on its right and bottom edges.
                outRect.bottom = outRect.right = ConvertUtils.dp2px(7);
            }
        });

        // Runs for each pull and for autoRefresh; the cast relies on createPresenter having
        // returned a BasicPatientDataPresenter.
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                ((BasicPatientDataPresenter) mPresenter).loadPatientData(bizId);
            }
        });
        // Drawing the passed-in data first keeps the screen filled while the request runs; the
        // refresh result then replaces it.
        if (mdtInfo != null) {
            showPatientInfo(mdtInfo);
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * createPresenter returns this object, and the refresh handler casts mPresenter back to this
     * type.
     */
    public BasicPatientDataPresenter newPresenter() {
        return new BasicPatientDataPresenter();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_data, container, false);
    }

    @Override
    public void showPatientInfo(MdtInfo mdtInfo) {
        if(mdtInfo != null) {
            // Subscribers to MdtInfoEvent receive the same data. For bizId "42" the cache key is
            // the activity's class name followed by "_42".
            EventBus.getDefault().post(new MdtInfoEvent(mdtInfo));
            UserCache.put(getActivity().getClass().getName() + "_" + bizId, mdtInfo);

            UserInfo userInfo = mdtInfo.getPatient();

            // Appending "" turns a null avatar into the text "null" instead of passing null to the
            // loader.
            ImageLoader.setImage(userInfo.getAvatar() + "", mHeadImg);
            mTvName.setText(userInfo.getName());
            mTvAge.setText(String.format(getString(R.string.format_age), userInfo.getAge()));

            // "LADY" selects icon_nv and every other value selects icon_nan; the check below then
            // drops the icon when the gender is null or "UNKNOWN".
            int resId = "LADY".equals(userInfo.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
            // setCompoundDrawables uses the drawable's bounds as they are, so they must be set
            // here or the icon is drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mTvAge.setCompoundDrawables(
                    userInfo.getGender() == null || "UNKNOWN".equals(userInfo.getGender()) ? null : drawable, null, null, null
            );

            mTvMobile.setText(userInfo.getPhone());
            mTvDisease.setText(mdtInfo.getDisease());
            mTvInquiryExpect.setText(mdtInfo.getAppeal());
            mTvDiseaseDes.setText(mdtInfo.getDescription());
            // The file list replaces the grid's items, and the notify call makes the grid redraw.
            imageAdapter.setItems(mdtInfo.getFileList());
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the spinner only while a refresh is running, so a late callback does nothing.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

}
