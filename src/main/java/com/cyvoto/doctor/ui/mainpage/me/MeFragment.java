/*
 * Shows the "me" tab: a profile header with name, title, avatar, hospital line, role and two
 * status buttons, above a list of ten menu rows built in initView. On each resume the cached
 * session user is bound at once while a fresh copy is requested; a successful reply is saved to
 * UserSession and bound again. Rows are found by MenuItem ordinal, so the enum order must match
 * the text and icon arrays in initView. Row clicks arrive in onClick and are routed by view id;
 * the header buttons use ButterKnife click bindings.
 */
package com.cyvoto.doctor.ui.mainpage.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.UserApi;
import com.cyvoto.doctor.api.followup.UserApiImpl;
import com.cyvoto.doctor.common.base.BaseLazyFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.my_flv_lib.MyFollowPlanLibActivity;
import com.cyvoto.doctor.ui.friend.ContactListActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.MyIncomeActivity;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.MyCommonMouldLibActivity;
import com.cyvoto.doctor.ui.mainpage.me.myservice.MyServiceActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyCardActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.ui.mainpage.me.setting.SettingActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.widget.CommonRoleView;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.cyvoto.doctor.widget.viewloader.MyItemViewBuilder;
import com.orhanobut.hawk.Hawk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;

