/*
 * Bottom sheet with two share targets and a cancel option. newInstance() stores a share type and
 * URL as arguments, which onCreate() reads back. onCreateView() binds the views,
 * onActivityCreated() creates the ShareHelper, and onDestroyView() unbinds. A tap on a share
 * target calls shareTo(), which builds either demo content or the current user's card, then closes
 * the sheet.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 类描述： 分享底部弹出dialogFragment
 */

public class ShareBottomDialogFragment extends BottomSheetDialogFragment {

  @BindView(R.id.share_tv_wenxin)
  TextView   shareTvWenxin;
  @BindView(R.id.share_tv_circle)
  TextView   shareTvCircle;
  @BindView(R.id.share_tv_cancel)
  TextView   shareTvCancel;

  private ShareHelper shareHelper;

  private static final String ARG_TYPE      = "TYPE";
  private static final String ARG_SHARE_URL = "SHARE_URL";

  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_DEMO    = 1;

  private int       shareType;
  private String    shareUrl;
  Unbinder unbinder;

  /**
   * Creating the fragment through this method is required: onCreate reads getArguments(), which is
   * null on a bare instance.
   */
  public static ShareBottomDialogFragment newInstance(int type, String shareUrl) {
    ShareBottomDialogFragment fragment = new ShareBottomDialogFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TYPE, type);
    args.putString(ARG_SHARE_URL, shareUrl);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing type falls back to TYPE_DEFAULT, which shares the user's card.
    shareType = getArguments().getInt(ARG_TYPE, TYPE_DEFAULT);
    shareUrl = getArguments().getString(ARG_SHARE_URL);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.share_bottom_dialog, container, false);
    // The Unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ShareHelper is built from the host activity, so it exists only after this point in the
    // lifecycle.
    shareHelper = new ShareHelper(getActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.share_tv_circle, R.id.share_tv_wenxin, R.id.share_tv_cancel})
  public void onViewClicked(View view) {
    // The session user is read on every tap, so the latest name and avatar are used.
    UserInfo user = UserSession.getInstance().getUser();
    switch (view.getId()) {
      case R.id.share_tv_circle:
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, user);
        break;
      case R.id.share_tv_wenxin:
        shareTo(SHARE_MEDIA.WEIXIN, user);
        break;
      case R.id.share_tv_cancel:
        dismiss();
        break;
      default:

    }
  }

  /**
   * 分享方式
   */
  private void shareTo(SHARE_MEDIA media, UserInfo user) {
    // The demo type shares shareUrl with fixed text and no image. Any other type shares the user's
    // avatar with a title built from the name, and shares nothing if there is no user.
    if (shareType == TYPE_DEMO) {
      shareHelper.shareWebPageWithDesc(media, null, shareUrl, "示例随访客服--演示",
                                       "长按二维码关注科室,请选你的医护团队,向他们报到,有问题随时咨询");
    } else {
      if (user != null) {
        shareHelper.shareWebPage(media, user.getAvatar(), user.getName() + "医生的名片，立即扫描二维码向我报到",
                                 "用示例医疗联系我，医患沟通更专业");
      }
    }
    // The sheet closes after every share attempt, including when no user was found.
    dismiss();
  }
}
