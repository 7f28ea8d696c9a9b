/*
 * Search screen for doctor friends, with a horizontal strip of selected entries above a search box
 * and a vertical result list backed by FriendSearchAdapter. The @BindView fields are filled by
 * DoctorFriendSreachActivityUnbinder once the layout is set. onCreate installs the layout through
 * setContentViewWithRoot, and initView then gives each RecyclerView its layout manager and the
 * result list its adapter.
 */
package com.cyvoto.doctor.ui.common.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DoctorFriendSreachActivity extends BaseActivity {

    @BindView(R.id.search_img_icon)
    ImageView mImgSearchIcon;
    @BindView(R.id.select_recycler)
    RecyclerView mRecyclerViewPhoto;
    @BindView(R.id.dt_search)
    EditText mEtSearch;
    @BindView(R.id.content_recycler)
    RecyclerView mRecyclerView;
    private LinearLayoutManager photoLayoutManager;
    private LinearLayoutManager contentLayoutManager;
    private FriendSearchAdapter adapter;
    private List<UserInfo> friendList = new ArrayList<>();
    private List<UserInfo> selectedList = new ArrayList<>();
    private List<UserInfo> searchResultList = new ArrayList<>();
    private List<UserInfo> recommendList = new ArrayList<>();

    /**
     * No extras are put on the intent, so the screen starts without any input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DoctorFriendSreachActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.doctor_friend_search);
    }

    @Override
    public void initView() {
        photoLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the select strip scroll sideways instead of stacking rows.
        photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPhoto.setLayoutManager(photoLayoutManager);

        contentLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(contentLayoutManager);

        // With no header view, getItemViewType returns TYPE_ITEM for every position, so each row
        // is a contact row.
        adapter = new FriendSearchAdapter(null, null);
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mRecyclerView.getContext());
        // Passing the RecyclerView as parent with attachToRoot false gives the header the list's
        // layout params without adding it to the list.
        View headerView = layoutInflater.inflate(R.layout.droctor_friend_head, mRecyclerView, false);
    }
}
