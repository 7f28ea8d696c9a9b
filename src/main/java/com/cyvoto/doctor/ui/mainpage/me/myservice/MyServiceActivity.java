/*
 * Lists the doctor's personal services as clickable rows and routes each click to the screen for
 * that service type. The list comes from the session cache first, then from a network fetch whose
 * result is saved back to the cache. Rows are rebuilt only when the row count must change, and
 * their texts are always re-read from the session cache, both after a fetch and on every resume.
 * Each row carries its PersonalServerInfo as its view tag, and the click handler reads that tag to
 * pick a destination.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.ui.molecular.order.OrderListActivity;
import com.cyvoto.doctor.widget.viewloader.MyItemView;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.myservice_ly_main)
    LinearLayout mLyMain;

    /**
     * These values go to ConsultationActivity as EXTRA_TYPE to tell the two consultation kinds
     * apart.
     */
    final int MODE_ZERO = 0;
    final int MODE_ONE = 1;
    final int MODE_THREE = 3;


    private DoctorApi serviceApi = new DoctorApiImpl();
    /**
     * Index i here matches index i of the cached server list; bindItemTexts relies on this
     * alignment.
     */
    List<MyItemView> itemViews = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_service);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitle("我的服务");
        loadServerList();
    }

    /**
     * A cached list is drawn at once, so the screen is not empty while the request runs; the fetch
     * then replaces it.
     */
    private void loadServerList() {
        List<PersonalServerInfo> cachedServers = UserSession.getInstance().getPersonalServers();
        if (cachedServers != null) {
            refreshItemList(cachedServers);
        }
        showLoading();
        serviceApi.fetchPersonalServerList(null, new TypedCallback<ListResponse<PersonalServerInfo>>() {
            @Override
            public void onSuccess(ListResponse<PersonalServerInfo> rsp_item_people, String code, String message) {
                hideLoading();
                if (null != rsp_item_people) {
                    // The fresh list goes into the session first and is read back from there, so
                    // the rows and the cache show the same data.
                    UserSession.getInstance().savePersonalServers(rsp_item_people.getList());
                    refreshItemList(UserSession.getInstance().getPersonalServers());
                }
            }

            @Override
            public void onFailed(String mainCode, String subCode, String message) {
                // On failure the cached rows, if any, stay on screen.
                showToast(message);
                hideLoading();
            }
        });
    }

    private void refreshItemList(List<PersonalServerInfo> list) {
        // Rows are rebuilt only when the count changes: 4 rows and 5 servers rebuild all 5, while
        // 4 and 4 keep the existing rows and only re-set their texts.
        if (itemViews.size() != list.size()) {
            mLyMain.removeAllViews();
            itemViews.clear();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MyItemView itemView = new MyItemView(this);
                mLyMain.addView(itemView);
                // The margin is set after addView, since the view needs to be inside the layout
                // before its margins can be changed.
                ViewUtils.setViewMarginWithDP(itemView, 0, 10, 0, 0);
                itemView.setNext(true);
                itemView.setOnClickListener(this);
                itemViews.add(itemView);
            }
        }
        bindItemTexts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the cache on resume shows any change to the session made while another screen
        // was in front.
        bindItemTexts();
    }

    /**
     * Copies names, right-hand texts and tags from the session cache into the existing rows
     * without creating or removing any.
     */
    private void bindItemTexts() {
        List<PersonalServerInfo> cachedServers = UserSession.getInstance().getPersonalServers();
        // nothing cached yet
        if (cachedServers == null) {
            return;
        }
        int size = cachedServers.size();
        for (int i = 0; i < size; i++) {
            // Servers beyond the built rows are skipped: 5 cached servers and 4 rows leave the
            // fifth unshown.
            if (i < itemViews.size()) {
                PersonalServerInfo info = cachedServers.get(i);
                MyItemView itemView = itemViews.get(i);
                itemView.setLeftText(info.getBusinessName());
                // Follow-up rows show no right text, molecular rows show a count with a unit
                // suffix, and all other rows show the price with a currency sign.
                if (info.getBusinessId() == PersonalServerInfo.ID_FLUP) {
                    itemView.setRightText("");
                } else if (info.getBusinessId() == PersonalServerInfo.ID_MOLECULAR) {
                    itemView.setRightText(info.getServerCount() + "个");
                } else {
                    itemView.setRightText("￥" + info.getPrice());
                }
                // The tag is what onClick reads; a row is clickable only after it has been tagged
                // here.
                itemView.setTag(info);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the clicked view is a row tagged in bindItemTexts.
        PersonalServerInfo info = (PersonalServerInfo) v.getTag();
        if (PersonalServerInfo.ID_RECURE == info.getBusinessId()) {
            Intent intent = new Intent(this, ConsultationActivity.class);
            intent.putExtra(ConsultationActivity.EXTRA_TYPE, MODE_ZERO);
            intent.putExtra(ConsultationActivity.EXTRA_INFO, info);
            // The business id doubles as the request code, so a result can be matched to the
            // service that was opened.
            startActivityForResult(intent, PersonalServerInfo.ID_RECURE);
        } else if (PersonalServerInfo.ID_MDT == info.getBusinessId()) {
            Intent intent = new Intent(this, ConsultationActivity.class);
            intent.putExtra(ConsultationActivity.EXTRA_TYPE, MODE_ONE);
            intent.putExtra(ConsultationActivity.EXTRA_INFO, info);
            startActivityForResult(intent, PersonalServerInfo.ID_MDT);
        } else if (PersonalServerInfo.ID_MDT == info.getBusinessId()) {
            startActivity(new Intent(this, MyFollowActivity.class));
        } else if (PersonalServerInfo.ID_FLUP == info.getBusinessId()) {
            startActivity(new Intent(this, MyFollowPlanLibActivity.class));
        } else if (PersonalServerInfo.ID_MOLECULAR == info.getBusinessId()) {
            startActivity(new Intent(this, OrderListActivity.class));
        }
    }
}
