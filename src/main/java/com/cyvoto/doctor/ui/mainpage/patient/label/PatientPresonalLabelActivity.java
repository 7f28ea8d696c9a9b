/*
 * Lets the user edit a patient's personal labels. fetchLabels loads candidate names,
 * renderTagViews shows them in mLyTag, and only then are the patient's current labels added to
 * mLyaddtag. addedTags is the shared state: entry i pairs with child i of mLyaddtag, and
 * candidate-backed entries keep their candidate's position in idx so both sides toggle together.
 * Taps, the done key and Delete on empty input add, highlight or remove entries; saving sends the
 * texts as JSON and returns the updated info as the activity result.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.TagItem;
import com.cyvoto.doctor.ui.mainpage.patient.filter.FilterRefreshEvent;
import com.cyvoto.doctor.widget.FlowLayout;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人标签页面
 */
public class PatientPresonalLabelActivity extends BaseActivity {

    /**
     * Comes from the start extra; when it is null no existing labels are shown and saving sends
     * nothing.
     */
    private PatientPersonalInfo patientInfo;
    @BindView(R.id.tag_layout)
    FlowLayout mLyTag;
    @BindView(R.id.addtag_layout)
    FlowLayout mLyaddtag;
    @BindView(R.id.add_edit)
    EditText mEditText;
    @BindView(R.id.toolbar)
    CustomToolbar      mToolbar;
    @BindView(R.id.presonal_lable_scrollview)
    NestedScrollView   mScrollview;
    /**
     * Chosen labels in display order and the content that gets saved; entry i pairs with child
     * view i of mLyaddtag.
     */
    private ArrayList<TagItem> addedTags = new ArrayList<>();
    /**
     * Candidate names from the last label fetch, cleared and refilled on every response.
     */
    private List<String> tagNames = new ArrayList<>();
    /**
     * One item per candidate view, whose idx is that view's child position in mLyTag.
     */
    List<TagItem> tagItems = new ArrayList<>();

    private PatientService labelApi;

    /**
     * cxt is cast to Activity to start this screen for a result, and a successful save sends the
     * updated info back under the same extra key.
     */
    public static void start(Context cxt, PatientPersonalInfo patientInfo, int resultCode) {
        Intent i = new Intent(cxt, PatientPresonalLabelActivity.class);
        i.putExtra("patient_presonal", patientInfo);
        ((Activity) cxt).startActivityForResult(i, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_patient_presonal_label);
    }

