/*
 * Hosts four tab fragments in one container, and each tab is identified by its index in TAGS,
 * tabIds, tabs and newTab. selectTab adds a tab's fragment on first use and later only shows or
 * hides it, so every tab's fragment stays alive. Jumps come from getIntent in onCreate and from
 * onNewIntent, and both go through handleJump. EventBus subscriptions live from onCreate to
 * onDestroy and reach tabs by their tags.
 */
package com.cyvoto.doctor.ui.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.find_info.FindInfoFragment;
import com.cyvoto.doctor.ui.mainpage.main.MainPageFragment;
import com.cyvoto.doctor.ui.mainpage.me.MeFragment;
import com.cyvoto.doctor.ui.mainpage.patient.PatientFragment;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.util.VersionUpdater;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 主页: the tab host of home, patients, find and me. It is singleTask in the manifest, so every
 * start brings the one instance back (clearing the screens above it) and hands it the intent's
 * MAIN_JUMP_TYPE: 100 logs out, 102 opens the chat with the given user, 103 (text size changed)
 * rebuilds the page. On creation it puts the shortcut database in place for the home grid and
 * fetches the app configuration (the scanner reads its QR code domain).
 */
public class MainPageActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_USER = "EXTRA_USER";
    /**
     * Index-aligned with tabIds and with the cases in newTab; reordering one without the others
     * puts the wrong fragment under a tab.
     */
    private static final String[] TAGS = {"home", "patient", "find", "me"};

    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_patient, R.id.main_tab_find, R.id.main_tab_me};
    private final TextView[] tabs = new TextView[4];
    /**
     * Starts at -1 so that the first selectTab(0) is not skipped by the same-tab check.
     */
    private int current = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainPageActivity.class));
    }

    /**
     * For callers that are not the login path: also works from a non-activity context and clears
     * every screen above the main page.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, MainPageActivity.class);
        // NEW_TASK allows a start from a non-activity context; CLEAR_TOP removes the screens above
        // the existing main page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns to the main page with a jump type; INT_JUMP_CHAT (102) then opens the chat with the
     * user (uid, chat type, role id and group type as the callers set them).
     */
    public static void startWithUser(Context context, UserInfo user, int type) {
        Intent intent = new Intent(context, MainPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.MAIN_JUMP_TYPE, type);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        initView();
        // A rebuilt page (text size, rotation) does not repeat the jump it was started with.
        if (savedInstanceState == null) {
            // false here means a font-size jump does nothing, because this fresh instance already
            // uses the new size.
            handleJump(getIntent(), false);
        }
        // Signs in to the call server (XMPP) with the session, so that calls can arrive.
        if (UserSession.getInstance().getUser() != null) XMPPManager.getInstance().login(UserSession.getInstance().getUid2(), UserSession.getInstance().getUser().getSskey());
        // Runs on every creation, including a rebuild, so the configuration and the update check
        // are fetched again each time.
        loadAppConfig();
        // Registered after initView, so the home tab already exists when the first event arrives;
        // the me tab may not exist yet, and the subscribers check for that.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A shown push about the doctor's account (PushReceiver): the me tab re-reads the profile, so
     * it shows the new certification state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UserInfo user) {
        // The tag lookup finds nothing until the me tab has been opened once, and then the event
        // is ignored.
        Fragment me = getSupportFragmentManager().findFragmentByTag(TAGS[3]);
        if (me != null) {
            ((MeFragment) me).loadUserInfo();
        }
    }

    /** The same push (its custom content): the home tab reloads its to-dos. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushShown(JsonEvent event) {
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        if (home != null) {
            ((MainPageFragment) home).refreshWhenVisible();
        }
    }

    private void loadAppConfig() {
        // A failure is ignored, so AppConfigStore keeps whatever configuration it held before, and
        // no update check runs.
        new DoctorApiImpl2().getAppConfig(new TypedCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo config, String code, String msg) {
                AppConfigStore.getInstance().saveConfig(config);
                // A newer version named by the config is offered at once.
                new VersionUpdater(MainPageActivity.this).checkUpdate();
            }

            @Override
            public void onFailed(String code, String extra, String msg) {
            }
        });
    }

    /**
     * Coming back to the main page reloads the home tab's tasks (a to-do may have been handled
     * meanwhile); it does nothing before the tab's first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Fragment home = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        // Refreshes only while home is the selected tab; with another tab showing, the hidden home
        // fragment is left alone.
        if (home != null && current == 0) {
            ((MainPageFragment) home).refreshWhenVisible();
        }
    }

    @Override
    public void initView() {
        // Relies on tabIds and tabs having the same length (4).
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        // After a rebuild the fragments are found again by tag, but current is back at -1, so home
        // is shown. For example, if the me tab was open before a rotation, selectTab(0) shows home
        // and hides me.
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this jump instead of the first
        // one.
        setIntent(intent);
        handleJump(intent, true);
    }

    private void handleJump(Intent intent, boolean existing) {
        // Defaults to 0 when the extra is missing, and 0 matches none of the jump types, so a
        // plain start does nothing here.
        int type = intent.getIntExtra(AppConstants.MAIN_JUMP_TYPE, 0);
        if (type == AppConstants.INT_LOGOUT) {
            logout();
        } else if (type == AppConstants.INT_JUMP_CHAT) {
            // Missing or non-UserInfo extras give null, and no chat is opened.
            UserInfo user = (UserInfo) intent.getSerializableExtra(EXTRA_USER);
            if (user != null) {
                ChatActivity.toActivity(this, user.getChatType(), user.getUid(), user.getRoleId(), user.getGroupType());
            }
        } else if (type == AppConstants.INT_SETTING_FONT && existing) {
            // A new instance already reads the new size; a running one is rebuilt.
            recreate();
        }
    }

    /**
     * The server logout runs with no result handling. Local sign-out happens at once, whether or
     * not that request succeeds.
     */
    private void logout() {
        new DoctorApiImpl2().logout(new TypedCallback() {
            @Override
            public void onSuccess(Object o, String code, String msg) {
            }

            @Override
            public void onFailed(String code, String extra, String msg) {
            }
        });
        XMPPManager.getInstance().loginOut();
        UserSession.getInstance().clearUser();
        // The shortcuts are kept per user; the next user's are read afresh.
        MoreDataManager.resetInstance();
        // Starts the login screen first and then finishes this one, so the app is never left
        // without a screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view's id against the tab ids; tapping the tab already selected is
        // stopped early in selectTab.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows the tab's fragment (created on first use, found by tag after a rebuild) and hides the
     * others, so each tab keeps its state.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                // A tab's fragment is created only on its first selection and then kept hidden or
                // shown from then on.
                if (fragment == null) {
                    transaction.add(R.id.main_container, newTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Every tab's selected state and colour are set on each pass, so exactly one tab looks
            // active.
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.common_font_blue : R.color.common_font_gray));
        }
        // Does not throw if called after the state is saved, but then the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
        // Updated right away even though the commit runs later, so a repeated tap on the same tab
        // is ignored.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MainPageFragment();
            case 1:
                return new PatientFragment();
            case 2:
                return new FindInfoFragment();
            // Covers index 3 and any other value, so an index outside 0 to 3 also creates a
            // MeFragment.
            default:
                return new MeFragment();
        }
    }
}
