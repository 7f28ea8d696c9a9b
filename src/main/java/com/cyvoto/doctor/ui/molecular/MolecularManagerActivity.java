/*
 * Genetic-diagnosis hub that loads test categories from GeneticApi and shows up to three of them
 * as tabbed MolecularTaskFragment pages. Three buttons lead to two web pages and the order list.
 * initView starts the asynchronous load, and only a successful reply fills mCategories and builds
 * the pager, so after a failure the pager has no adapter. Fragments and tab titles are both
 * indexed by category position, which keeps the two lists aligned.
 */
package com.cyvoto.doctor.ui.molecular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.GeneticApi;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.molecular.CategoryInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.molecular.order.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class MolecularManagerActivity extends BaseActivity {

    private GeneticApi mPresenter;
    /**
     * Filled only from the category reply. loadCategories appends to this list, and initView calls
     * it once.
     */
    private List<CategoryInfo> mCategories = new ArrayList<>();
    private List<MolecularTaskFragment> mFragments;
    private CategoryPagerAdapter mPagerAdapter;
    public static final String EXTRA_PATIENT_INFO = "patientInfo";

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.molecular_man_tv_mycheck)
    TextView mTvMycheck;

    @BindView(R.id.molecular_man_tv_check)
    TextView mTvCheck;

    @BindView(R.id.molecular_man_tv_service)
    TextView mTvService;

    public static void start(Context context, UserInfo patient) {
        Intent intent = new Intent(context, MolecularManagerActivity.class);
        intent.putExtra(EXTRA_PATIENT_INFO, patient);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.molecular_manager);
    }

    @Override
    public void initView() {
        setToolbarTitle("基因诊断");
        mPresenter = new GeneticApi();
        loadCategories();
        // Keeping up to three pages alive on each side of the current one means all of the at most
        // three pages stay in memory.
        mViewpager.setOffscreenPageLimit(3);

        ViewUtils.setRound(mTvService, "#6BE0BD");
        ViewUtils.setRound(mTvCheck, "#62B5FF");
        ViewUtils.setRound(mTvMycheck, "#8881D4");
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();
        // The loop stops once i exceeds 3, so at most four fragments are built, for categories 0
        // to 3. Each fragment gets its category's tumour label list.
        for (int i = 0; i < mCategories.size(); i++) {
            if (i > 3) {
                break;
            }
            MolecularTaskFragment fragment = MolecularTaskFragment.newInstance(mCategories.get(i).id);
            mFragments.add(fragment);
            fragment.setLabelList(mCategories.get(i).tumourList);
        }
        mPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        mTablayout.setupWithViewPager(mViewpager);
    }

    private void loadCategories() {
        showLoading();
        mPresenter.listCategories(new TypedCallback<ListResponse<CategoryInfo>>() {
            @Override
            public void onSuccess(ListResponse<CategoryInfo> result, String message, String dialog) {
                hideLoading();
                mCategories.addAll(result.getList());
                setupViewPager();
            }

            @Override
            public void onFailed(String error, String returnCode, String dialog) {
                // On failure only the loading indicator is dismissed, and no pager adapter is set.
                hideLoading();
            }
        });
    }

    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Caps the pages at three. Five categories give four fragments but three pages, and
            // two categories give two pages.
            return mFragments.size() <= 3 ? mFragments.size() : 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles read mCategories at the same position, which matches because fragments were
            // built in order from index 0.
            CategoryInfo info = mCategories.get(position);
            return info != null ? info.name : "";
        }
    }

    @OnClick({R.id.molecular_man_tv_service, R.id.molecular_man_tv_check, R.id.molecular_man_tv_mycheck})
    public void onViewClicked(View view) {
        // The check and service buttons open static web pages in CommonWebViewActivity, and the
        // my-check button opens the order list.
        switch (view.getId()) {
            case R.id.molecular_man_tv_check:
                CommonWebViewActivity.start(this, "http://personal.doctorapp.example/static/gene_organization.html", null);
                break;
            case R.id.molecular_man_tv_mycheck:
                OrderListActivity.start(mContext);
                break;
            case R.id.molecular_man_tv_service:
                CommonWebViewActivity.start(this, "http://personal.doctorapp.example/static/gene_introduction.html", null);
                break;
        }
    }
}
