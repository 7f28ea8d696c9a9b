/*
 * Hosts one of two doctor-search fragments, chosen by an int extra. TYPE_CONDITION shows
 * SearchDoctorByConditionFragment seeded with an optional DiseaseSortInfo, and any other value
 * shows SearchDoctorByInputFragment. The static start methods build the launching Intent, and
 * onCreate reads it back before initView picks the fragment. canGoBack consults the condition
 * fragment's open sheets before allowing back navigation.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition.SearchDoctorByConditionFragment;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_input.SearchDoctorByInputFragment;

public class SearchDoctorActivity extends BaseActivity {


    /**
     * 按条件搜索
     */
    public static final int TYPE_CONDITION = 1;
    /**
     * 输入搜索
     */
    public static final int TYPE_INPUT = 2;
    /**
     * 查询类型
     */
    public static final String EXTRA_TYPE = "PARAM_TYPE";

    /**
     * Key for the Serializable DiseaseSortInfo extra. start puts it on the Intent only when the
     * info is non-null, so onCreate checks hasExtra before reading.
     */
    public static final String EXTRA_DISEASE_SORT = "PARAM_DISEASE_SORT";

    private int searchType;

    private SearchDoctorByConditionFragment conditionFragment;
    private SearchDoctorByInputFragment inputFragment;

    private DiseaseSortInfo diseaseSortInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
        ButterKnife.bind(this);

        // A missing type extra defaults to TYPE_INPUT, so any value other than 1 opens the input
        // search.
        searchType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_INPUT);

        if (getIntent().hasExtra(EXTRA_DISEASE_SORT)) {
            diseaseSortInfo = (DiseaseSortInfo) getIntent().getSerializableExtra(EXTRA_DISEASE_SORT);
        }


        initView();
    }


    @Override
    public void initView() {

        // Only the branch taken assigns its fragment field; the other field stays null.
        if (searchType == TYPE_CONDITION) {
            conditionFragment = SearchDoctorByConditionFragment.newInstance(diseaseSortInfo, "");

            getSupportFragmentManager().beginTransaction().replace(R.id.content_search_doctor, conditionFragment)
                    .commitAllowingStateLoss();

        } else {
            inputFragment = SearchDoctorByInputFragment.newInstance("", "");

            getSupportFragmentManager().beginTransaction().replace(R.id.content_search_doctor, inputFragment).commitAllowingStateLoss();
        }

    }


    /**
     * Example: start(ctx, TYPE_CONDITION, info) puts 1 and info on the Intent, while start(ctx,
     * TYPE_INPUT) passes null and leaves the disease extra off.
     */
    public static void start(Context context, int searchType, DiseaseSortInfo diseaseSortInfo) {
        Intent intent = new Intent(context, SearchDoctorActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);

        if (diseaseSortInfo != null) {
            intent.putExtra(EXTRA_DISEASE_SORT, diseaseSortInfo);
        }

        context.startActivity(intent);
    }

    public static void start(Context context, int searchType) {
        start(context, searchType, null);
    }


    @Override
    public void onLeftIconClickListener(View view) {
        super.onLeftIconClickListener(view);
    }


    /**
     * For input search this returns true by short-circuit without touching conditionFragment,
     * which is null in that case. For condition search it returns the negation of
     * conditionFragment.collapseOpenSheets().
     */
    public boolean canGoBack() {
        return searchType != TYPE_CONDITION || !conditionFragment.collapseOpenSheets();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
