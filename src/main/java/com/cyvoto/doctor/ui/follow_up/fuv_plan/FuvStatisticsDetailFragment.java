/*
 * Shows one follow-up plan's statistics: its name, up to three patient avatars, counts per
 * follow-up state, a bar of valid patients against the target count, a circle chart and one chart
 * row per distribution. newInstance stores a serialized FlupStatisticsDetailInfo and a page index
 * as arguments. onCreate reads that object back and clears its loaded flag, and onActivityCreated
 * renders it. onResume then fetches full statistics from FollowUpApi while the held object is not
 * loaded, and renders the fetched object, which replaces detailInfo. Clicks open either the
 * patient list or the target-count editor, whose result updates targetCount.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.follow_up.follow_group_detail.FlupItemEditActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_pick_patient.FuvPatientListActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.customview.FuvStatisticsCircleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 随访计划的统计详情
 */
public class FuvStatisticsDetailFragment extends BaseFragment {
    @BindView(R.id.fuv_rootview)
    View mRootView;
    @BindView(R.id.fuv_ly_top)
    LinearLayout mLyTop;
    @BindView(R.id.fp_fv_statistics)
    FuvStatisticsCircleView mFvStatistics;
    @BindView(R.id.fp_tv_fuving)
    TextView mTvFuving;
    @BindView(R.id.fp_tv_fuvmis)
    TextView mTvFuvmis;
    @BindView(R.id.fp_tv_fuvrepeat)
    TextView mTvFuvrepeat;
    @BindView(R.id.fp_tv_fuvdie)
    TextView mTvFuvdie;
    @BindView(R.id.fp_tv_fuvother)
    TextView mTvFuvother;
    @BindView(R.id.fp_tv_percent)
    TextView mTvPercent;
    @BindView(R.id.fp_pb_percent)
    ProgressBar mPbPercent;
    @BindView(R.id.fp_tv_start)
    TextView fpTvStart;
    @BindView(R.id.fuv_sd_avatarf)
    SimpleDraweeView mSdAvatarf;
    @BindView(R.id.fuv_sd_avatars)
    SimpleDraweeView mSdAvatars;
    @BindView(R.id.fuv_sd_avatart)
    SimpleDraweeView mSdAvatart;
    @BindView(R.id.fuv_tv_target)
    TextView mTvTarget;
    @BindView(R.id.fp_tv_endtarget)
    TextView mTvEndTarget;
    @BindView(R.id.fuv_tv_validpatient)
    TextView mTvValidPatient;
    @BindView(R.id.fp_ly_broken)
    LinearLayout mLyBroken;
    @BindView(R.id.fuv_ly_target)
    LinearLayout fuvLyTarget;
    @BindView(R.id.fuv_tv_planname)
    TextView mTvPlanName;
    @BindView(R.id.fp_ly_target)
    RelativeLayout mLyTarget;
    @BindView(R.id.fuv_ly_state)
    LinearLayout mLyState;

    /**
     * Taken from the statistics on each render and overwritten by the editor's result; it is sent
     * to the editor as its starting content.
     */
    private int targetCount;//目标人数

    private FollowUpApi api = new FollowUpApiImpl();

    /**
     * Argument key for the serialized plan info; the index key below holds the page position that
     * becomes the root view's id.
     */
    public static String BUNDLE_ID_KEY = "BUNDLE_ID";

    private FlupStatisticsDetailInfo detailInfo;

    public static String BUNDLE_INDEX_KEY = "BUNDLE_INDEX";

