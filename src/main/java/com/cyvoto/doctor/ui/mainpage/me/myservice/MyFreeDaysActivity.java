/*
 * Lists free-day options fetched from the server and checks the one equal to the record's current
 * free days. Tapping an option sends it to the server with the record's business id. On success
 * the screen returns the chosen number under EXTRA_FREE_DAYS with RESULT_OK and closes. The record
 * comes from the intent under ConsultationActivity.EXTRA_INFO, and the adapter reads mServices and
 * mServiceInfo straight from the activity.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.model.pojo.ServiceConInfo;
import com.cyvoto.doctor.widget.viewloader.MyItemView;

import java.util.List;

public class MyFreeDaysActivity extends BaseActivity {
    /**
     * Result key. ConsultationActivity reads the same literal "freedays".
     */
    public static final String EXTRA_FREE_DAYS = "freedays";
    private Context mContext;
    private FreeDaysAdapter mAdapter;
    /**
     * Null until the fetch succeeds, and the adapter counts that as an empty list.
     */
    private List<ServiceConInfo> mServices;
    /**
     * May be null. Then every option renders unchecked and taps do nothing.
     */
    private PersonalServerInfo mServiceInfo;
    DoctorApi mServiceApi = new DoctorApiImpl();
    @BindView(R.id.myfreedays_list)
    ListView mLvFreedays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_free_days);
    }

    @Override
    public void initView() {
        mContext = this;
        // The adapter is attached before any data arrives, so the list starts empty.
        // notifyDataSetChanged redraws it once the fetch fills mServices.
        mAdapter = new FreeDaysAdapter();
        mLvFreedays.setAdapter(mAdapter);

        mServiceInfo = (PersonalServerInfo) getIntent().getSerializableExtra
                (ConsultationActivity.EXTRA_INFO);
        getToolbar().setMainTitle(getString(R.string.my_service_recure_free));
        // Option list request with argument 3. The callback replaces mServices as a whole.
        mServiceApi.fetchServiceConList(3,new TypedCallback<ListResponse<ServiceConInfo>>() {
            @Override
            public void onSuccess(ListResponse<ServiceConInfo> data, String msgCode, String
                    message) {
                mServices = data.getList();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errCode, String code, String message) {
                showToast(message);
            }
        });
        mLvFreedays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mServices directly, because this list has no extra rows, unlike
                // the price screen.
                if (mServiceInfo != null) {
                    // Captured by the callback below, which reports this exact value back as the
                    // result.
                    final int freeDays = mServices.get(position).getValue();
                    showLoading();
                    // 编辑免费天数
                    mServiceApi.updatePersonalServer(mServiceInfo.getBusinessId(), freeDays,
                            new TypedCallback() {
                        @Override
                        public void onSuccess(Object data, String msgCode, String
                                message) {
                            hideLoading();
                            showToast("设置成功");
                            Intent mIntent = new Intent();
                            mIntent.putExtra(EXTRA_FREE_DAYS, freeDays);
                            // The result is set before finish, so ConsultationActivity receives it
                            // in onActivityResult.
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }

                        @Override
                        public void onFailed(String errCode, String code, String message) {
                            // On failure the screen stays open and the old value is kept.
                            hideLoading();
                            showToast(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Adapter with one row per fetched option. Clicks use the position, not getItem or getItemId.
     */
    class FreeDaysAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mServices == null ? 0 : mServices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when ListView supplies one. The cast holds because this
            // adapter only ever creates MyItemView rows.
            MyItemView mItemView = (MyItemView) convertView;
            if (mItemView == null) {
                mItemView = new MyItemView(mContext);
            }
            ServiceConInfo item = mServices.get(position);
            mItemView.setLeftText(item.getTitle());
            // Only the option whose value equals the record's free days is checked, for example
            // value 7 when getFreeDays() is 7.
            if (mServiceInfo != null && item.getValue() == mServiceInfo.getFreeDays()) {
                mItemView.setRightImage(R.mipmap.checkbox_bg_pressed);
            } else {
                mItemView.setRightImage(R.mipmap.checkbox_bg_normal);
            }
            return mItemView;
        }
    }
}
