/*
 * Shows a doctor's profile from the UserInfo passed in the intent, then fills job, research text
 * and two image grids from a getSubjectApplyUser request keyed by the doctor's uid. initView
 * creates both grid adapters first, so they exist even when no doctor was passed. loadHonorInfo
 * runs only when there is a doctor, and its callback feeds the honour and academic photo lists
 * through showImages into those adapters.
 */
package com.cyvoto.doctor.ui.subject.doctor_fengcai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.FileInfo;
import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyUserInfo;
import com.cyvoto.doctor.ui.common.image.ImageGridAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生风采: a subject PI's profile (from the subject) and the honours and research of the doctor
 * (research/getHonorInfo).
 */
public class DoctorMienActivity extends BaseActivity {

    /**
     * Key of the Serializable UserInfo extra written by start and read in initView.
     */
    private static final String EXTRA_DOCTOR = "doctor";

    private UserInfo doctor;
    private TextView mTvJob;
    private TextView mTvResearch;
    private ImageGridAdapter<FileInfo> honorAdapter;
    private ImageGridAdapter<FileInfo> academicAdapter;

    public static void start(Context context, UserInfo doctor) {
        Intent intent = new Intent(context, DoctorMienActivity.class);
        intent.putExtra(EXTRA_DOCTOR, doctor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_doctor_mien);
    }

    @Override
    public void initView() {
        setToolbarTitle("医生风采");
        // Null when the extra is missing; the screen then keeps empty grids and sends no request.
        doctor = (UserInfo) getIntent().getSerializableExtra(EXTRA_DOCTOR);
        mTvJob = (TextView) findViewById(R.id.doctor_mien_tv_job);
        mTvResearch = (TextView) findViewById(R.id.doctor_mien_tv_research);
        honorAdapter = imageGrid(R.id.doctor_mien_rv_honor);
        academicAdapter = imageGrid(R.id.doctor_mien_rv_academic);
        if (doctor == null) {
            return;
        }
        ImageLoader.setImage(doctor.getAvatar(), (SimpleDraweeView) findViewById(R.id.doctor_mien_img_avatar));
        ((TextView) findViewById(R.id.doctor_mien_tv_name)).setText(doctor.getName());
        ((TextView) findViewById(R.id.doctor_mien_tv_org)).setText(doctor.getOrgName() + "  " + doctor.getTitleName());
        loadHonorInfo();
    }

    private ImageGridAdapter<FileInfo> imageGrid(int recyclerViewId) {
        RecyclerView recyclerView = (RecyclerView) findViewById(recyclerViewId);
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ImageGridAdapter<FileInfo> adapter = new ImageGridAdapter<>(this);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void loadHonorInfo() {
        showLoading();
        SubjectService api = new ResearchApiImpl();
        // doctor is non-null here, since initView returns before this call when it is null.
        api.getSubjectApplyUser(doctor.getUid(), new TypedCallback<SubjectApplyUserInfo>() {
            @Override
            public void onSuccess(SubjectApplyUserInfo info, String code, String msg) {
                hideLoading();
                // A null result leaves the texts and grids as laid out.
                if (info == null) {
                    return;
                }
                mTvJob.setText(info.getJob());
                mTvResearch.setText(info.getLatestResearchDesc());
                showImages(honorAdapter, info.getHonorsFilesUrl());
                showImages(academicAdapter, info.getAcademicFilesUrl());
            }

            @Override
            public void onFailed(String code, String msg, String detail) {
                hideLoading();
                // The toast shows the third callback argument, detail, not msg.
                showToast(detail);
            }
        });
    }

    private void showImages(ImageGridAdapter<FileInfo> adapter, List<PhotoInfo> photos) {
        // A fresh list replaces the adapter's items, so a null photo list clears the grid instead
        // of keeping earlier images.
        List<FileInfo> items = new ArrayList<>();
        if (photos != null) {
            for (PhotoInfo photo : photos) {
                FileInfo item = new FileInfo();
                // Only the URL is copied; every other FileInfo field stays at its default.
                item.setUrl(photo.url);
                items.add(item);
            }
        }
        adapter.setItems(items);
        // A full notify, since the whole list is swapped.
        adapter.notifyDataSetChanged();
    }
}
