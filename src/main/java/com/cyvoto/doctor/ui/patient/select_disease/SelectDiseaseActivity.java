/*
 * Lets the user drill down a tree of disease categories, with one instance of this activity per
 * level, and broadcasts the chosen leaf. The top level shows a Hawk-cached list at once and then
 * loads from the server through SelectDiseasePresenter. Deeper levels show the children of the
 * category passed in the intent. Every open instance is registered on EventBus and finishes when a
 * leaf is selected, so the whole stack of levels closes together.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.ui.patient.add_hospital_consult.AddDiagnoRecordActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择病症
 */
public class SelectDiseaseActivity extends BaseMvpActivity implements ItemClickListener<DiseaseSortInfo>, SelectDiseaseView {

    /**
     * Intent key for the parent category. When the key is absent, the activity shows the top
     * level.
     */
    public static final String EXTRA_DATA = "PARAM_DATA";

    @BindView(R.id.recycler_view)
    RecyclerView       mRecyclerView;
    /**
     * diseases is the single list the adapter holds. showDiseases refills it in place rather than
     * replacing it, so the adapter keeps reading the same object.
     */
    SelectDiseaseAdapter adapter;
    private List<DiseaseSortInfo> diseases;

    // 父级病症
    private DiseaseSortInfo parentDisease;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_disease);
        // Registered here and unregistered in onDestroy, so every level in the stack receives the
        // leaf-selection event.
        EventBus.getDefault().register(this);
        parentDisease = (DiseaseSortInfo) getIntent().getSerializableExtra(EXTRA_DATA);
        // Created before initView, which hands this same list to the adapter.
        diseases = new ArrayList<>();
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread in every registered instance, including the one that posted the
     * event, so all levels finish together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiseaseSelected(AddDiagnoRecordActivity.DiseaseSortItem item) {
        finish();
    }

    @Override
    public void initView() {
        adapter = new SelectDiseaseAdapter(diseases, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        if (parentDisease != null) {
            setToolbarTitle(parentDisease.getName());
            showDiseases(parentDisease.getChildren());
        } else {
            setToolbarTitle("选择疾病类型");
            // The cache key is the class name, shared by every top-level opening. A cached list is
            // shown first, and the network result replaces it when it arrives.
            List<DiseaseSortInfo> cacheInfoList = (List<DiseaseSortInfo>) Hawk.get(getClass().getName());
            if (cacheInfoList != null) {
                showDiseases(cacheInfoList);
            }
            ((SelectDiseasePresenter) mPresenter).loadDiseases();
        }
    }

    public SelectDiseasePresenter buildPresenter() {
        return new SelectDiseasePresenter();
    }


    /**
     * A null disease leaves the extra unset, which opens the top level.
     */
    public static void start(Context context, DiseaseSortInfo disease) {
        Intent starter = new Intent(context, SelectDiseaseActivity.class);
        if (disease != null) {
            starter.putExtra(EXTRA_DATA, disease);
        }
        context.startActivity(starter);
    }

    @Override
    public void itemClick(View view, DiseaseSortInfo info, int position) {
        // A null or empty children list counts as a leaf, so the selection is broadcast instead of
        // opening a deeper level.
        if (info.getChildren() == null || info.getChildren().size() == 0) {
            EventBus.getDefault().post(new AddDiagnoRecordActivity.DiseaseSortItem(info));
        } else {
            start(this, info);
        }
    }

    @Override
    public void showDiseases(List<DiseaseSortInfo> infoList) {
        // Null or empty lists are ignored, so an empty server response leaves the cached or
        // current rows on screen. Only the top level writes the cache, so child lists never
        // overwrite it.
        if (infoList != null && infoList.size() != 0) {
            if (parentDisease == null) {
                Hawk.put(getClass().getName(), infoList);
            }
            diseases.clear();
            diseases.addAll(infoList);
            adapter.notifyDataSetChanged();
        }
    }
}
