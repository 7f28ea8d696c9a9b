/*
 * Builds the settings screen: six rows created from string ids, each opening a settings page, plus
 * a logout button that returns to the main page. A click on a row is dispatched by comparing the
 * row view's id with the ITEM_ constants, so those constants have to line up with the order of
 * leftTextIds. The font-size row also shows an extra count view, depending on a value stored with
 * Hawk.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.widget.viewloader.MyItemViewBuilder;
import com.orhanobut.hawk.Hawk;

public class SettingActivity extends BaseActivity {

    MyItemViewBuilder viewLoader;
    @BindView(R.id.setting_ly_item)
    LinearLayout mLyItem;
    @BindView(R.id.setting_tv_logout)
    TextView mTvLogout;
    /**
     * These index into leftTextIds and viewLoader.items, and the click switch also compares them
     * with view ids, so reordering the labels means renumbering these.
     */
    private static final int ITEM_ACCOUNT = 0;
    private static final int ITEM_NOTIFY = 1;
    private static final int ITEM_FONT_SIZE = 2;
    private static final int ITEM_QUESTION = 3;
    private static final int ITEM_FEEDBACK = 4;
    private static final int ITEM_ABOUT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        getToolbar().setMainTitle("设置");
        viewLoader = new MyItemViewBuilder();
        viewLoader.leftTextIds = new int[]{R.string.setting_account, R.string.setting_msg_notify,
                R.string.font_size, R.string.help_question, R.string.my_feback,
                R.string.setting_about, };
        viewLoader.showNext = true;
        // Creates one row per label, and all rows share this listener.
        viewLoader.createItems(this, mLyItem, viewLoader.leftTextIds.length,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        switch (id) {
                            case ITEM_ACCOUNT:
                                AccountActivity.start(mContext);
                                break;
                            case ITEM_NOTIFY:
                                NotifySettingActivity.start(mContext);
                                break;
                            case ITEM_FONT_SIZE:
                                FontAdjustActivity.start(SettingActivity.this);
                                break;
                            case ITEM_QUESTION:
                                CommonWebViewActivity.start(SettingActivity.this,
                                        "http://portal.example/static/question.html", null);
                                break;
                            case ITEM_FEEDBACK:
                                // Index 4 opens HelpActivity, which in turn offers the feedback
                                // screen.
                                HelpActivity.start(SettingActivity.this);
                                break;
                            case ITEM_ABOUT:
                                AboutActivity.start(mContext);
                                break;
                            // Any id outside 0 to 5 reaches this case and is ignored.
                            default:
                                break;
                        }
                    }
                });
        for (int i = 0; i < viewLoader.items.length; i++) {
            // Sets a 1 dp top margin on every row, which leaves a thin gap between rows.
            ViewUtils.setViewMarginWithDP(viewLoader.items[i], 0, 1, 0, 0);
        }
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, MainPageActivity.class);
                        // CLEAR_TOP finishes any activities above an existing MainPageActivity in
                        // its task, so this screen is closed as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("MAIN_JUMP_TYPE", 100);
				startActivity(intent);
            }
        });
        // Hawk.get returns true when "seting_font" was never stored, so the count view appears
        // only after false has been saved. Indexing items[ITEM_FONT_SIZE] assumes at least three
        // rows were created.
        if (!Hawk.get("seting_font", true)) {
            viewLoader.items[ITEM_FONT_SIZE].setCountSize();
            viewLoader.items[ITEM_FONT_SIZE].mTvCount.setVisibility(View.VISIBLE);
        } else {
            viewLoader.items[ITEM_FONT_SIZE].mTvCount.setVisibility(View.GONE);
        }
    }
}
