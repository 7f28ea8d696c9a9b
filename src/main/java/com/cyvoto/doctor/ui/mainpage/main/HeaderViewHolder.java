/*
 * Builds and drives the home page's list header: the constructor inflates header_main_page, binds
 * its views with ButterKnife and fills the embedded shortcut list from MoreDataManager.
 * MainPageFragment hands the root view to its task adapter, feeds banners into bannerView, and
 * after each load sets mTvRight and calls showTaskIcons. Tapping the backlog row reads the cached
 * home page response to pass the to-do count on.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.HomePageResponse;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.model.pojo.more.MoreListInfo;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.ui.more.MoreListAdapter;
import com.cyvoto.doctor.widget.CustomBannerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HeaderViewHolder {
    @BindView(R.id.myitem_ly_main)
    View backlogTaskLayout;
    @BindView(R.id.convenientBanner)
    CustomBannerView bannerView;
    @BindView(R.id.myitem_tv_right)
    TextView mTvRight;
    @BindView(R.id.more_head_ly_content)
    ViewGroup iconGroup;
    private Context context;
    private View rootView;
    private MoreListAdapter adapter;
    @BindView(R.id.header_recycler_view)
    RecyclerView mRecyclerview;
    /**
     * Handed straight to MoreListAdapter as the list it shows.
     */
    private List<MoreListInfo> moreList;

    public HeaderViewHolder(Context context, ViewGroup parent) {
        this.context = context;
        // attachToRoot is false: the parent only supplies layout params, because MainPageFragment
        // hands this view to MainTaskAdapter instead of it being added here.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.header_main_page, parent, false);

        // ButterKnife.bind below attaches onBacklogTaskClick to this same view through @OnClick,
        // and a view keeps a single click listener, so that handler replaces this empty one.
        rootView.findViewById(R.id.myitem_ly_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must come before setupRecyclerView, which uses mRecyclerview, a field set only by this
        // bind.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
    }

    View getRootView() {
        return rootView;
    }

    private void setupRecyclerView() {
        moreList = MoreDataManager.getInstance().getMoreList();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MoreListAdapter(context, null, moreList);
        mRecyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new ItemEventListener<MoreItemInfo>() {
            @Override
            public void itemClick(View v, MoreItemInfo moreItemInfo, int position) {
                //处理更多列表上的点击
                MoreDataManager.getInstance().handleItemClick(context, moreItemInfo);
                // Redraws the whole list after handleItemClick so that any change it made to the
                // shown items appears.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void itemLongClick(View v, MoreItemInfo moreItemInfo, int position) {

            }
        });
    }


    public void showTaskIcons(List<String> icons) {
        // Cleared first so repeated calls replace the icons instead of adding to them; null or
        // empty input therefore leaves the group empty.
        iconGroup.removeAllViews();
        if (icons == null || icons.isEmpty()) {
            return;
        } else {
            // Caps the row at three icons: for five types only the first three are shown, in list
            // order.
            int count = icons.size() > 3 ? 3 : icons.size();
            for (int i = 0; i < count; i++) {
                // Inflated without a parent, so the item root's layout_ attributes are dropped and
                // addView gives it the group's default params.
                View indexView = LayoutInflater.from(context).inflate(R.layout.more_item, null);
                SimpleDraweeView ivIcon = (SimpleDraweeView) indexView.findViewById(R.id.more_item_img_avatar);
                ivIcon.setImageResource(getIconRes(icons.get(i)));
                iconGroup.addView(indexView);
            }
        }
    }

    /**
     * Maps a task event type name to an icon by exact, case-sensitive match on the enum constant's
     * name. Several types share an icon (FUV_WRITE_QUESTION and CREATE_FUV_PROJECT both give
     * icon_rwsf), and any other value, null included since equals(null) is false, falls back to
     * icon_rwkhjx.
     */
    public int getIconRes(String type) {
        int resId;
        if (MainTaskAdapter.TaskEventType.CONSULT_INFO.name().equals(type)) {
            resId = R.mipmap.icon_rwkhjx;
        } else if (MainTaskAdapter.TaskEventType.FUV_WRITE_QUESTION.name().equals(type)) {
            resId = R.mipmap.icon_rwsf;
        } else if (MainTaskAdapter.TaskEventType.FUV_SETTIME.name().equals(type)) {
            resId = R.mipmap.icon_rwsfsj;
        } else if (MainTaskAdapter.TaskEventType.MDT_ADVICE.name().equals(type)) {
            resId = R.mipmap.icon_rwmdt;
        } else if (MainTaskAdapter.TaskEventType.DOCTOR_AUTH.name().equals(type)) {
            resId = R.mipmap.icon_rwrz;
        } else if (MainTaskAdapter.TaskEventType.PATIENT_REPORT.name().equals(type)) {
            resId = R.mipmap.icon_rwbd;
        } else if (MainTaskAdapter.TaskEventType.CREATE_FUV_PROJECT.name().equals(type)) {
            resId = R.mipmap.icon_rwsf;
        } else if (MainTaskAdapter.TaskEventType.CREATE_MDT.name().equals(type)) {
            resId = R.mipmap.icon_rwmdt;
        } else if (MainTaskAdapter.TaskEventType.CREATE_CONSULT.name().equals(type)) {
            resId = R.mipmap.icon_rwkhjx;
        } else {
            resId = R.mipmap.icon_rwkhjx;
        }
        return resId;
    }

    @OnClick(R.id.myitem_ly_main)
    public void onBacklogTaskClick(View view) {
        // Reads the home page response cached in Hawk under LOCAL_DATA_HOME_PAGE, the key
        // MainPageFragment.initView also reads; with nothing cached the count passed on is 0.
        HomePageResponse homePageInfo = (HomePageResponse) com.orhanobut.hawk.Hawk.get("LOCAL_DATA_HOME_PAGE");
        int todoCount = 0;
        if (homePageInfo != null) {
            todoCount = homePageInfo.todoCount;
        }
        BacklogTaskActivity.start(context, todoCount);
    }


}
