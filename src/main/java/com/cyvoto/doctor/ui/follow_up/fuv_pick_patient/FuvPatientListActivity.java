/*
 * Shows the patients of one follow-up plan in a paged, pull-to-refresh list and lets the doctor
 * set each patient's follow-up start date. The plan id and a flag come from the launch intent.
 * loadData sends both, with the current page, to the follow-up API, and PagingController merges
 * each page into the shared patients list that the inner adapter reads when binding rows. Row
 * clicks come back to onItemClick, which checks the view's tag: the whole-row tag opens patient
 * details, and any other tag opens a date picker whose confirmation assigns the task and redraws
 * that row. A FuvManageEvent from the event bus triggers a new refresh.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.PagingController;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_patient_info.FuvPatientInfoActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 随访计划的患者列表
 */

public class FuvPatientListActivity extends BaseActivity implements ItemClickListener<UserInfo> {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    FollowUpApi api = new FollowUpApiImpl();
    /**
     * Holds the current page number and the load-more wrapper; its request callback calls loadData
     * whenever it wants a page.
     */
    PagingController pageLoader;


    public static String BUNDLE_ID = "BUNDLE_ID";
    public static String BUNDLE_UNTREATED = "BUNDLE_UNTREATED";
    /**
     * Read from BUNDLE_UNTREATED in initView and passed as the second argument of every list
     * request; it stays 0 when the activity was started with launch.
     */
    private int isManage = 0;

    private MyAdapter adapter;
    /**
     * Shared by bindItem and by pageLoader.onSuccess, which receives it as the destination for
     * each loaded page.
     */
    private List<UserInfo> patients = new ArrayList<>();
    /**
     * Id of the follow-up plan from BUNDLE_ID, sent with list requests and task assignments and
     * passed to the patient-info screen.
     */
    String fuvId;
    /**
     * View tags that onItemClick compares: MyHolder puts TAG_ITEM on the row and TAG_SET_TIME on
     * the time area.
     */
    public static String TAG_SET_TIME = "TAG_SET_TIME";
    public static String TAG_ITEM = "TAG_ITEM";


    /**
     * Stores the untreated flag under BUNDLE_UNTREATED, where initView reads it into isManage.
     */
    public static void launchWithUntreated(Context c, String id, int untreated) {
        Intent intent = new Intent(c, FuvPatientListActivity.class);
        intent.putExtra(BUNDLE_ID, id);
        intent.putExtra(BUNDLE_UNTREATED, untreated);
        c.startActivity(intent);
    }

