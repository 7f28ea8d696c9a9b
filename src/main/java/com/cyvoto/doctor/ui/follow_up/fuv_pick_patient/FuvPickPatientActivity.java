/*
 * Lets a doctor page through and search patients, pick several and submit their uids as a JSON
 * array, either to a follow-up plan (opened with start) or to a follow-up group (opened with
 * startForResult). initView reads the extras and sets up two lists: the paged patient list wrapped
 * in LoadMoreAdapter, and a horizontal strip of chosen patients. It then issues the first load.
 * Selection lives in three places that are kept in step: each UserInfo's select flag, the ordered
 * selectedPatients list, and the uid map used to re-check rows on newly loaded pages. Typing
 * resets paging and bumps requestSeq so that replies to older keywords are ignored.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.PickPhotoAdapter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择患者添加到来随访计划
 */
public class FuvPickPatientActivity extends BaseActivity implements ItemClickListener<UserInfo>, LoadMoreAdapter.LoadMoreListener {
    /**
     * Sent only by the group query. The plan query passes no page size.
     */
    public static final int PAGE_SIZE = 20;
    private static final String FUV_ID_KEY = "fuv_id";
    private static final String FUV_GROUP_ID_KEY = "fuv_group_id";
    private static final String IS_FUV_GROUP_KEY = "is_fuv_group";