    @Override
    public void initView() {
        patientInfo = (PatientPersonalInfo) getIntent().getSerializableExtra("patient_presonal");

        //初始化 toolbar
        mToolbar.setMainTitle(getString(R.string.patient_label));
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        mToolbar.setMainTitleRightText(getString(R.string.save));
        mToolbar.setListener(this);
        labelApi = new PatientApi();
        // Focusability is set before requestFocus because requestFocus does nothing on a view that
        // is not focusable.
        mLyaddtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                KeyboardUtils.showSoftInput(mEditText);
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the done action; any other action returns false so the
                // default handling still runs.
                boolean rs = true;
                if (i == EditorInfo.IME_ACTION_DONE) {
                    String tag = mEditText.getEditableText().toString().trim();
                    // Input that is blank after trimming is ignored and left in the field; a
                    // non-blank duplicate is not added again, but the field is still cleared.
                    if (tag.length() > 0) {
                        if (indexOfTag(tag) < 0) {
                            addAddedTag(tag, true, -1);
                        }

                        mEditText.setText("");
                    }
                } else {
                    rs = false;
                }
                return rs;
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only key-down is handled so one press acts once; on empty input the first Delete
                // highlights the last added tag and a second Delete removes it.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mEditText.getText().toString().length() <= 0 && addedTags.size() > 0) {
                        TagItem item = addedTags.get(addedTags.size() - 1);
                        if (item == null) {
                            return false;
                        }
                        if (item.mView.isActivated()) {
                            //若被选中，删除
                            removeAddedTag(item.tagText);
                        } else {
                            //若没有被选中，标亮
                            clearActivatedTags();
                            item.mView.setText(item.mView.getText());
                            item.mView.setActivated(true);
                        }
                    }
                }
                // Always false, so the EditText still processes the key itself.
                return false;
            }
        });
        fetchLabels();
    }

    /**
     * Linear, case-sensitive search by exact text; returns -1 when the tag is not added.
     */
    protected int indexOfTag(String tag) {
        int i = 0;
        int l = addedTags.size();
        for (; i < l; ++i) {
            if (tag.equals(addedTags.get(i).tagText)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Rebuilds all candidate views, then calls populateFromInfo only once they exist, because
     * matching a patient label to a candidate needs tagItems filled and the mLyTag children
     * present.
     */
    private void renderTagViews() {
        mLyTag.removeAllViews();
        if (tagNames.size() > 0) {
            for (int i = 0; i < tagNames.size(); i++) {
                final TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text, mLyTag, false);

                final String tagName = tagNames.get(i);
                tagView.setText(tagName);
                // Captured as the candidate's position in mLyTag, valid because the layout was
                // emptied above.
                final int idx = i;
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Toggles the candidate, then clears any highlighted added tag, so a
                        // pending Delete selection is dropped.
                        tagView.setActivated(!tagView.isActivated());
                        mScrollview.setScrollY(mLyaddtag.getHeight() + mEditText.getHeight());
                        //这面个判断才应该是插入一个数据tag
                        PatientPresonalLabelActivity.this.clearActivatedTags();
                        if (tagView.isActivated()) {
                            //item被选中则插入到上面的tag
                            boolean rs = addAddedTag(tagName, false, idx);
                            // addAddedTag always returns true, so a selected candidate stays
                            // activated; e.g. tapping the candidate at index 2 adds an entry with
                            // idx 2 and lights mLyTag child 2.
                            tagView.setActivated(rs);

                        } else {
                            //取消选中则移除
                            removeAddedTag(tagName);
                        }
                    }
                });
                TagItem item = new TagItem();
                item.idx = i;
                item.mView = tagView;
                item.tagCustomEdit = false;
                item.tagText = tagName;
                tagItems.add(item);

                mLyTag.addView(tagView);
                // With three names this runs right after the third view is added, once per render.
                if (tagNames.size() - 1 == i) {
                    populateFromInfo();
                }
            }

        } else {
            populateFromInfo();
        }
    }

    /**
     * Adds each patient label with the custom flag; addAddedTag turns a name matching a candidate
     * into a candidate-backed entry and lights that candidate.
     */
    protected void populateFromInfo() {
        if (patientInfo != null) {
            List<String> labelNames = patientInfo.getLabelNames();
            if (null != labelNames && labelNames.size() > 0) {
                for (String name : labelNames) {
                    addAddedTag(name, true, -1);
                }
            }
        }
    }

    /**
     * Removes the first entry with this text from the views and addedTags at the same index and
     * un-highlights its candidate view if it has one; unknown text only makes the input visible.
     */
    protected void removeAddedTag(String tag) {
        int i = 0;
        int l = addedTags.size();
        mEditText.setVisibility(View.VISIBLE);
        for (; i < l; ++i) {
            TagItem item = addedTags.get(i);
            if (tag.equals(item.tagText)) {
                mLyaddtag.removeViewAt(i);
                addedTags.remove(i);
                if (!item.tagCustomEdit) {
                    // Relies on idx being the candidate's child position; custom entries are
                    // skipped, since a typed custom entry has idx -1.
                    mLyTag.getChildAt(item.idx).setActivated(false);
                }
                break;
            }
        }
    }

    protected TagItem findTagItem(String tag) {
        int i = 0;
        int l = tagItems.size();
        mEditText.setVisibility(View.VISIBLE);
        for (; i < l; ++i) {
            TagItem item = tagItems.get(i);
            if (tag.equals(item.tagText)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Lights the first candidate view whose text matches; with no match nothing is highlighted.
     */
    protected void activateTag(String tag) {
        int i = 0;
        int l = tagItems.size();
        mEditText.setVisibility(View.VISIBLE);
        for (; i < l; ++i) {
            TagItem item = tagItems.get(i);
            if (tag.equals(item.tagText)) {
                if (!item.tagCustomEdit) {
                    mLyTag.getChildAt(item.idx).setActivated(true);
                }
                break;
            }
        }
    }

    /**
     * 添加tag标签
     */
    private boolean addAddedTag(final String tagText, boolean tagCustomEdit, int idx) {
        // An already added text gets no second view; only the existing entry's custom flag and idx
        // are overwritten.
        final int findedIndex = indexOfTag(tagText);
        if (findedIndex >= 0) {
            TagItem item = addedTags.get(findedIndex);
            item.tagCustomEdit = false;
            item.idx = findedIndex;
        } else {
            int l = addedTags.size();

            // A matching candidate overrides the arguments: with candidates A and B, typing B
            // gives an entry with idx 1 and custom flag false, so removing it later clears
            // candidate view 1.
            TagItem finedItem = findTagItem(tagText);

            TagItem item = new TagItem();
            if (finedItem != null) {
                item.tagText = finedItem.tagText;
                item.tagCustomEdit = finedItem.tagCustomEdit;
                item.idx = finedItem.idx;
            } else {
                item.tagText = tagText;
                item.tagCustomEdit = tagCustomEdit;
                item.idx = idx;
            }
            addedTags.add(item);

            // Inflated against mLyaddtag for layout params but attached at position l, the size
            // before the add, keeping view index equal to list index.
            final TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.addtag_text, mLyaddtag, false);
            item.mView = tagView;
            tagView.setText(tagText);
            // A first tap highlights this tag and clears the others; a tap on the highlighted tag
            // removes it.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tagView.isActivated()) {
                        mScrollview.setScrollY(mLyaddtag.getHeight() + mEditText.getHeight());
                        removeAddedTag(tagText);
                    } else {
                        clearActivatedTags();
                        tagView.setText(tagView.getText());
                        tagView.setActivated(true);
                    }
                }
            });

            mLyaddtag.addView(tagView, l);
            l++;

            //设置删除的时候tag
            activateTag(tagText);
        }

        return true;
    }

    /**
     * Un-highlights every added tag and resets its text; candidate views are left alone.
     */
    protected void clearActivatedTags() {
        int i = 0;
        int l = addedTags.size();
        for (; i < l; ++i) {
            TagItem elem = addedTags.get(i);
            elem.mView.setActivated(false);
            elem.mView.setText(elem.tagText);
        }
    }

    /**
     * Handles the toolbar's right action, labelled with the save string in initView.
     */
    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // Text typed without pressing done is committed first so it is saved too, with the same
        // trim and duplicate rules as the done key.
        String newTag = mEditText.getEditableText().toString().trim();
        if (newTag.length() > 0) {
            if (indexOfTag(newTag) < 0) {
                addAddedTag(newTag, true, -1);
            }
            mEditText.setText("");
        }

        if (addedTags != null) {

            List<String> labelList = new ArrayList<>();
            for (TagItem item : addedTags) {
                labelList.add(item.tagText);
            }

            if (labelList != null) {
                // Sends the texts as a JSON array in display order, e.g. ["A","B"]; an empty
                // selection sends [].
                submitLabels(new Gson().toJson(labelList));
            }
        }
    }

    //提交
    private void submitLabels(String labels) {
        // Without patient info no loading indicator is shown and no request is made.
        if (patientInfo != null) {
            showLoading();
            labelApi.editPatientLabels(patientInfo.getBizId(), labels, new TypedCallback<PatientPersonalInfo>() {
                @Override
                public void onSuccess(PatientPersonalInfo item, String cost, String serverTime) {
                    handleSaved(item, cost, serverTime);
                }

                /**
                 * 更新成功
                 */
                public void handleSaved(PatientPersonalInfo item, String cost, String serverTime) {
                    hideLoading();
                    ToastUtils.showLongToast("保存成功");
                    //发布一个修改标签的消息
                    EventBus.getDefault().post(new FilterRefreshEvent());

                    Intent intent = new Intent();
                    intent.putExtra("patient_presonal", item);
                    // The updated info goes back under the key start used, with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg, String cost) {
                    hideLoading();
                    showToast(cost);
                }
            });
        }
    }

    //获取标签
    private void fetchLabels() {
        // On failure no candidates are rendered, but the patient's existing labels are still shown.
        labelApi.listLabels(new TypedCallback<ListResponse<LabelInfo>>() {
            @Override
            public void onSuccess(ListResponse<LabelInfo> item, String cost, String serverTime) {
                handleLabels(item, cost, serverTime);
            }

            public void handleLabels(ListResponse<LabelInfo> item, String cost, String serverTime) {
                // Clearing first keeps a repeated fetch from duplicating names; a null or empty
                // response still renders, so the patient's labels appear.
                tagNames.clear();
                if (item != null && item.getList().size() > 0) {
                    for (LabelInfo labelInfo : item.getList()) {
                        tagNames.add(labelInfo.getName());
                    }
                }
                renderTagViews();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, String cost) {
                showToast(errorMsg);
                renderTagViews();
            }
        });
    }
}
