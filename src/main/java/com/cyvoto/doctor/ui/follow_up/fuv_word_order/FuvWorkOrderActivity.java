/*
 * Shows one follow-up work order, fetched by the id passed in the launching intent, and lets the
 * doctor submit a handling opinion on it. initView connects two RecyclerViews and a read-only
 * image browser to lists the activity owns, then calls loadWorkInfo. Its callback refills those
 * lists in place, and showWorkInfo fills the header fields and notifies both adapters. The
 * can/cannot buttons only set disposeState, which the send button submits with the typed text, the
 * work id and the current flow id before closing the screen. Tapping a file opens it either in a
 * web view or in an image pager.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvWorkInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FuvWorkOrderActivity extends BaseActivity {

    /**
     * Intent extra key under which start passes the work order id and initView reads it back.
     */
    private static final String EXTRA_FUV_WORK_ID = "FUV_WORK_ID";
    private FollowUpApi api;
    private String workId;
    private FuvWorkInfo workInfo;
    private WordProgressAdapter progressAdapter;
    private WordExplainAdapter explainAdapter;
    /**
     * Result sent with the opinion. It is "can" unless the no button was tapped last, in which
     * case it is "cannot"; only onViewClicked changes it.
     */
    private String disposeState = "can";
    /**
     * These three lists are handed once to the browser click handler and the two adapters, so
     * loadWorkInfo must clear and refill them in place. Assigning new lists would leave the
     * adapters showing the old ones.
     */
    private List<PhotoInfo> photos = new ArrayList<>();
    private List<FuvWorkInfo.WorkFlowNodesInfo> workFlowNodes = new ArrayList<>();
    private List<FuvWorkInfo.WorkHistorysInfo> workHistorys = new ArrayList<>();
    @BindView(R.id.word_order_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.word_order_tv_name)
    TextView mTvName;
    @BindView(R.id.word_order_tv_time)
    TextView mTvTime;
    @BindView(R.id.word_order_tv_gender)
    TextView mTvGender;
    @BindView(R.id.fuv_word_order_tv_state)
    TextView mTvState;
    @BindView(R.id.word_order_tv_title)
    TextView mTvTitle;
    @BindView(R.id.word_order_tv_des)
    TextView mTvDes;
    @BindView(R.id.word_order_recyclerView_explain)
    RecyclerView mRecyclerViewExplain;
    @BindView(R.id.record_his_picker)
    ImagePickerView mBrowseView;
    @BindView(R.id.word_order_tv_send)
    TextView mTvSend;
    @BindView(R.id.word_order_et_input)
    EditText mEtInput;
    @BindView(R.id.word_order_tv_disposeNo)
    TextView mTvDisposeNo;
    @BindView(R.id.word_order_tv_disposeOk)
    TextView mTvDisposeOk;
    @BindView(R.id.word_order_recyclerView)
    RecyclerView mRecyclerViewProgress;
    @BindView(R.id.word_order_ly_content)
    LinearLayout mLyContent;


    /**
     * Launches this screen for one work order; the id is its only input, and initView reads it
     * back before loading.
     */
    public static void start(Context context, String workId) {
        Intent intent = new Intent(context, FuvWorkOrderActivity.class);
        intent.putExtra(EXTRA_FUV_WORK_ID, workId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.fuv_word_order);

    }

    @Override
    public void initView() {
        setToolbarTitle("任务详情");
        // This is null when the activity was launched without the extra, and the id is passed
        // unchecked to getFuvWorkInfo.
        workId = getIntent().getStringExtra(EXTRA_FUV_WORK_ID);
        api = new FollowUpApiImpl();
        progressAdapter = new WordProgressAdapter(workFlowNodes);
        mRecyclerViewProgress.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewProgress.setAdapter(progressAdapter);
        explainAdapter = new WordExplainAdapter(workHistorys);
        mRecyclerViewExplain.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewExplain.setAdapter(explainAdapter);
        // Starts as a view-only browser with no slots; showWorkInfo later raises the maximum to
        // the number of files received.
        mBrowseView.setMaxCount(0);
        mBrowseView.disable(true);
        mBrowseView.setImagePickViewListener(new ImagePickListenerAdapter() {
            @Override
            public void onImagesUploadSuccess(List<ImageInfo2> images) {
            }

            @Override
            public void onImageSelected(List<ImageInfo2> images) {
            }

            @Override
            public void onImageDelete(List<ImageInfo2> images) {
            }

            @Override
            public boolean onImageSelect() {
                return false;
            }

            @Override
            public void onImageClick(List<ImageInfo2> allImages, int position) {
                super.onImageClick(allImages, position);
                // photos and the browser's images are both built in order from the same getFiles
                // list, so position indexes photos directly.
                PhotoInfo photoInfo = photos.get(position);
                if (photoInfo != null) {
                    // Files of TYPE_IM open their imUrl in a web view with an empty map; every
                    // other file goes to the image pager.
                    if (PhotoInfo.TYPE_IM.equals(photoInfo.getType())) {
                        CommonWebViewActivity.start(mContext, photoInfo.getImUrl(), new HashMap<String, String>());
                    } else {
                        List<String> images = new ArrayList<>();
                        // position counts every file; the viewer only gets images, so find the clicked one among them
                        int imagePosition = position;
                        for (PhotoInfo photo : photos) {
                            if (PhotoInfo.TYPE_IMAGE.equals(photo.getType())) {
                                // Files are matched by identity, so two files sharing a URL still
                                // resolve to the one that was clicked. For example, with photos
                                // [image A, IM file, image B], clicking position 2 gives
                                // imagePosition 1, which is B's index among the two images.
                                if (photo == photoInfo) {
                                    imagePosition = images.size();
                                }
                                images.add(photo.url);
                            }
                        }
                        ViewPagerActivity.startActivity(mContext, images, imagePosition);
                    }
                }
            }
        });
        loadWorkInfo();
    }

    @OnClick({R.id.word_order_tv_disposeNo, R.id.word_order_tv_disposeOk, R.id.word_order_tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two buttons work as a pair: the chosen one gets the solid blue background and
            // white text, and the other gets the outlined style and blue text.
            case R.id.word_order_tv_disposeNo:
                disposeState = "cannot";
                mTvDisposeOk.setBackgroundResource(R.drawable.bg_btn_corner_blue_green);
                mTvDisposeNo.setBackgroundResource(R.drawable.btn_corners_blue);
                mTvDisposeOk.setTextColor(getResources().getColor(R.color.common_font_blue));
                mTvDisposeNo.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.word_order_tv_disposeOk:
                disposeState = "can";
                mTvDisposeOk.setBackgroundResource(R.drawable.btn_corners_blue);
                mTvDisposeNo.setBackgroundResource(R.drawable.bg_btn_corner_blue_green);
                mTvDisposeOk.setTextColor(getResources().getColor(R.color.white));
                mTvDisposeNo.setTextColor(getResources().getColor(R.color.common_font_blue));

                break;
            case R.id.word_order_tv_send:
                String content = mEtInput.getText().toString();
                // An empty opinion is refused with a toast before anything else is checked.
                if (TextUtils.isEmpty(content)) {
                    showToast("处理意见不能为空");
                    return;
                }
                // workInfo stays null until loadWorkInfo succeeds, so a send tapped before then
                // does nothing and shows nothing.
                if (workInfo == null) {
                    return;
                }
                showLoading();
                // Submits the opinion with the chosen state, the work order id and its current
                // flow id. Success closes the screen; failure keeps the typed text so it can be
                // sent again.
                api.saveFuvPlan(content, disposeState, workInfo.getId(), workInfo.getCurrFlowId(),
                        new TypedCallback<Object>() {
                            @Override
                            public void onSuccess(Object data, String code, String msg) {
                                hideLoading();
                                showToast("提交成功");
                                finish();
                            }

                            @Override
                            public void onFailed(String requestClass, String api, String msg) {
                                hideLoading();
                                showToast(msg);
                            }
                        });

                break;
        }
    }

    /**
     * Fills the header from the loaded work order and refreshes both lists. It only notifies the
     * adapters, so loadWorkInfo must have refilled the shared lists first.
     */
    private void showWorkInfo(FuvWorkInfo workInfo) {


        if (workInfo != null) {

            // The patient's details fill the header; without a patient, the name, phone, gender
            // and avatar views keep their layout defaults.
            UserInfo doctor = workInfo.getPatient();
            if (doctor != null) {
                mTvName.setText(doctor.getName());
                mTvTime.setText(doctor.getPhone());
                // Only the exact value LADY picks icon_nv; any other gender, including null, shows
                // icon_nan.
                int genderID = "LADY".equals(doctor.getGender()) ? R.mipmap.icon_nv :
                        R.mipmap.icon_nan;
                Drawable image =
                        ResourcesCompat
                                .getDrawable(Utils.getContext().getResources(), genderID, null);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // to its size first or the icon would not appear.
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                mTvGender.setCompoundDrawables(image, null, null, null);
                // Age is shown with the suffix 岁, so 35 becomes "35岁".
                mTvGender.setText(doctor.getAge() + "岁");
                ImageLoader.downImage(doctor.getAvatar(), mImgAvatar);
            }
            mTvState.setText(workInfo.getStatus());
            mTvTitle.setText(workInfo.getTitle());
            mTvDes.setText(workInfo.getDescription());
            progressAdapter.notifyDataSetChanged();
            explainAdapter.notifyDataSetChanged();
            List<PhotoInfo> files = workInfo.getFiles();
            mBrowseView.setMaxCount(files.size());
            if (files != null && files.size() > 0) {
                // Each file becomes a browser entry whose URL also serves as its source path.
                List<ImageInfo2> images = new ArrayList<>();
                for (PhotoInfo file : files) {
                    ImageInfo2 image2 = new ImageInfo2();
                    image2.setUrl(file.url);
                    image2.setSrcPath(file.url);
                    image2.setState(2);
                    images.add(image2);
                }
                mBrowseView.setListImage(images);
            }

        }
    }

    /**
     * Fetches the work order by workId behind a loading indicator. A failure only hides the
     * indicator and toasts the message, leaving the screen empty.
     */
    private void loadWorkInfo() {
        showLoading();
        api.getFuvWorkInfo(workId, new TypedCallback<FuvWorkInfo>() {
            @Override
            public void onFailed(String requestClass, String api, String msg) {

                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(FuvWorkInfo data, String code, String msg) {
                onLoaded(data, code, msg);
            }

            public void onLoaded(FuvWorkInfo data, String code, String message) {
                hideLoading();
                workInfo = data;
                // Clearing and then refilling the shared lists keeps the adapters pointed at the
                // same instances. This happens before showWorkInfo so that its notifications see
                // the new rows.
                workFlowNodes.clear();
                workHistorys.clear();
                photos.clear();
                photos.addAll(data.getFiles());
                workHistorys.addAll(data.getHistorys());
                workFlowNodes.addAll(data.getFlowNodes());
                showWorkInfo(data);
            }
        });
    }

    /**
     * Lists the workflow nodes as a vertical timeline: title, operator, time when known, a
     * connector line to the next node and an icon for the node's status.
     */
    class WordProgressAdapter
            extends RecyclerView.Adapter {

        List<FuvWorkInfo.WorkFlowNodesInfo> nodes;

        public WordProgressAdapter(List<FuvWorkInfo.WorkFlowNodesInfo> nodes) {
            this.nodes = nodes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_progrees_item, parent, false);
            return new WordProgressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            if (holder instanceof WordProgressViewHolder) {
                // Reads workFlowNodes, which is the same list passed in as nodes.
                FuvWorkInfo.WorkFlowNodesInfo node = workFlowNodes.get(position);
                if (node != null) {
                    WordProgressViewHolder nodeHolder = (WordProgressViewHolder) holder;
                    nodeHolder.tvTitle.setText(node.getNode());
                    nodeHolder.tvName.setText(node.getOperator());
                    // Only a positive date is formatted; otherwise the time view is made INVISIBLE
                    // rather than GONE, so the row keeps its height.
                    if (node.getOperateDate() > 0) {
                        nodeHolder.tvTime.setVisibility(View.VISIBLE);
                        nodeHolder.tvTime.setText(TimeUtils.milliseconds2String(node.getOperateDate(), "yyyy-MM-dd HH:mm"));
                    }else{
                        nodeHolder.tvTime.setVisibility(View.INVISIBLE);
                    }
                    // Holders are recycled, so the line is reset to visible before the last row
                    // hides it. Without the reset, a holder once used for the last row would lose
                    // its line.
                    nodeHolder.viewline.setVisibility(View.VISIBLE);
                    if (position == nodes.size() - 1) {
                        nodeHolder.viewline.setVisibility(View.GONE);
                    }
                    // A node whose status is "doing" gets icon_sjdq; every other status gets
                    // icon_sjgq.
                    if (node.getStatus().equals("doing")) {
                        nodeHolder.imgType.setImageResource(R.mipmap.icon_sjdq);
                    } else {
                        nodeHolder.imgType.setImageResource(R.mipmap.icon_sjgq);

                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        class WordProgressViewHolder
                extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_type)
            ImageView imgType;
            @BindView(R.id.work_progrees_item_tv_title)
            TextView tvTitle;

            @BindView(R.id.work_progrees_item_tv_time)
            TextView tvTime;
            @BindView(R.id.work_progrees_item_tv_name)
            TextView tvName;
            @BindView(R.id.line)
            View viewline;

            public WordProgressViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Lists the history entries, each with operator, content, result code and time formatted as
     * yyyy-MM-dd HH:mm.
     */
    class WordExplainAdapter
            extends RecyclerView.Adapter {

        List<FuvWorkInfo.WorkHistorysInfo> historys;

        public WordExplainAdapter(List<FuvWorkInfo.WorkHistorysInfo> historys) {
            this.historys = historys;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_explain_item, parent, false);
            return new WordExplainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This adapter creates only WordExplainViewHolder, so the cast always holds.
            WordExplainViewHolder explainHolder = (WordExplainViewHolder) holder;
            FuvWorkInfo.WorkHistorysInfo historysInfo = historys.get(position);
            explainHolder.tvName.setText(historysInfo.getOperator());
            explainHolder.tvDes.setText(historysInfo.getContent());
            explainHolder.tvTime.setText(TimeUtils.milliseconds2String(historysInfo.getOperateDate(), "yyyy-MM-dd HH:mm"));
            explainHolder.tvState.setText(historysInfo.getResultCode());
        }

        @Override
        public int getItemCount() {
            return historys.size();
        }

        class WordExplainViewHolder
                extends RecyclerView.ViewHolder {
            @BindView(R.id.work_explain_item_tv_name)
            TextView tvName;

            @BindView(R.id.work_explain_item_tv_time)
            TextView tvTime;
            @BindView(R.id.work_explain_item_tv_des)
            TextView tvDes;
            @BindView(R.id.work_explain_item_tv_state)
            TextView tvState;

            /**
             * Binds the four text views from the inflated item; each id must be present in
             * word_explain_item, because the bindings are required.
             */
            public WordExplainViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