    /**
     * Taken from the IS_FUV_GROUP_KEY extra, which only startForResult sets. It chooses both the
     * load endpoint and the submit endpoint.
     */
    private boolean isGroupMode = false;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.content_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_recycler)
    RecyclerView mRecyclerViewPhoto;
    @BindView(R.id.photo_ly)
    LinearLayout mLyPhoto;
    @BindView(R.id.dt_search)
    EditText mEdSearch;
    @BindView(R.id.search_img_icon)
    ImageView mImgSearchIcon;

    private LinearLayoutManager layoutManager, photoLayoutManager;

    public PickPatientAdapter patientAdapter;

    public PatientService patientApi;

    public FollowUpApi fuvApi;

    /**
     * Shared by reference with patientAdapter. It is cleared and appended in place, so a notify on
     * loadMoreAdapter is enough to show changes.
     */
    private List<UserInfo> patients = new ArrayList<>();
    /**
     * Shared with selectedAdapter and kept in selection order. Its last element is the one the
     * backspace handling acts on.
     */
    public List<UserInfo> selectedPatients = new ArrayList<>();
    /**
     * Keyed by uid. It stops the same patient from being added twice and lets markSelected
     * re-check rows when later pages or searches return them again.
     */
    private Map<String, UserInfo> selectedByUid = new HashMap<>();

    private LoadMoreAdapter loadMoreAdapter;

    public PickPhotoAdapter selectedAdapter;

    /**
     * Null means no filter. onLoadMore reuses this value so that later pages belong to the same
     * search.
     */
    public String searchKeyword = null;

    private String fuvId = null;

    private String fuvGroupId = null;

    /**
     * Starts at 1, returns to 1 on every text change, and moves forward only after an accepted
     * successful reply.
     */
    protected int pageIndex = 1;

    /**
     * Bumped whenever the keyword changes; replies tagged with an older value are dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_fuv_pick_patient);

    }

    /**
     * Plan mode: no group flag is put, so isGroupMode reads false.
     */
    public static void start(Context context, String fuvId) {
        Intent intent = new Intent(context, FuvPickPatientActivity.class);
        intent.putExtra(FUV_ID_KEY, fuvId);
        context.startActivity(intent);
    }

    /**
     * Group mode, launched for a result so that the caller's onActivityResult runs after this
     * screen finishes.
     */
    public static void startForResult(Activity activity, String fuvGroupId, int requestCode) {
        Intent intent = new Intent(activity, FuvPickPatientActivity.class);
        intent.putExtra(FUV_GROUP_ID_KEY, fuvGroupId);
        intent.putExtra(IS_FUV_GROUP_KEY, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        // fuvId is read in both modes but is only put by start. fuvGroupId is read only when the
        // group flag is set.
        fuvId = getIntent().getStringExtra(FUV_ID_KEY);
        isGroupMode = getIntent().getBooleanExtra(IS_FUV_GROUP_KEY, false);
        fuvGroupId = isGroupMode ? getIntent().getStringExtra(FUV_GROUP_ID_KEY) : null;
        patientApi = new PatientApi();
        fuvApi = new FollowUpApiImpl();
        if (isGroupMode) {
            mToolbar.setMainTitle("添加我的患者到随访组");
        } else {
            mToolbar.setMainTitle("添加患者到计划");
        }
        mToolbar.setMainTitleRightText(getString(R.string.ok));
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView shows the LoadMoreAdapter wrapper, not patientAdapter, so list
        // refreshes are sent to loadMoreAdapter. The footer stays hidden until the first reply
        // decides its state.
        patientAdapter = new PickPatientAdapter(patients);
        loadMoreAdapter = new LoadMoreAdapter(this, patientAdapter);
        loadMoreAdapter.hideLoadMoreView();
        patientAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnLoadListener(this);

        // searchKeyword is still null here, so the first page is unfiltered. The loading spinner
        // is hidden by both callbacks of loadPatients.
        showLoading();
        loadPatients(searchKeyword);

        photoLayoutManager = new LinearLayoutManager(this);
        photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPhoto.setLayoutManager(photoLayoutManager);
        selectedAdapter = new PickPhotoAdapter(selectedPatients);
        mRecyclerViewPhoto.setAdapter(selectedAdapter);
        // Tapping an avatar in the strip deselects that patient. Clearing the select flag also
        // unchecks the patient's row in the main list. The confirm label then shows the count; for
        // example, three remaining selections give 确定(3), and none restores the plain label and
        // colour.
        selectedAdapter.setOnItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View view, UserInfo info, int position) {
                if (selectedPatients.size() > 0) {
                    info.setSelect(false);
                    deselectPatient(info);
                    loadMoreAdapter.notifyDataSetChanged();
                    selectedAdapter.notifyDataSetChanged();
                    refreshPhotoStrip();
                    if (selectedPatients.size() > 0) {
                        mToolbar.setMainTitleRightText("确定(" + selectedPatients.size() + ")");
                        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
                    } else {
                        mToolbar.setMainTitleRightText("确定");
                        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
                    }
                }
            }
        });

        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // requestSeq is bumped before loadPatients captures it, so only this request's
                // reply passes the check. The page index and list are reset first so that the new
                // results start from page 1 on an empty list.
                requestSeq++;
                pageIndex = 1;
                patients.clear();
                loadMoreAdapter.notifyDataSetChanged();
                if (s.length() > 0) {
                    searchKeyword = s.toString();
                    loadPatients(s.toString());
                } else {
                    // Empty text loads the unfiltered list. Because null is passed directly,
                    // clearing searchKeyword afterwards does not affect this request.
                    loadPatients(null);
                    searchKeyword = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEdSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace in an empty search box acts on the last chosen patient instead of
                // text. Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && mEdSearch.getText().toString().length() <= 0) {
                    if (selectedPatients.size() > 0) {
                        removeLastSelection();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Works in two presses. The first press flips the last patient's delete flag from false to
     * true and removes nothing. The second press flips it back to false and deselects that
     * patient. toggleSelection resets the flag, so a patient picked again starts at the first
     * step.
     */
    private void removeLastSelection() {
        if (selectedPatients.size() > 0) {
            UserInfo info = selectedPatients.get(selectedPatients.size() - 1);
            info.setDelete(!info.isDelete());
            if (!info.isDelete()) {
                info.setSelect(false);
                deselectPatient(info);
            }
            loadMoreAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
            refreshPhotoStrip();
            if (selectedPatients.size() > 0) {
                mToolbar.setMainTitleRightText("确定(" + selectedPatients.size() + ")");
                mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
            } else {
                mToolbar.setMainTitleRightText("确定");
                mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View v, UserInfo info, int pos) {
        toggleSelection(v, info);
    }

    /**
     * Flips the row's check, adds or removes the patient, then scrolls the strip to the newest
     * entry and refreshes both lists and the confirm label.
     */
    private void toggleSelection(View v, UserInfo info) {
        info.setDelete(false);
        info.setSelect(!info.isSelect());
        if (info.isSelect()) {
            selectPatient(info);
        } else {
            deselectPatient(info);
        }
        refreshPhotoStrip();
        if (selectedPatients.size() > 0) {
            mRecyclerViewPhoto.smoothScrollToPosition(selectedPatients.size() - 1);
        }
        loadMoreAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        if (selectedPatients.size() > 0) {
            mToolbar.setMainTitleRightText("确定(" + selectedPatients.size() + ")");
            mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        } else {
            mToolbar.setMainTitleRightText("确定");
            mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
        }
    }

    /**
     * Hides the search icon while anything is selected. It then sizes the strip's container using
     * the strip's width from the last layout pass, so the width does not yet include this change.
     */
    private void refreshPhotoStrip() {
        if (selectedPatients.size() > 0) {
            mImgSearchIcon.setVisibility(View.GONE);
        } else {
            mImgSearchIcon.setVisibility(View.VISIBLE);
        }
        // Once the strip reaches the display width minus 300, the container is pinned to the
        // strip's current width and stops growing. Otherwise it wraps its content. For example, if
        // getDisplayWidth returns 1080, any strip 780 or wider pins the container.
        if (mRecyclerViewPhoto.getWidth() >= DisplayUtil.getDisplayWidth(this) - 300) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mRecyclerViewPhoto.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mLyPhoto.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mLyPhoto.setLayoutParams(lp);
        }
    }

    /**
     * Captures requestSeq at call time. In plan mode it sends pageIndex, the keyword and fuvId. In
     * group mode it sends fuvGroupId, PAGE_SIZE and pageIndex, so inputText takes effect only in
     * plan mode.
     */
    public void loadPatients(String inputText) {
        final int seq = requestSeq;
        if (!isGroupMode) {
            fuvApi.getFuvUsersByStatus(pageIndex, inputText, fuvId, new TypedCallback<ListResponse<UserInfo>>() {
                @Override
                public void onSuccess(ListResponse<UserInfo> response, String tag, String message) {
                    // The spinner is hidden before the staleness check, so a dropped reply still
                    // dismisses it.
                    hideLoading();
                    // Typing "a" then "ab" sends requests tagged 1 and 2. If the reply for "a"
                    // arrives late, 1 != 2 and it is dropped, so its rows never mix into the "ab"
                    // results.
                    if (seq != requestSeq) return;
                    // Runs before appending, so patients chosen earlier, or under another keyword,
                    // appear checked on arrival.
                    markSelected(response.getList());
                    patients.addAll(response.getList());
                    // Show or hide empty view
                    if (patients.size() != 0) patientAdapter.setStatus(2);
                    else patientAdapter.setStatus(1);
                    // Load more view status
                    if (response.getNext() == 0) {    // Last page
                        // On the last page, the "load complete" footer appears only when more than
                        // 10 rows are loaded. With 10 or fewer rows, the footer is hidden.
                        if (patients.size() > 10) {
                            loadMoreAdapter.showLoadComplete();
                        } else {
                            loadMoreAdapter.hideLoadMoreView();
                        }
                    } else loadMoreAdapter.showLoadMore();
                    loadMoreAdapter.notifyDataSetChanged();
                    // pageIndex moves only on success, so a failed page is requested again with
                    // the same index.
                    pageIndex++;
                }

                @Override
                public void onFailed(String code, String tag, String message) {
                    hideLoading();
                    if (seq != requestSeq) return;
                    // A failure leaves the list and pageIndex as they were and only hides the
                    // footer.
                    loadMoreAdapter.hideLoadMoreView();
                }
            });
        } else {
            // Mirrors the plan branch step for step. Only the endpoint and its arguments differ.
            fuvApi.getFuvUsersPage(fuvGroupId, PAGE_SIZE, pageIndex, new TypedCallback<ListResponse<UserInfo>>() {
                @Override
                public void onSuccess(ListResponse<UserInfo> response, String tag, String message) {
                    hideLoading();
                    if (seq != requestSeq) return;
                    markSelected(response.getList());
                    patients.addAll(response.getList());
                    // Show or hide empty view
                    if (patients.size() != 0) patientAdapter.setStatus(2);
                    else patientAdapter.setStatus(1);
                    // Load more view status
                    if (response.getNext() == 0) {    // Last page
                        if (patients.size() > 10) {
                            loadMoreAdapter.showLoadComplete();
                        } else {
                            loadMoreAdapter.hideLoadMoreView();
                        }
                    } else loadMoreAdapter.showLoadMore();
                    loadMoreAdapter.notifyDataSetChanged();
                    pageIndex++;
                }

                @Override
                public void onFailed(String code, String tag, String message) {
                    hideLoading();
                    if (seq != requestSeq) return;
                    loadMoreAdapter.hideLoadMoreView();
                }
            });
        }
    }

    /**
     * uids is a JSON array string. Plan mode calls cancelFuv with fuvId, and group mode calls
     * transferFuv with fuvGroupId. On success the screen posts FuvManageEvent to EventBus
     * subscribers and closes. On failure it shows the server message and stays open, so the user
     * can press confirm again.
     */
    private void invitePatients(String uids) {
        showLoading();
        if (!isGroupMode) {    // 发起随访邀请
            fuvApi.cancelFuv(fuvId, uids, new TypedCallback() {
                @Override
                public void onSuccess(Object data, String tag, String message) {
                    hideLoading();
                    showToast("邀请成功");
                    finish();
                    EventBus.getDefault().post(new FuvManageEvent());
                }

                @Override
                public void onFailed(String code, String tag, String message) {
                    hideLoading();
                    showToast(message);
                }
            });
        } else {
            fuvApi.transferFuv(fuvGroupId, uids, new TypedCallback() {
                @Override
                public void onSuccess(Object data, String tag, String message) {
                    hideLoading();
                    showToast("邀请成功");
                    EventBus.getDefault().post(new FuvManageEvent());
                    finish();
                }

                @Override
                public void onFailed(String code, String tag, String message) {
                    hideLoading();
                    showToast(message);
                }
            });
        }


    }

    /**
     * Only ever sets the flag to true and never clears it. When nothing is selected, the loop is
     * skipped.
     */
    private void markSelected(List<UserInfo> patients) {
        if (selectedByUid.size() > 0) {
            for (UserInfo info : patients) {
                if (selectedByUid.containsKey(info.getUid()))
                    info.setSelect(true);
            }
        }
    }

    /**
     * A uid already present is ignored, so the strip never holds duplicates.
     */
    private void selectPatient(UserInfo patientInfo) {
        if (!selectedByUid.containsKey(patientInfo.getUid())) {
            selectedByUid.put(patientInfo.getUid(), patientInfo);
            selectedPatients.add(patientInfo);
        }
    }

    /**
     * Does nothing for a uid that is not selected. The map and the list are both updated, so they
     * stay in step.
     */
    private void deselectPatient(UserInfo patientInfo) {
        if (selectedByUid.containsKey(patientInfo.getUid())) {
            selectedByUid.remove(patientInfo.getUid());
            selectedPatients.remove(patientInfo);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        loadPatients(searchKeyword);
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        if (selectedPatients.size() > 0) {
            List<String> uids = new ArrayList<>();
            for (UserInfo info : selectedPatients)
                uids.add(info.getUid());
            if (uids.size() > 0) {
                invitePatients(new Gson().toJson(uids));
            }
        }
    }
}
