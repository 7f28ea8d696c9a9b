/*
 * Profile screen for the doctor whose user id is passed as an extra. initView reads the extras,
 * creates the API clients and starts loading the user. On success the user is upserted into
 * InfoDao and bound to the views. The commit button depends on the relationship: it is hidden on
 * the current user's own profile, opens a chat for a friend (and a delete action appears in the
 * toolbar), and otherwise adds the friend. Adding goes directly through FriendApi when a type was
 * passed, or through CommEditActivity when it was not. A type of -1 means none was passed.
 */
package com.cyvoto.doctor.ui.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.BusinessInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.widget.CommonRoleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DoctorPersonalInfoActivity extends BaseActivity {
    /**
     * Intent extra keys, shared by the start methods and initView.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TYPE = "type";
    @BindView(R.id.doctor_personal_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.doctor_personal_tv_synopsis)
    TextView mTvSynopsis;
    @BindView(R.id.doctor_personal_tv_commit)
    TextView mTvCommit;
    @BindView(R.id.doctor_personal_tv_name)
    TextView mTvName;
    @BindView(R.id.doctor_personal_tv_title)
    TextView mTvTitle;
    @BindView(R.id.doctor_personal_tv_des)
    TextView mTvDes;
    @BindView(R.id.me_img_flag)
    ImageView mImgFalg;
    @BindView(R.id.ly_role)
    CommonRoleView mLyRole;
    @BindView(R.id.doctor_personal_tv_skill)
    TextView mTvSkill;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Stays null until loadUserInfo succeeds; onClick ignores taps while it is null.
     */
    private UserInfo userInfo;
    private List<BusinessInfo> businessList = new ArrayList<>();
    private String userId;
    private GridLayoutManager layoutManager;
    private DoctorApi2 doctorApi;
    /**
     * -1 when started through the two-argument start or without the extra.
     */
    private int type;
    private FriendApi friendApi;

    public static void start(Context context, String userId) {
        // Delegates with type -1, which routes adding a friend through the edit screen.
        start(context, userId, -1);
    }

    public static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, DoctorPersonalInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    public static void startForResult(Context context, String userId, int type, int requestCode) {
        Intent intent = new Intent(context, DoctorPersonalInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_TYPE, type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_doctor_personal);
    }

    @Override
    public void initView() {
        friendApi = new FriendApiImpl();
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        mToolbar.setMainTitle(getString(R.string.doctor_personal_title));
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        doctorApi = new DoctorApiImpl2();
        // Loading is asynchronous, so the views are filled later in bindUserInfo.
        loadUserInfo();
        int GRID_COUNT = 4;
        layoutManager = new GridLayoutManager(this, GRID_COUNT);
    }

    @OnClick({R.id.doctor_personal_tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_personal_tv_commit:
                // Taps before the profile has loaded do nothing.
                if (userInfo != null) {
                    // isFriend 0 takes the add-friend path; any other value opens a chat.
                    if (userInfo.getIsFriend() == 0) {
                        // With a type, the friend is added by the API directly and the screen
                        // closes with RESULT_OK. Without one, the edit screen handles the request.
                        if (type != -1) {
                            addFriend(userInfo.getUid());
                        } else {
                            // 添加好友页面
                            CommEditActivity.startAddFriend(this, 0, userId, 0);
                        }
                    } else {
                        // 跳转到聊天页面
                        UserInfo userInfo = new UserInfo();
                        userInfo.setChatType(1);
                        userInfo.setUid(userId);
                        // The local userInfo shadows the field, so this.userInfo supplies the
                        // loaded profile's role id.
                        userInfo.setRoleId(this.userInfo.getRoleId());
                        userInfo.setGroupType(11);
                        MainPageActivity.startWithUser(mContext, userInfo, 102);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadUserInfo() {
        doctorApi.getUserInfo(userId, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String code, String msg) {
                UserInfo user = (UserInfo) data;
                onUserInfoLoaded(user, code, msg);
            }

            // Keeps the user, appends its businesses to businessList, and caches the user before
            // the views are bound.
            public void onUserInfoLoaded(UserInfo user, String code, String msg) {
                DoctorPersonalInfoActivity.this.userInfo = user;
                DoctorPersonalInfoActivity.this.businessList.addAll(user.getBusinessList());
                InfoDao dao = InfoDao.getInstance();
                // Looking up by uid picks update or insert, so InfoDao holds one cached row per
                // uid.
                if (dao.queryUser(user.getUid()) != null) {
                    dao.updateUser(user);
                } else {
                    dao.insertUser(user);
                }
                bindUserInfo(user);
            }

            @Override
            public void onFailed(String code, String msg, String errorMsg) {

            }
        });
    }

    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            ImageLoader.setImage(userInfo.getAvatar(), mImgAvatar);
            mTvName.setText(userInfo.getName());
            mTvTitle.setText(userInfo.getTitleName());
            // Department and organisation are joined as "department | orgName".
            mTvDes.setText(userInfo.getDepartment() + " | " + userInfo.getOrgName());
            mTvSynopsis.setText(userInfo.getIntroduction());
            mTvSkill.setText(userInfo.getAdept());
            String uid = UserSession.getInstance().getUid2();
            // The current session's uid is compared with the viewed uid, and the button is hidden
            // on one's own profile.
            if (userId.equals(uid)) {
                mTvCommit.setVisibility(View.GONE);
            } else {
                mTvCommit.setVisibility(View.VISIBLE);
                if (userInfo.getIsFriend() == 0) {
                    // For non-friends the label follows the same type check as onClick.
                    if (type != -1) {
                        mTvCommit.setText("");
                    } else {
                        mTvCommit.setText(getString(R.string.doctor_add_friend));
                    }
                } else {
                    getToolbar().setMainTitleRightText(getString(R.string.delete));
                    getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_gray));
                    // Registering this activity as the toolbar listener routes the delete text's
                    // click to onRightIconClickListener.
                    getToolbar().setListener(this);
                    mTvCommit.setText(getString(R.string.send_msg));
                }
            }

            // sign 1 shows the first badge. Otherwise a certify status equal to AUTH_ED shows the
            // other badge, and any other status hides the flag.
            if (userInfo.getSign() == 1) {
                mImgFalg.setVisibility(View.VISIBLE);
                mImgFalg.setImageResource(R.mipmap.icon_rzz);
            } else {
                if (userInfo.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
                    mImgFalg.setVisibility(View.VISIBLE);
                    mImgFalg.setImageResource(R.mipmap.icon_vip);
                } else {
                    mImgFalg.setVisibility(View.GONE);
                }
            }
            // The role view is driven by the same sign value as the badge.
            mLyRole.setRole(userInfo.getSign());
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        // Any toolbar right-icon click on this screen deletes the viewed friend.
        super.onRightIconClickListener(view);
        //删除好友
        deleteFriend(userId);
    }

    private void deleteFriend(String userId) {
        showLoading();
        // Success closes the screen; failure only hides the loading indicator and stays.
        doctorApi.deleteFriend(userId, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(String code, String msg, String errorMsg) {
                hideLoading();
            }
        });
    }

    private void addFriend(String uid) {
        showLoading();
        friendApi.addFriend("", uid, null, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String code, String msg) {
                UserInfo user = (UserInfo) data;
                bindUserInfo(user, code, msg);
            }

            // A local helper of the callback, not the activity's bindUserInfo: it does not update
            // views, it only reports RESULT_OK and closes.
            public void bindUserInfo(UserInfo userInfo, String code, String msg) {
                hideLoading();
                // RESULT_OK tells a startForResult caller that the friend was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String code, String msg, String errorMsg) {
                hideLoading();
                // The server's error message is shown to the user and the screen stays open.
                showToast(errorMsg);
            }
        });
    }

    /**
     * Adapter over a list of BusinessInfo that shows each business's title and formatted price.
     */
    private class BusinessAdapter extends RecyclerView.Adapter {
        private List<BusinessInfo> businessList;

        private BusinessAdapter(List<BusinessInfo> businessList) {
            this.businessList = businessList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item, parent, false);
            return new BusinessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BusinessViewHolder bholder = (BusinessViewHolder) holder;
            BusinessInfo businessInfo = businessList.get(position);
            if (businessInfo != null) {
                bholder.titleView.setText(businessInfo.getBusinessName());
                // The price is formatted by the doctor_info_price string resource.
                bholder.priceView.setText(getString(R.string.doctor_info_price, businessInfo.getPrice()));
                // A business whose id is "3000" is hidden by making its row GONE.
                if (businessInfo.getBusinessId().equals("3000")) {
                    bholder.itemView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Precondition: the list must be non-null.
            return businessList.size();
        }

        private class BusinessViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView priceView;

            public BusinessViewHolder(View itemView) {
                super(itemView);
                priceView = (TextView) itemView.findViewById(R.id.business_tv_price);
                titleView = (TextView) itemView.findViewById(R.id.business_tv_title);
            }
        }
    }
}
