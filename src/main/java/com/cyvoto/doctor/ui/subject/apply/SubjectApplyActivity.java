/*
 * Shows a form for applying to a research subject in one of two modes, chosen by an int extra: a
 * plan section with a case count and a completion date, or a self-defined project section.
 * initView reads the extras, sets text limits and the two image pickers, then requests any
 * existing application by applyId and fills the form from it when it arrives. Each picker uploads
 * its own pictures, and its listener sets honorChanged or learningChanged so submitApply can
 * refuse to send while an upload is pending. submitApply validates the fields in a fixed order,
 * packs the picture URLs as JSON arrays and sends the request, then posts SubjectAppliedEvent and
 * closes on success.
 */
package com.cyvoto.doctor.ui.subject.apply;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyDetialInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyItemInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyUserInfo;
import com.cyvoto.doctor.ui.subject.mysubject.SubjectAppliedEvent;
import com.blankj.utilcode.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubjectApplyActivity extends BaseActivity {
	/**
	 * TYPE_CYVOTO shows the plan section (case count, finish time). TYPE_CUSTOM shows the
	 * self-defined project section. TYPE_CYVOTO is also the default when no type extra is given.
	 */
	public static final int TYPE_CYVOTO = 1;
	public static final int TYPE_CUSTOM = 2;

	// main content

	@BindView(R.id.subject_ly_cyvoto) LinearLayout mLyCyvoto;
	@BindView(R.id.subject_et_title) EditText mEtTitle;
	@BindView(R.id.subject_ed_research) CountEditText mEdResearch;
	@BindView(R.id.subject_et_researchCount) EditText mEdResearchCount;
	@BindView(R.id.subject_ed_march) CountEditText mEdMarch;
	@BindView(R.id.subjec_ly_author) LinearLayout mLyAuthor;

	// basic info
	@BindView(R.id.subject_ed_titlename) EditText mEdTitlename;
	@BindView(R.id.subject_ly_open) LinearLayout mLyOpen;
	@BindView(R.id.subject_checkbox) CheckBox mCheckbox;
	@BindView(R.id.subject_et_article) CountEditText mEtArticle;
	@BindView(R.id.subjec_imagePick_honor) ImagePickerView mPickHonor;
	@BindView(R.id.subjec_imagePick_learning) ImagePickerView mPickLearning;
	@BindView(R.id.subject_tv_name) TextView mTvName;
	@BindView(R.id.subject_tv_orgname) TextView mTvOrgname;
	@BindView(R.id.subject_tv_departmentName) TextView mTvDepartmentName;
	@BindView(R.id.subject_ed_count) EditText mEdCount;
	@BindView(R.id.subject_tv_time) TextView mTvTime;



	// example tip
	@BindView(R.id.doctor_author_ly_tip) RelativeLayout mLyTip;
	@BindView(R.id.subject_tv_example) TextView mTvExample;

	/**
	 * Created in initView before loadApplyDetail runs; both network calls in this class go through
	 * it.
	 */
	private SubjectService subjectApi;
	/**
	 * Copied from the launching intent in initView. applyId picks which existing application
	 * loadApplyDetail asks for, projectId is sent as the joined project id on submit, and type
	 * picks both the visible section and the validation branch.
	 */
	private String projectId;
	private String title;
	private String applyId;
	private int type;

	/**
	 * Launches with no project, title or apply id: the extras are put as null, so initView reads
	 * null for all three.
	 */
	public static void start(Context context, int type) {
		start(context, type, null, null, null);
	}

	/**
	 * Puts all four values under the private keys declared at the end of the class, which initView
	 * reads back.
	 */
	public static void start(Context context, int type, String projectId, String title, String applyId) {
		Intent intent = new Intent(context, SubjectApplyActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_PROJECT_ID, projectId);
		intent.putExtra(EXTRA_APPLY_ID, applyId);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithRoot(R.layout.activity_subject_apply);
	}

	@Override
	public void initView() {
		// Falls back to TYPE_CYVOTO when the extra is absent.
		type = getIntent().getIntExtra(EXTRA_TYPE, SubjectApplyActivity.TYPE_CYVOTO);
		projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		applyId = getIntent().getStringExtra(EXTRA_APPLY_ID);

		subjectApi = new ResearchApiImpl();

		// Character limits are 200 for the article and progress boxes and 500 for the research
		// plan.
		mEtArticle.setTextLimit(200);
		mEdMarch.setTextLimit(200);
		mEdResearch.setTextLimit(500);

		// Gives the two pickers different request codes, 2000 and 2001; onActivityResult forwards
		// every result to both pickers.
		mPickHonor.setResultCode(2000, Activity.RESULT_OK);
		mPickLearning.setResultCode(2001, Activity.RESULT_OK);
		// Allows up to 9 honor pictures and 6 academic pictures.
		mPickHonor.setMaxCount(9);
		mPickLearning.setMaxCount(6);

		if (type == TYPE_CYVOTO) {
			setToolbarTitle(title + "申请");
		} else {
			setToolbarTitle("自主课题申请");
		}

		// The detail request is made even when applyId is null; fillApplyData returns early if the
		// loaded data is null.
		loadApplyDetail();
		setupUserAndPickers();

	}

	/**
	 * Fills the read-only name, organization and department from the session user, if there is
	 * one. Shows exactly one of the two mode sections and wires both pickers to upload through
	 * FileUploadApiImpl.
	 */
	private void setupUserAndPickers() {
		UserInfo user = UserSession.getInstance().getUser();
		if (user != null) {
			mTvName.setText(user.getName());
			mTvOrgname.setText(user.getOrgName());
			mTvDepartmentName.setText(user.getDepartment());
		}

		if (type == TYPE_CYVOTO) {
			mLyCyvoto.setVisibility(View.VISIBLE);
			mLyAuthor.setVisibility(View.GONE);
		} else {
			mLyCyvoto.setVisibility(View.GONE);
			mLyAuthor.setVisibility(View.VISIBLE);
		}

		mPickHonor.setUploadFileApi(new FileUploadApiImpl());
		// Selecting pictures marks the honor set as not yet uploaded, and a successful upload
		// clears the mark; submitApply will not send while it is set. Deleting a picture leaves
		// the mark unchanged.
		mPickHonor.setImagePickViewListener(new ImagePickListenerAdapter() {
			@Override
			public void onImagesUploadSuccess(List<ImageInfo2> urlList) {
				honorChanged = false;
			}

			@Override
			public void onImageSelected(List<ImageInfo2> urlList) {
				honorChanged = true;
			}

			@Override
			public void onImageDelete(List<ImageInfo2> list) {

			}
		});
		mPickLearning.setUploadFileApi(new FileUploadApiImpl());
		// Uses the same pending-upload tracking for the academic pictures, through
		// learningChanged.
		mPickLearning.setImagePickViewListener(new ImagePickListenerAdapter() {
			@Override
			public void onImagesUploadSuccess(List<ImageInfo2> urlList) {
				learningChanged = false;
			}

			@Override
			public void onImageSelected(List<ImageInfo2> urlList) {
				learningChanged = true;
			}

			@Override
			public void onImageDelete(List<ImageInfo2> list) {

			}
		});

	}
	/**
	 * Copies a loaded application into the form. The personal fields are filled in both modes,
	 * then either the plan fields or the project fields, depending on type. Pictures come back as
	 * URLs and are handed to the pickers as already loaded images.
	 */
	private void fillApplyData() {
		if (detailInfo == null) {
			return;
		}
		SubjectApplyUserInfo userInfo = detailInfo.getPersonalInfo();
		if (userInfo != null) {
			mEdTitlename.setText(userInfo.getJob());
			List<ImageInfo2> honors = new ArrayList<>();
			// getHonorsFilesUrl and getAcademicFilesUrl are used without null checks, so loaded
			// personal info must carry both lists; an empty list adds no pictures.
			for (int i = 0; i < userInfo.getHonorsFilesUrl().size(); i++) {
				PhotoInfo item = userInfo.getHonorsFilesUrl().get(i);
				ImageInfo2 info = new ImageInfo2();
				info.setUrl(item.url);
				// A loaded picture has no local file, so the remote URL is also used as its source
				// path.
				info.setSrcPath(item.url);
				info.setState(2);
				honors.add(info);
			}
			mPickHonor.setListImage(honors);

			List<ImageInfo2> learnings = new ArrayList<>();
			for (int i = 0;i < userInfo.getAcademicFilesUrl().size(); i++) {
				PhotoInfo item = userInfo.getAcademicFilesUrl().get(i);
				ImageInfo2 info = new ImageInfo2();
				info.setUrl(item.url);
				info.setSrcPath(item.url);
				info.setState(2);
				learnings.add(info);
			}
			mPickLearning.setListImage(learnings);
			mEtArticle.setText(userInfo.getLatestResearchDesc());
		}

		SubjectApplyItemInfo itemInfo = detailInfo.getApplyInfo();
		if (itemInfo != null) {
			if (type == TYPE_CYVOTO) {
				// Concatenating with "" turns the number into text, so 30 becomes "30".
				mEdCount.setText("" + itemInfo.getPlanCompleteCase());
				// The stored time is in milliseconds and is shown as yyyy-MM-dd. Setting
				// timeSelected lets submitApply accept this date without the user opening the
				// picker again.
				mTvTime.setText(TimeUtils.milliseconds2String(itemInfo.getPlanCompleteTime(), "yyyy-MM-dd"));
				timeSelected = true;
			} else {
				mCheckbox.setChecked(itemInfo.isOpen());
				mEtTitle.setText(itemInfo.getProjectName());
				mEdResearch.setText(itemInfo.getResearchProgramme());
				mEdResearchCount.setText("" + itemInfo.getResearchCenterCount());
				mEdMarch.setText(itemInfo.getProgress());
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, then both pickers see every result.
		super.onActivityResult(requestCode, resultCode, data);
		mPickLearning.onActivityResult(requestCode, resultCode, data);
		mPickHonor.onActivityResult(requestCode, resultCode, data);
	}

	// 成员变量
	private SubjectApplyDetialInfo detailInfo;
	/**
	 * honorChanged and learningChanged are true from a picture selection until that picker's
	 * upload succeeds; if either is true, submission is blocked.
	 */
	private boolean honorChanged;
	private boolean learningChanged;
	private boolean timeSelected = false; // 设置时间后才能提交申请

	/**
	 * Each failed check returns without sending, in this order: job and article, then at least one
	 * academic and one honor picture, then the mode fields, then pending uploads. Only after all
	 * of these pass is the request sent.
	 */
	private void submitApply() {
		String achievement = ViewUtils.verifyEdTextView(mEtArticle, "课题与论文发表不能为空");
		String job = ViewUtils.verifyEdTextView(mEdTitlename, "职务不能为空");
		if (TextUtils.isEmpty(job) || TextUtils.isEmpty(achievement)) return;



		// Academic pictures are checked before honor pictures, so when both are empty only the
		// academic message is shown.
		List<ImageInfo2> learnings = mPickLearning.getImageInfos();
		if (learnings == null || learnings.size() == 0) {
			showToast("请先上传学术任职图片");
			return;
		}
		List<ImageInfo2> honors = mPickHonor.getImageInfos();
		if (honors == null || honors.size() == 0) {
			showToast("请先上传荣誉成就图片");
			return;
		}

		// Only each picture's URL is collected for the request.
		List<String> learningUrls = new ArrayList<>();
		for (ImageInfo2 info : learnings) {
			learningUrls.add(info.getUrl());
		}

		List<String> honorUrls = new ArrayList<>();
		for (ImageInfo2 info : honors) {
			honorUrls.add(info.getUrl());
		}

		// Gson turns each URL list into a JSON array string such as ["a","b"]; the request carries
		// these strings, not lists.
		Gson gson = new Gson();
		String honorJson = gson.toJson(honorUrls);
		String learningJson = gson.toJson(learningUrls);

		SubjectApplyInfo info = new SubjectApplyInfo();
		info.setJob(job);
		info.setAcademicFilesUrls(learningJson);
		info.setHonorsFilesUrls(honorJson);
		info.setLatestResearchDesc(achievement);

		// projectId is null when the activity was started without one.
		info.setJoinProjectId(projectId);

		if (type == TYPE_CYVOTO) {
			// The count is read first, so its prompt comes before the date prompt; the date is
			// taken as the text currently shown in mTvTime.
			String count = ViewUtils.verifyEdTextView(mEdCount, "请输入拟完成例数");
			String timeTag = mTvTime.getText().toString();
			if (TextUtils.isEmpty(count)) {
				return;
			}
			if (!timeSelected) {
				showToast("请选择预计完成时间");
				return;
			}
			// Integer.valueOf throws NumberFormatException on text that is not a whole number,
			// such as "1.5".
			info.setPlanCompleteCase(Integer.valueOf(count));
			info.setPlanCompleteTime(TimeUtils.string2Milliseconds(timeTag, "yyyy-MM-dd"));
			info.setApplyType(SubjectApplyInfo.TYPE_APPLY_CYVOTO);
		} else if (type == TYPE_CUSTOM) {
			String projectName = ViewUtils.verifyEdTextView(mEtTitle, "请输入课题名称");
			String research = ViewUtils.verifyEdTextView(mEdResearch, "请输入研究方案");
			String researchCount = ViewUtils.verifyEdTextView(mEdResearchCount, "请输入研究中心数量");
			String march = ViewUtils.verifyEdTextView(mEdMarch, "请输入进展情况");
			if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(research) || TextUtils.isEmpty(researchCount) || TextUtils.isEmpty(march)) {
				return;
			}
			info.setProjectName(projectName);
			info.setResearchProgramme(research);
			// The center count is sent as the raw text the user typed.
			info.setResearchCenterCount(researchCount);
			info.setProgress(march);
			info.setOpen(mCheckbox.isChecked());
			info.setApplyType(SubjectApplyInfo.TYPE_APPLY_CUSTOM);
		}

		// When an existing application was loaded, its id is copied into the request; otherwise
		// the id stays unset.
		if (detailInfo != null && detailInfo.getApplyInfo() != null) {
			info.setApplyId(detailInfo.getApplyInfo().getId());
		}

		// This check comes after all the other validation, so the wait message only appears on an
		// otherwise complete form.
		if (honorChanged || learningChanged) {
			showToast("请稍等，正在上传图片");
			return;
		}
		showLoading();
		// On success, the loading indicator is hidden, SubjectAppliedEvent is posted on the
		// default EventBus and the screen closes. On failure, the indicator is hidden and the
		// server's display message is shown, leaving the form as it was.
		subjectApi.applySubject(info, new TypedCallback<Object>() {
			@Override
			public void onSuccess(Object o, String message, String data) {
				hideLoading();
				org.greenrobot.eventbus.EventBus.getDefault().post(new SubjectAppliedEvent());
				showToast("申请成功");
				finish();
			}

			@Override
			public void onFailed(String status, String message, String displayMessage) {
				hideLoading();
				showToast(displayMessage);
			}
		});


	}



	/**
	 * Handles all four bound views: the example text opens the tip overlay, tapping the overlay
	 * closes it, the time text opens the date picker, and the commit button submits.
	 */
	@OnClick({R.id.doctor_author_ly_tip, R.id.subject_tv_commit, R.id.subject_tv_example, R.id.subject_tv_time})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.subject_tv_example:
				mLyTip.setVisibility(View.VISIBLE);
				break;
			case R.id.subject_tv_time:
				showDatePicker();
				break;
			case R.id.doctor_author_ly_tip:
				mLyTip.setVisibility(View.GONE);
				break;
			case R.id.subject_tv_commit:
				submitApply();
				break;
		}
	}

	/**
	 * Opens a date picker at today's date with no date-set listener. The positive button is
	 * replaced by one that writes the picked date as year-month-day into mTvTime, adding 1 because
	 * DatePicker months start at 0, so month 2 is shown as 3.
	 */
	private void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				timeSelected = true;
				DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
				String s = picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();
				mTvTime.setText(s);
			}
		});
		// Colors the cancel label blue with a span over its whole length.
		SpannableString ss = new SpannableString("取消");
		ss.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.blue, null)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The dialog itself is the click listener for the cancel button, so its own handling
		// applies to that button.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ss, dialog);
		dialog.show();
	}

	/**
	 * Shows the loading indicator until the callback returns; on failure it only hides the
	 * indicator and leaves the form unfilled.
	 */
	private void loadApplyDetail() {
		showLoading();
		subjectApi.getSubjectApplyDetail(applyId, new TypedCallback<SubjectApplyDetialInfo>() {
			@Override
			public void onSuccess(SubjectApplyDetialInfo data, String message, String displayMessage) {
				hideLoading();
				detailInfo = data;
				fillApplyData();
			}

			@Override
			public void onFailed(String status, String message, String displayMessage) {
				hideLoading();
			}
		});
	}


	/**
	 * start and initView share these keys, so changing one breaks reading extras from intents
	 * built with the old key.
	 */
	private static final String EXTRA_PROJECT_ID = "project_id";
	private static final String EXTRA_TITLE = "subjcet_title";
	private static final String EXTRA_TYPE = "en_type";
	private static final String EXTRA_APPLY_ID = "apply_id";
}
