/*
 * Picks the first screen from one stored flag and then closes itself.
 */
package com.cyvoto.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.GuideActivity;
import com.orhanobut.hawk.Hawk;

/**
 * Launcher: the guide on the first launch, else the login screen, which opens the main page
 * itself when a session is stored.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is absent on a first install, so the default true sends the user to the guide.
        if (Hawk.get(GuideActivity.FIRST_LAUNCH_KEY, true)) {
            GuideActivity.start(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finished so Back from the next screen does not show this empty activity.
        finish();
    }
}
