/*
 * Search screen for system follow-up templates. It hides the toolbar and embeds a
 * SystemFuvTempListFragment in search mode. Every change to the search box goes through onSelected
 * to the fragment's search, and the cancel view closes the screen.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.widget.customview.DialogActionListener;

public class SearchSystemFuvTempActivity extends BaseActivity implements
        DialogActionListener {

    @BindView(R.id.search_view)
    EditText mSearchView;

    private SystemFuvTempListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_system_fuv_temp);
        setToolbarTitle("");
        initView();
    }

    @Override
    public void initView() {
        hideToolbar();
        // In search mode the fragment loads nothing at start, so the list stays empty until text
        // is typed.
        listFragment = SystemFuvTempListFragment.newInstance(SystemFuvTempListFragment.MODE_SEARCH, "");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment).commitAllowingStateLoss();
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, and each one starts a load; search ignores a cleared
                // box, so the last results stay on screen.
                onSelected(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSelected(String keyword) {
        listFragment.search(keyword);
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void onBack() {
        finish();
    }

    /**
     * Nothing to undo on cancel.
     */
    @Override
    public void onCancel() {
    }
}
