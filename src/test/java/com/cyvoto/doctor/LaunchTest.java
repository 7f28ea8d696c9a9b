/*
 * Walks the first-launch path through real activities under Robolectric. The launcher must start
 * the guide, the guide's jump button must start login and clear the first-launch flag, and login
 * must show its fields. A second launch then has to skip the guide. Each screen is opened from the
 * intent the previous one started.
 */
package com.cyvoto.doctor;

import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.GuideActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: launcher, guide on the first launch, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        // The session object outlives a test in this JVM; a first launch has none.
        UserSession.getInstance().clearUser();
        // setup drives the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStarted(GuideActivity.class);

        GuideActivity guide = open(GuideActivity.class, next);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Moves to the fourth page, which is index 3.
        pager.setCurrentItem(3);
        // Runs the posted work, so the page change takes effect before the views are checked.
        ShadowLooper.idleMainLooper();
        View jump = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Checks every loaded page and keeps the jump button that is visible.
            View page = pager.getChildAt(i).findViewById(R.id.guide_tv_jump);
            if (page.getVisibility() == View.VISIBLE) jump = page;
        }
        assertNotNull(jump);
        jump.performClick();
        Intent login = nextStarted(LoginActivity.class);
        assertEquals(Boolean.FALSE, Hawk.get(GuideActivity.FIRST_LAUNCH_KEY));

        LoginActivity activity = open(LoginActivity.class, login);
        for (int id : new int[] {R.id.login_et_phone, R.id.login_et_pwd, R.id.login_et_checkCode,
                R.id.login_btn_switch, R.id.login_register, R.id.login_findpw}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ly_pw).getVisibility());

        // With the flag now stored, a new launcher must go straight to login.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(LoginActivity.class);
    }
}
