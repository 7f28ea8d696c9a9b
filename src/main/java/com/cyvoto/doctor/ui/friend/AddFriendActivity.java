/*
 * Screen for adding friends, with a toolbar title, a search field that behaves like a button, and
 * three entries: phone contacts, QR scanning, and the user's own card. Each tap first records an
 * event through setUmengEvent and then starts the matching screen. onCreate sets the layout, and
 * initView configures the bound views.
 */
package com.cyvoto.doctor.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.ui.mainpage.me.person.MyCardActivity;
import com.zbar.CaptureActivity;

/*
 * 添加好友界面
 */
public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.add_friend_tv_erweima)
    TextView mTvErWeiMa;
    @BindView(R.id.add_friend_tv_contatct)
    TextView mTvContatct;
    @BindView(R.id.add_friend_tv_scan)
    TextView mTvScan;
    @BindView(R.id.query)
    EditText mEdSearch;

    /**
     * Starts the screen with no extras, so the screen needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_add_friend);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle("添加好友");
        mEdSearch.setHint("请输入医生姓名");
        // With touch focus turned off, a tap does not focus the field for typing. The tap reaches
        // the click listener, which opens FriendSearchActivity where the actual search happens.
        mEdSearch.setFocusableInTouchMode(false);

        mEdSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUmengEvent("MDTYSHYTJHYSS");
                startActivity(new Intent(AddFriendActivity.this,FriendSearchActivity.class));
            }
        });

    }


    /**
     * One handler serves all three entries. The switch on the view id picks the event to record
     * and the screen to open, and any other id does nothing.
     */
    @OnClick({R.id.add_friend_tv_contatct, R.id.add_friend_tv_scan, R.id.add_friend_tv_erweima})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_friend_tv_contatct:
                setUmengEvent("MDTYSHYTJHYTJSJLXR");
                startActivity(new Intent(this, ContactPhoneActivity.class));
                break;
            case R.id.add_friend_tv_scan:
                setUmengEvent("MDTYSHYTJHYSYS");
                // Scanning goes through CaptureActivity's own launcher rather than an intent built
                // here.
                CaptureActivity.toActivity(mContext);
                break;
            case R.id.add_friend_tv_erweima:
                setUmengEvent("MDTYSHYTJHYWDEWMMP");
                MyCardActivity.start(mContext);
                break;
        }
    }

}
