/*
 * A web view screen that shows a questionnaire or patient education template and acts on it
 * through one send button. start passes the page URL, the template and the request parameters as
 * extras. afterInitView labels the button from tempState and enType. onClick follows the same
 * split: tempState 1 adds the template to the doctor's own list through loadUrl, and any other
 * value shares it with a patient.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.widget.PatientShareDialog;
import com.blankj.utilcode.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class WebViewMouldLibDetailActivity extends CommonWebViewActivity {

	private DoctorApi2 api;

	public static void start(Context context, String url, QuestionnaireInfo info, HashMap<String, String> paramsMap) {
		Intent intent = new Intent(context, WebViewMouldLibDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("question_info", info);
		intent.putExtra("param_map", paramsMap);
		((Activity) context).startActivity(intent);
	}

	@Override
	public void afterInitView() {
		// api is created here, so loadUrl depends on afterInitView having run before any click.
		api = new DoctorApiImpl2();
		if (questionnaireInfo != null) {
			// tempState 1 offers adding the template; enType 0 picks the questionnaire label and
			// any other value picks the patient education label.
			if (questionnaireInfo.getTempState() == 1) {
				if (questionnaireInfo.getEnType() == 0) {
					mTvSend.setText("添加为我的问卷");
				} else {
					mTvSend.setText("添加为我的患教");
				}
			} else {
				if (questionnaireInfo.getPatientInfo()!=null){
				}
				mTvSend.setText("发送给患者");

			}

		}
	}


	@OnClick(R.id.web_tv_send)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.web_tv_send:
				if (questionnaireInfo != null) {
					if (questionnaireInfo.getTempState() == 1) {
						//添加到自己
						if (questionnaireInfo.getEnType() == 0) {
							//问卷
							loadUrl("questionNaire/add");
						} else {
							//患教
							loadUrl("patientEdu/add");
						}
					} else {
						//发送给患者
						BannerInfo info = new BannerInfo();
						info.setId(questionnaireInfo.getId());
						info.setType(2);
						info.setEnType(questionnaireInfo.getEnType());
						info.setShare_content(questionnaireInfo.getDescription());
						info.setTitle(questionnaireInfo.getName());

						// When a patient is already attached, the share dialog opens at once for
						// that patient; otherwise the doctor first picks patients.
						if (questionnaireInfo.getPatientInfo()!=null){
							info.setIs_share(2);
							new PatientShareDialog(mContext,null, questionnaireInfo.getPatientInfo(),info).show();

						}else {
							PatientPickActivity.startWithBanner(mContext, info);
						}

					}
				}
				break;
			default:
				break;
		}
	}

	private void loadUrl(String url) {
		showLoading();
		// Sends the endpoint path chosen in onClick with the template id; loading stays visible
		// until either callback hides it.
		api.bindQuestionnaireTemplate(url, questionnaireInfo.getId(), new TypedCallback() {
			@Override
			public void onSuccess(Object data, String code, String message) {
				hideLoading();
				// Subscribers reload their lists on this event. The library screen opens again
				// only when MyCommonMouldLibActivity.hasUserInfo is set, and this screen then
				// closes.
				EventBus.getDefault().post(new MouldLibRefreshEvent());
				if(MyCommonMouldLibActivity.hasUserInfo){
					Intent intent = new Intent(mContext, MyCommonMouldLibActivity.class);
					startActivity(intent);
				}
				finish();
				ToastUtils.showLongToast("添加成功");
			}

			@Override
			public void onFailed(String code, String extra, String message) {
				hideLoading();
				showToast(message);
			}
		});
	}
}