    /**
     * Adds no flag, so isManage falls back to 0.
     */
    public static void launch(Context c, String id) {
        Intent intent = new Intent(c, FuvPatientListActivity.class);
        intent.putExtra(BUNDLE_ID, id);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
        setToolbarTitle("随访患者");
        // Registered here and unregistered in onDestroy, so onRefreshEvent only receives
        // FuvManageEvent while the activity exists.
        EventBus.getDefault().register(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(patients);
        adapter.setItemClickListener(this);
        // Row updates after a date is set go through this controller's mLoadMoreWrapper rather
        // than directly through the adapter.
        pageLoader = new PagingController(this, mRecyclerview, mRefreshLayout, adapter);
        pageLoader.setCallback(new PagingController.RequestCallback() {
            @Override
            public void requestData() {
                loadData();
            }
        });
        // The first page is requested directly; either callback in loadData hides this loading
        // indicator.
        showLoading(true);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread because autoRefresh works on the refresh layout view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FuvManageEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        fuvId = getIntent().getStringExtra(BUNDLE_ID);
        isManage = getIntent().getIntExtra(BUNDLE_UNTREATED, 0);
    }

    @Override
    public void onItemClick(final View view, final UserInfo patient, final int position) {
        // A row click carries TAG_ITEM and opens the patient's info; the time area carries
        // TAG_SET_TIME and falls into the date-picker branch.
        if (TAG_ITEM.equals(view.getTag())) {
            FuvPatientInfoActivity.start(mContext, patient.getUid(), fuvId);
        } else {
            // 选择随访开始时间
            Calendar calendar = Calendar.getInstance();


            // Opens on today's date with no date-set listener; the positive button below reads the
            // picker itself instead.
            DatePickerDialog calanderView = new DatePickerDialog(FuvPatientListActivity.this,
                    R.style.DialogTheme, null, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            calanderView.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePickerDialog customDatePicker = (DatePickerDialog) dialog;
                    DatePicker datePicker = customDatePicker.getDatePicker();
                    // DatePicker months are zero-based, hence the +1; fields are not zero-padded,
                    // so month index 0 and day 5 give a string ending in -1-5.
                    final String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                    showLoading(true);
                    api.assignFuvTask(fuvId, patient.getUid(), date, new TypedCallback() {
                        @Override
                        public void onSuccess(Object data, String code, String message) {

                            // Updates the patient in memory so the redrawn row shows the chosen
                            // date and leaves the unset branch, without reloading the list.
                            patient.setFuvStartTime(TimeUtils.string2Milliseconds(date, "yyyy-MM-dd"));
                            pageLoader.mLoadMoreWrapper.notifyItemChanged(position);

                            showToast("设置成功");
                            hideLoading();

                        }

                        @Override
                        public void onFailed(String code, String message, String error) {
                            showToast(error);
                            hideLoading();

                        }
                    });
                }
            });
            // Colours the whole cancel label with the blue resource through a span over its full
            // length.
            SpannableString btnTextStr = new SpannableString("取消");
            btnTextStr.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.blue, null)), 0,
                    btnTextStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The dialog acts as its own listener, so DatePickerDialog's built-in click handling
            // deals with the cancel button.
            calanderView.setButton(DialogInterface.BUTTON_NEGATIVE, btnTextStr,
                    calanderView);

            calanderView.show();
        }
    }

    void loadData() {
        // Asks for pages of 10 at the controller's current page; on success it hands the new items
        // to pageLoader, treating next == 1 as more pages remaining.
        api.getFuvPatientList(fuvId, isManage, 10, pageLoader.mCurrentPage, new TypedCallback<ListResponse<UserInfo>>() {
            @Override
            public void onSuccess(ListResponse<UserInfo> data, String code, String message) {
                hideLoading();
                pageLoader.onSuccess(patients, data.getList(), data.getNext() == 1, 10);
            }

            @Override
            public void onFailed(String code, String message, String error) {
                pageLoader.onFailed();
                hideLoading();
                showToast(error);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class MyAdapter extends BaseRecyclerAdapter {


        private ItemClickListener<UserInfo> itemClickListener;


        /**
         * Fills the empty-state icon and text that the base adapter uses when the plan has no
         * patients.
         */
        public MyAdapter(List<UserInfo> items) {
            super(items, MyHolder.class, R.layout.fuv_pick_patient_item);
            emptyIcon = R.mipmap.icon_wqhz;
            emptyStr = "您还未给该随访计划添加患者哦";
        }


        protected void bindItem(final MyHolder holder, final int position) {
            // Reads the activity's patients list, which is the same list handed to the constructor
            // in onCreate; a null entry leaves the recycled row as it was.
            final UserInfo patient = patients.get(position);
            if (patient == null) {
                return;
            }

            holder.mImgAvatar.setImageURI(patient.getAvatar());
            holder.mTvName.setText(patient.getName());
            holder.mTvPhone.setText(patient.getDiseasesName());
            holder.mTvAge.setText(patient.getAge() + "岁");
            holder.mTvTimeTitle.setText("随访开始时间");
            // Reset on every bind because the stopped branch hides this view and holders are
            // reused.
            holder.mTvTime.setVisibility(View.VISIBLE);

            // Counts as unset only when the start time is 0 and the plan is not stopped; a stopped
            // patient with time 0 takes the else branch and shows the stopped label.
            if (patient.getFuvStartTime() == 0 && !"STOP".equals(patient.getFuvStatus())) {
                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.ico_fp_time_edit, null);
                // setCompoundDrawables needs bounds to draw, so they are taken from the drawable's
                // minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mTvTime.setCompoundDrawables(drawable, null, null, null);
                holder.mTvTime.setTextColor(Color.parseColor("#FFC200"));
                holder.mTvTimeTitle.setTextColor(Color.parseColor("#FFC200"));
                holder.mTvTime.setText("未设置");
                // Sets the tag again so a click on the time area makes onItemClick open the date
                // picker.
                holder.mLyTime.setTag(TAG_SET_TIME);
                holder.mLyTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(holder.mLyTime, patient, position);
                        }
                    }
                });


            } else {

                holder.mTvTime.setTextColor(Color.parseColor("#9B9B9B"));
                holder.mTvTimeTitle.setTextColor(Color.parseColor("#9B9B9B"));
                // Removes any listener left from an earlier unset bind of this recycled holder, so
                // rows that are set or stopped cannot open the picker.
                holder.mLyTime.setOnClickListener(null);


                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.ico_fp_time_edit, null);
                holder.mTvTime.setCompoundDrawables(drawable, null, null, null);

                holder.mTvTimeTitle.setCompoundDrawables(new BitmapDrawable(), null, null, null);

                if ("STOP".equals(patient.getFuvStatus())) {
                    holder.mTvTimeTitle.setText("已终止");
                    holder.mTvTime.setText("");
                    holder.mTvTime.setVisibility(View.GONE);

                } else {
                    // Formats the stored millisecond start time with the same yyyy-MM-dd pattern
                    // used when it was saved.
                    holder.mTvTime.setText(TimeUtils.milliseconds2String(patient.getFuvStartTime(), "yyyy-MM-dd"));
                }


            }

            // Any gender other than LADY, null included, gets the second icon.
            int resId = "LADY".equals(patient.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
            Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), resId, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvAge.setCompoundDrawables(drawable, null, null, null);


            // The bound position is captured here and later used by onItemClick for
            // notifyItemChanged after a date is saved.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, patient, position);
                    }
                }
            });

        }

        @Override
        protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MyHolder) holder, position);
        }

        @Override
        protected void onEmptyViewHolder(EmptyViewHolder holder) {
            super.onEmptyViewHolder(holder);

        }

        /**
         * Holder for the fuv_pick_patient_item layout; ButterKnife fills its views in the
         * constructor.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.fuv_patient_item_img_select)
            ImageView mImgSelect;
            @BindView(R.id.fuv_patient_item_img_avatar)
            SimpleDraweeView mImgAvatar;
            @BindView(R.id.patient_item_tv_name)
            TextView mTvName;
            @BindView(R.id.fuv_patient_item_tv_phone)
            TextView mTvPhone;
            @BindView(R.id.fuv_patient_item_tv_age)
            TextView mTvAge;
            @BindView(R.id.fuv_patient_item_tv_time)
            TextView mTvTime;
            @BindView(R.id.fuv_patient_item_ly_time)
            LinearLayout mLyTime;
            @BindView(R.id.fuv_patient_item_tv_timetitle)
            TextView mTvTimeTitle;


            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Hides the selection image; the tags set next let onItemClick tell row clicks
                // from time-area clicks.
                mImgSelect.setVisibility(View.GONE);
                itemView.setTag(TAG_ITEM);
                mLyTime.setTag(TAG_SET_TIME);


            }
        }

        public void setItemClickListener(ItemClickListener<UserInfo> listener) {
            this.itemClickListener = listener;
        }
    }


}