    public void setDetailInfo(FlupStatisticsDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * Packs the plan info and page index into arguments so onCreate and onActivityCreated can read
     * them back, including when the system recreates the fragment.
     */
    public static FuvStatisticsDetailFragment newInstance(FlupStatisticsDetailInfo bodyInfo, int index) {
        FuvStatisticsDetailFragment infosAppointFragment = new FuvStatisticsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_ID_KEY, bodyInfo);
        args.putInt(BUNDLE_INDEX_KEY, index);
        infosAppointFragment.setArguments(args);
        return infosAppointFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must hold this entry, so the fragment has to come from newInstance.
        // Clearing the loaded flag makes the first onResume fetch fresh statistics even if the
        // passed object came from an earlier load.
        detailInfo = (FlupStatisticsDetailInfo) getArguments().getSerializable(BUNDLE_ID_KEY);
        detailInfo.setLoaded(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fuv_plan_frag, container, false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //用页面序号作为根视图的id
        mRootView.setId(getArguments().getInt(BUNDLE_INDEX_KEY));

        // Starts the percent label at the bar's left edge; showDetail moves it only when
        // statistics are present.
        mTvPercent.setX(0);
        showDetail(detailInfo);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, so the passed info shows first and is replaced once the
        // fetch succeeds.
        loadDetail();
    }

    @OnClick({R.id.fuv_ly_target, R.id.fuv_ly_item_member})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases do nothing until detailInfo exists; the member row opens the patient list
            // for this plan's id.
            case R.id.fuv_ly_item_member:
                if (detailInfo != null) {
                    FuvPatientListActivity.launch(getContext(), detailInfo.getId());
                }

                break;
            case R.id.fuv_ly_target:

                if (detailInfo != null) {
                    // The current target count is passed as a string. Request code 200 is what
                    // onActivityResult matches to read back the new count.
                    Intent intent = new Intent(getContext(), FlupItemEditActivity.class);
                    intent.putExtra(FlupItemEditActivity.EXTRA_ID, detailInfo.getId());
                    intent.putExtra(FlupItemEditActivity.EXTRA_SECOND_CONTENT, targetCount + "");
                    intent.putExtra(FlupItemEditActivity.EXTRA_TYPE, 1);
                    intent.putExtra(FlupItemEditActivity.EXTRA_IS_GROUP, false);
                    startActivityForResult(intent, 200);
                }
                break;
        }
    }

    private void loadDetail() {
        // Without an id nothing can be fetched, so the view keeps whatever showDetail last
        // rendered.
        if (detailInfo == null || detailInfo.getId() == null) {
            return;
        }
        // After a successful fetch, detailInfo holds an object marked loaded, so later resumes
        // make no request. After a failure it stays unloaded, so the next resume retries.
        if (!detailInfo.isLoaded()) {
            api.getFuvDetailStatistics(detailInfo.getId(), new TypedCallback<FlupStatisticsDetailInfo>() {
                @Override
                public void onSuccess(FlupStatisticsDetailInfo data, String msg, String code) {
                    onDetailLoaded(data, msg, code);
                }

                // Marks the fetched object loaded before rendering, because showDetail stores it
                // into detailInfo and loadDetail checks that flag.
                void onDetailLoaded(FlupStatisticsDetailInfo flupStatisticsDetailInfo, String msg, String code) {
                    flupStatisticsDetailInfo.setLoaded(true);
                    showDetail(flupStatisticsDetailInfo);
                }

                @Override
                public void onFailed(String code, String msg, String error) {
                    showToast(error);
                }
            });
        }
    }

    public void showDetail(final FlupStatisticsDetailInfo detail) {
        // Bound views are null outside the bound period, so a callback arriving then is dropped
        // before any view is touched.
        if (detail == null || mTvPlanName == null) {
            return;
        }
        // Stored so the click handlers and loadDetail work with the newest info.
        detailInfo = detail;
        mTvPlanName.setText(detail.getName());

        // The top and target sections are shown for a plan with an id; this method only ever makes
        // them visible.
        if (detail.getId() != null) {
            mLyTop.setVisibility(View.VISIBLE);
            mLyTarget.setVisibility(View.VISIBLE);
        }

        if (detail.getStatistics() != null) {
            targetCount = detail.getStatistics().getTargetCount();
        }
        // Stops before avatars and statistics if the view fields are gone, even though the name
        // and targetCount were already updated.
        if (mSdAvatarf == null) {//对fragment是否正常显示的判断，减少报错机会
            return;
        }

        // The state panel is hidden for "DOING" plans and shown for any other status, including
        // null.
        if ("DOING".equals(detailInfo.getStatus())) {
            mLyState.setVisibility(View.GONE);
        } else {
            mLyState.setVisibility(View.VISIBLE);
        }
        List<UserInfo> patients = detail.getPatients();
        if (patients != null && patients.size() > 0) {
            SimpleDraweeView[] sdAvatars = new SimpleDraweeView[]{mSdAvatarf, mSdAvatars, mSdAvatart};
            // Fills avatar slots in order from the first patients. For example, five patients fill
            // all three slots and one patient fills only the first. A patient without an avatar
            // URL still makes its slot visible.
            int length = Math.min(3, patients.size());
            for (int i = 0; i < length; i++) {
                UserInfo userInfo = patients.get(i);
                if (userInfo.getAvatar() != null) {
                    sdAvatars[i].setImageURI(userInfo.getAvatar());
                }
                sdAvatars[i].setVisibility(View.VISIBLE);
            }
        }

        FlupStatisticsDetailInfo.Statistics statistics = detail.getStatistics();
        // Removes distribution rows from a previous render so repeated renders don't stack them;
        // this happens even when statistics is null.
        mLyBroken.removeAllViews();
        if (statistics != null) {
            mTvTarget.setText(statistics.getTargetCount() + "");//目标人数
            mTvFuving.setText(statistics.getNormalCount() + "");
            mTvFuvmis.setText(statistics.getLoseCount() + "");
            mTvFuvrepeat.setText(statistics.getReturnsCount() + "");
            mTvFuvdie.setText(statistics.getDeathCount() + "");
            mTvFuvother.setText(statistics.getOtherCount() + "");
            mTvValidPatient.setText(statistics.getTotalCount() + "");

            mTvEndTarget.setText("目标人数" + statistics.getTargetCount());

            // Valid patients as a whole-number percent of the target, truncated by integer
            // division. For example, 7 of 9 gives 700 / 9 = 77, and a zero target gives 0 instead
            // of dividing by zero. The result can exceed 100 when the total is above the target.
            int percent = statistics.getTargetCount() != 0 ? statistics.getTotalCount() * 100 / statistics.getTargetCount() : 0;

            // The label is then moved to the same fraction of the bar's width, capped at 100 so it
            // stays over the bar; a width of 300 at 77% gives 300 * 77 / 100 = 231 pixels.
            mTvPercent.setText(percent + "%");

            //进度条更新
            mPbPercent.setProgress(percent);

            //文字x的设置前，先设置progress
            mTvPercent.setX(mPbPercent.getWidth() * Math.min(100, percent) / 100);

            //统计图
            mFvStatistics.setData(statistics.getNormalCount(), statistics.getLoseCount(), statistics.getReturnsCount(), statistics.getDeathCount(), statistics.getOtherCount());

            //分布统计图
            List<FlupStatisticsDetailInfo.Distribution> distributions = statistics.getDistributions();
            // With no distributions the method stops here and leaves the distribution area empty.
            if (distributions == null || distributions.size() <= 0) {
                return;
            }
            for (final FlupStatisticsDetailInfo.Distribution distribution : distributions) {
                // Each distribution gets its own row with a BrokenPointView chart, a title and a
                // question icon that shows the distribution's description in a message dialog.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_broken, null, false);
                mLyBroken.addView(viewGroup);
                BrokenPointView brokenPointView = (BrokenPointView) viewGroup.findViewById(R.id.broken_bp_bkview);
                brokenPointView.setDistribution(distribution);

                TextView tvTitle = (TextView) viewGroup.findViewById(R.id.broken_tv_title);
                tvTitle.setText(distribution.getName());

                ImageView ivQuestion = (ImageView) viewGroup.findViewById(R.id.broken_iv_question);
                ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        DialogHelper.showMessageDialog(getContext(), distribution.getDesc(), "我知道了");
                    }
                });
            }
        }
    }

    /**
     * 随访人数修改成功后返回,更新目标人数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the request started from the target row, and only when the editor returned
        // an info object.
        if (requestCode == 200 && data != null) {
            FlupStatisticsDetailInfo info = (FlupStatisticsDetailInfo) data.getSerializableExtra(FlupItemEditActivity.EXTRA_INFO);
            if (info != null) {
                // Only the cached count and the target text change; the percent, bar and charts
                // keep their old values until the next render.
                targetCount = info.getTargetCount();
                mTvTarget.setText(targetCount + "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
