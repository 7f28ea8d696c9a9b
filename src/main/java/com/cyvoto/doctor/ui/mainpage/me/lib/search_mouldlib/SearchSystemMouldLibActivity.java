/*
 * Search screen for a system library. It hosts a SystemMouldLibListFragment in search mode and
 * passes every change of the search box text to that fragment's search, so each keystroke starts a
 * fresh first-page load. The library type arrives as an intent extra, picks the hint text and is
 * handed on to the fragment, which uses it to choose the list endpoint. Tapping the cancel view
 * closes the screen.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.widget.customview.DialogActionListener;

public class SearchSystemMouldLibActivity extends BaseActivity implements DialogActionListener {
    @BindView(R.id.search_view)
    EditText mSearchView;

    private static String EXTRA_TYPE = "ENTYPE";
    private int libType;
    private SystemMouldLibListFragment listFragment;

    /**
     * Stores libType under EXTRA_TYPE. onCreate reads it back with a default of 0, so a missing
     * extra behaves like type 0.
     */
    public static void start(Context context, int libType) {
        Intent starter = new Intent(context, SearchSystemMouldLibActivity.class);
        starter.putExtra(EXTRA_TYPE, libType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_system_fuv_temp);
        libType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Type 1 gets one hint, and 0 or any other value gets the other.
        if (libType == 1) {
            mSearchView.setHint("请输入患教标题");
        } else {
            mSearchView.setHint("请输入问卷标题");
        }
        setToolbarTitle("");
        initView();
    }

    @Override
    public void initView() {
        hideToolbar();
        // TYPE_SEARCH makes the fragment skip its initial load, so the list stays empty until the
        // first keystroke.
        listFragment = SystemMouldLibListFragment.newInstance(SystemMouldLibListFragment.TYPE_SEARCH, libType);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, listFragment)
                .commitAllowingStateLoss();

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included. Clearing the box therefore also triggers
                // a refresh, with an empty keyword that the presenter sends as no filter.
                onSelected(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSelected(String flag) {
        // listFragment is assigned in initView before the text watcher is added, so typing always
        // reaches an existing fragment.
        listFragment.search(flag);
    }

    @Override
    public void onCancel() {

    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void onBack() {
        finish();
    }
}