public class MeFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Hawk key read with a default of true; when the stored value is false, the settings row shows
     * its count badge.
     */
    public static final String SETTING_FONT_KEY = "seting_font";
    /**
     * Shared by both launches of MyInformationActivity, from the certify button and from the
     * avatar.
     */
    final int requestCode = 1000;
    int index;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.myself_img_avatar)
    SimpleDraweeView mImgAvtar;
    @BindView(R.id.my_ly_item)
    LinearLayout mLyItem;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.myself_tv_apply_certify)
    TextView mTvApplyCertify;
    @BindView(R.id.myself_tv_request)
    TextView mTvRequest;
    @BindView(R.id.myself_tv_name)
    TextView mTvName;
    @BindView(R.id.myself_tv_yiyuan)
    TextView mTvYiyuan;
    @BindView(R.id.myself_tv_pro)
    TextView mTvPro;
    @BindView(R.id.me_img_flag)
    ImageView mImgFalg;
    @BindView(R.id.ly_role)
    CommonRoleView mLyRole;
    private MyItemViewBuilder itemBuilder;
    /**
     * Created in bindUserInfo or lazily in refreshUnreadCount; getUnreadCount needs it to be
     * non-null.
     */
    private InviteMessgeDao messageDao;
    private UserApi userApi = new UserApiImpl();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super so the inflated views exist when ButterKnife looks them up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.myself_logo_img_sign)
    public void onViewClicked() {
        UserInfo user = UserSession.getInstance().getUser();
        // Signing needs a user who is certified or under review. Unsigned users go to the sign
        // page, signing or signed users go to the contract page, and everyone else gets the
        // certification check dialog. That includes a certified user whose signing failed, because
        // none of the first two branches match.
        if (user != null && (user.isDrCertifying() || user.isDrCertify()) && user.isUnsign()) {
            CommonWebViewActivity.start(getContext(), "http://personal.example/api/user/sign/homePage", null);
        } else if (user != null && (user.isDrCertifying() || user.isDrCertify()) && (user.isSigning() || user.isSigned())) {
            CommonWebViewActivity.start(getContext(), "http://personal.example/api/user/sign/getContract", null);
        } else {
            DialogHelper.checkDoctorCertified(getContext());
        }
    }

    @OnClick(R.id.myself_logo_certify)
    public void onApplyDoctorCertifyClick() {
        startActivityForResult(new Intent(getContext(), MyInformationActivity.class), requestCode);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.home_me));
        ViewUtils.init(getContext());
        itemBuilder = new MyItemViewBuilder();
        // The order here must follow MenuItem: index i gets the text and the icon at the same
        // position, and createItems makes as many rows as there are texts (ten).
        itemBuilder.leftTextIds = new int[]{
                R.string.my_card,
                R.string.my_service,
                R.string.my_income,
                R.string.my_friend,
                R.string.my_certificatation,
                R.string.my_sign,
                R.string.my_question_lib,
                R.string.my_patient_lib,
                R.string.my_follow,
                R.string.my_setting
        };
        itemBuilder.leftImageIds = new int[]{
                R.mipmap.icon_mycard,
                R.mipmap.icon_service,
                R.mipmap.icon_income,
                R.mipmap.icon_my_friend,
                R.mipmap.icon_grysrz,
                R.mipmap.icon_grqyzj,
                R.mipmap.icon_wdwqk,
                R.mipmap.icon_wdhjk,
                R.mipmap.icon_suifangjihua,
                R.mipmap.icon_setting
        };
        itemBuilder.showNext = true;

        itemBuilder.createItems(getActivity(), mLyItem, itemBuilder.leftTextIds.length, this);
        for (int i = 0; i < itemBuilder.items.length; i++) {
            // Settings and certification rows get 10 in the second margin argument, unlike the
            // rest. Settings gets 40 in the last one, and the others get 1.
            if (i == MenuItem.ITEM_SETTING.ordinal() || i == MenuItem.ITEM_CERTIFICATED.ordinal()) {
                if (i == MenuItem.ITEM_SETTING.ordinal()) {
                    ViewUtils.setViewMarginWithDP(itemBuilder.items[i], 0, 10, 0, 40);
                } else {
                    ViewUtils.setViewMarginWithDP(itemBuilder.items[i], 0, 10, 0, 1);
                }
            } else {
                ViewUtils.setViewMarginWithDP(itemBuilder.items[i], 0, 0, 0, 1);
            }
        }

        // Puts the header buttons into their default apply state before any user is known.
        applyStatusViews(null);
        // The badge on the settings row appears only when the font setting has been saved as
        // false; by default it stays hidden.
        if (!Hawk.get(SETTING_FONT_KEY, true)) {
            itemBuilder.items[MenuItem.ITEM_SETTING.ordinal()].setCountSize();
            itemBuilder.items[MenuItem.ITEM_SETTING.ordinal()].mTvCount.setVisibility(View.VISIBLE);
        } else {
            itemBuilder.items[MenuItem.ITEM_SETTING.ordinal()].mTvCount.setVisibility(View.GONE);
        }
        //隐藏服务
        itemBuilder.items[MenuItem.ITEM_SERVICE.ordinal()].setVisibility(View.GONE);

    }

    /**
     * Does nothing until initView has built the rows. A null user resets both buttons to their
     * apply text and fill; otherwise the buttons and the status rows follow the user's states.
     */
    private void applyStatusViews(UserInfo userInfo) {
        MyItemView[] items = itemBuilder.items;
        if (items != null) {
            if (userInfo == null) {
                mTvApplyCertify.setText(R.string.my_apply_certify);
                mTvRequest.setText(getString(R.string.my_apply_sign));
                ViewUtils.setRoundBound(mTvApplyCertify, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
                ViewUtils.setRoundBound(mTvRequest, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
            } else {
                updateCertifyButton(userInfo);
                updateSignButton(userInfo);
                updateMenuItems(items, userInfo);
            }
        }
    }

    /**
     * Only the certification and signing rows change; all other rows keep what initView gave them.
     */
    private void updateMenuItems(MyItemView[] items, UserInfo userInfo) {
        for (int i = 0; i < items.length; i++) {
            MyItemView myItemView = itemBuilder.items[i];
            if (i == MenuItem.ITEM_CERTIFICATED.ordinal()) {
                if (userInfo == null) {
                    myItemView.setRightText(getString(R.string.my_uncertificated));
                    myItemView.setRightViewTextColor(R.color.common_font_red);
                } else {
                    updateCertifyItem(userInfo, myItemView);
                }
            } else if (i == MenuItem.ITEM_SIGNED.ordinal()) {
                if (userInfo == null) {
                    myItemView.setRightText(getString(R.string.my_unsigned));
                    myItemView.setRightViewTextColor(R.color.common_font_red);
                } else {
                    updateSignItem(userInfo, myItemView);
                }
            }
        }
    }


    /**
     * The states are tested in order certified, under review, uncertified, failed, and the first
     * match wins. If none matches, the row keeps its earlier text.
     */
    private void updateCertifyItem(UserInfo user, MyItemView itemView) {
        // Certified hides the description; each other state shows it, with setDescText(true) only
        // while under review.
        if (user.isDrCertify()) {
            itemView.setRightText(getString(R.string.my_certificated));
            itemView.setRightViewTextColor(R.color.common_font_gray);
            itemView.setDescViewVisible(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isDrCertifying()) {
            itemView.setRightText(getString(R.string.my_checking));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(true);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isUnDrCertify()) {
            itemView.setRightText(getString(R.string.my_uncertificated));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isFailCertify()) {
            itemView.setRightText(getString(R.string.my_certificated_fail));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        }
    }

    /**
     * Same pattern as updateCertifyItem for the sign states: signed, signing, unsigned, failed,
     * checked in that order.
     */
    private void updateSignItem(UserInfo user, MyItemView itemView) {
        if (user.isSigned()) {
            itemView.setRightText(getString(R.string.my_signed));
            itemView.setRightViewTextColor(R.color.common_font_gray);
            itemView.setDescViewVisible(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isSigning()) {
            itemView.setRightText(getString(R.string.my_checking));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(true);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isUnsign()) {
            itemView.setRightText(getString(R.string.my_unsigned));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        } else if (user.isSignFail()) {
            itemView.setRightText(getString(R.string.my_unsign_fail));
            itemView.setRightViewTextColor(R.color.common_font_red);
            itemView.setDescViewVisible(true);
            itemView.setDescText(false);
            ViewUtils.setRoundBound(itemView.mTvDesc, DisplayUtil.dip2px(getContext(), 1.0F), "#35a4ff");
        }
    }

    /**
     * A signed user gets a different fill from the other three states. Unsigned and failed share
     * the same text and fill, and an unmatched state leaves the button unchanged.
     */
    private void updateSignButton(UserInfo user) {
        if (user.isSigned()) {
            mTvRequest.setText(getString(R.string.my_apply_signed));
            ViewUtils.setRoundBound(mTvRequest, DisplayUtil.dip2px(getContext(), 0.0F), null, "#33ffffff");
        } else if (user.isSigning()) {
            mTvRequest.setText(getString(R.string.my_apply_signing));
            ViewUtils.setRoundBound(mTvRequest, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
        } else if (user.isUnsign()) {
            mTvRequest.setText(getString(R.string.my_apply_sign));
            ViewUtils.setRoundBound(mTvRequest, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
        } else if (user.isSignFail()) {
            mTvRequest.setText(getString(R.string.my_apply_sign));
            ViewUtils.setRoundBound(mTvRequest, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
        }
    }


    /**
     * Mirrors updateSignButton: certified gets its own fill, while uncertified and failed share
     * the apply text.
     */
    private void updateCertifyButton(UserInfo user) {
        if (user.isDrCertify()) {
            mTvApplyCertify.setText(getString(R.string.my_apply_certificated));
            ViewUtils.setRoundBound(mTvApplyCertify, DisplayUtil.dip2px(getContext(), 0.0F), null, "#33ffffff");
        } else if (user.isDrCertifying()) {
            mTvApplyCertify.setText(getString(R.string.my_apply_certifying));
            ViewUtils.setRoundBound(mTvApplyCertify, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
        } else if (user.isUnDrCertify()) {
            mTvApplyCertify.setText(getString(R.string.my_apply_certify));
            ViewUtils.setRoundBound(mTvApplyCertify, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");

        } else if (user.isFailCertify()) {
            mTvApplyCertify.setText(getString(R.string.my_apply_certify));
            ViewUtils.setRoundBound(mTvApplyCertify, DisplayUtil.dip2px(getContext(), 0.0F), null, "#FFBD21");
        }
    }

    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // ButterKnife clears bound views on unbind, so this skips binding when the reply
            // arrives after onDestroyView.
            if (mTvName != null) {
                mTvName.setText(userInfo.getName());
                mTvPro.setText(userInfo.getTitleName());
                ImageLoader.setImage(userInfo.getAvatar(), mImgAvtar);

                // Signed takes precedence over certified for the flag icon; a user who is neither
                // hides it.
                if (userInfo.isSigned()) {
                    mImgFalg.setVisibility(View.VISIBLE);
                    mImgFalg.setImageResource(R.mipmap.icon_rzz);
                } else if (userInfo.isDrCertify()) {
                    mImgFalg.setVisibility(View.VISIBLE);
                    mImgFalg.setImageResource(R.mipmap.icon_vip);
                } else {
                    mImgFalg.setVisibility(View.GONE);
                }

                // Joins department and organisation as "A | B"; a null part is printed as "null"
                // by string concatenation.
                mTvYiyuan.setText(userInfo.getDepartment() + " | " + userInfo.getOrgName());
                mLyRole.setRole(userInfo.getSign());
                applyStatusViews(userInfo);
            }
        }
        // A pending local avatar file, when set, overrides the server avatar; loadUserInfo clears
        // it once a fresh user is saved.
        if (com.cache.InfoCache.pendingKey != null) {
            ImageLoader.setImage("file://" + com.cache.InfoCache.pendingKey, mImgAvtar);
        }
        // Runs even when userInfo is null, so the friend badge is refreshed on every bind.
        messageDao = new InviteMessgeDao(getActivity());
        refreshUnreadCount();
    }

    /**
     * Safe to call before initView: the badge is only touched once itemBuilder exists. A positive
     * count is shown on the friends row, and zero hides the badge.
     */
    public void refreshUnreadCount() {
        if (messageDao == null) {
            messageDao = new InviteMessgeDao(getActivity());
        }
        if (itemBuilder != null) {
            if (getUnreadCount() > 0) {
                itemBuilder.items[MenuItem.ITEM_FRIEND.ordinal()].setCountText(getUnreadCount() + "");
            } else {
                itemBuilder.items[MenuItem.ITEM_FRIEND.ordinal()].mTvCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires messageDao to be set; refreshUnreadCount ensures that before calling it.
     */
    public int getUnreadCount() {
        return messageDao.getUnreadMessagesCount();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The request runs asynchronously, so the cached user is bound first and the server copy
        // replaces it when it arrives.
        loadUserInfo();
        bindUserInfo(UserSession.getInstance().getUser());
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter; this fragment calls UserApi itself.
        return null;
    }


    @OnClick(R.id.myself_img_avatar)
    public void onAvatarClick() {
        startActivityForResult(new Intent(getContext(), MyInformationActivity.class), requestCode);
    }

    public void loadUserInfo() {
        final UserInfo user = UserSession.getInstance().getUser();
        // Nothing is requested when no user is logged in.
        if (user == null) {
            return;
        }
        userApi.getUserInfo(user.getUid(), new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo, String errorNo, String message) {

                if (userInfo != null) {
                    // Saves only if a session user still exists when the reply arrives, so a reply
                    // does not write into a session that has since been emptied. The pending
                    // avatar is dropped because the saved user now carries the server avatar.
                    if (UserSession.getInstance().getUser() != null && userInfo != null) {
                        UserSession.getInstance().saveUser(userInfo);
                        com.cache.InfoCache.pendingKey = null;
                    }
                    bindUserInfo(userInfo);
                }
            }

            // Failures are ignored; the header keeps showing the cached user.
            @Override
            public void onFailed(String errorNo, String message, String requestInfo) {

            }
        });
    }



    /**
     * Each ordinal is the index of a row in itemBuilder.items and of its text and icon in
     * initView; for example, ITEM_FRIEND is 3 and uses my_friend.
     */
    static enum MenuItem {
        ITEM_CARD,
        ITEM_SERVICE,
        ITEM_INCOME,
        ITEM_FRIEND,
        ITEM_CERTIFICATED,
        ITEM_SIGNED,
        ITEM_QUEST_LIB,
        ITEM_PATIENT_LIB,
        ITEM_FOLLOW,
        ITEM_SETTING
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked view's id is used as the ordinal, so rows must carry ids 0 to 9; any other
        // id throws ArrayIndexOutOfBoundsException.
        MenuItem menuItem = MenuItem.values()[id];
        Intent intent = null;
        UserInfo user = UserSession.getInstance().getUser();
        switch (menuItem) {
            case ITEM_CARD:
                setUmengEvent("MDTMEDMP");
                intent = new Intent(getContext(), MyCardActivity.class);
                // The card screen receives the session user as an extra.
                intent.putExtra("BUNDLE_INFO", UserSession.getInstance().getUser());
                break;
            case ITEM_INCOME:
                setUmengEvent("MDTMEDSR");
                MyIncomeActivity.start(getActivity());
                break;
            case ITEM_FRIEND:
                setUmengEvent("MDTMEWDHY");
                startActivity(new Intent(getActivity(), ContactListActivity.class));
                break;
            case ITEM_CERTIFICATED:
                onApplyDoctorCertifyClick();
                break;
            case ITEM_SIGNED:
                onViewClicked();
                break;
            case ITEM_SERVICE:
                setUmengEvent("MDTMEDFW");
                // The service screen opens only when checkDoctorCertified returns false.
                if (!DialogHelper.checkDoctorCertified(getActivity()))
                    intent = new Intent(getContext(), MyServiceActivity.class);
                break;
            case ITEM_SETTING:
                setUmengEvent("MDTMEDSZ");
                intent = new Intent(getContext(), SettingActivity.class);
                break;
            case ITEM_FOLLOW:
                MyFollowPlanLibActivity.startWithUser(getActivity(), null);
                break;
            case ITEM_QUEST_LIB:
                // The same library screen is opened with 0 for questions and 1 for patients.
                MyCommonMouldLibActivity.start(getActivity(), 0, null);
                break;
            case ITEM_PATIENT_LIB:
                MyCommonMouldLibActivity.start(getActivity(), 1, null);
                break;
            default:
                break;
        }
        // Only the cases that build an intent start it here; the others start their screens
        // themselves.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
