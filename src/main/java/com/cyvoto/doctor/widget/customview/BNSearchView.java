package com.cyvoto.doctor.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

/**
 * Search bar: an input, a clear button shown while there is text, and a "取消" button. The
 * keyboard's search action reports the trimmed text through onSelected (empty text included);
 * "取消" reports onBack; the clear button empties the input and reports onCancel. Tapping the bar
 * focuses the input. The views are built here with the ids SearchViewBinding binds.
 */
public class BNSearchView extends FrameLayout {

    public EditText mEdInput;
    public ImageButton mImgClear;
    public TextView mTvSearch;
    public LinearLayout mRootView;

    private DialogActionListener searchListener;

    public BNSearchView(Context context) {
        super(context);
        init(context);
    }

    public BNSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setId(R.id.search_root);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        EditText input = new EditText(context);
        input.setId(R.id.query);
        input.setSingleLine(true);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        input.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable inputBackground = new GradientDrawable();
        inputBackground.setColor(Color.parseColor("#F2F2F2"));
        inputBackground.setCornerRadius(4 * density);
        input.setBackgroundDrawable(inputBackground);
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageButton clear = new ImageButton(context);
        clear.setId(R.id.search_clear);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBackgroundDrawable(null);
        clear.setVisibility(GONE);
        root.addView(clear, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setId(R.id.search_friend_tv_search);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setPadding(padding, 0, 0, 0);
        root.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        new SearchViewBinding<>(this, Finder.VIEW, this);

        mEdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mImgClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        mEdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    hideKeyboard();
                    if (searchListener != null) {
                        searchListener.onSelected(mEdInput.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchListener(DialogActionListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * true hides the "取消" button, for screens that have their own way back.
     */
    public void setHidenCancel(boolean hidden) {
        mTvSearch.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_clear) {
            mEdInput.setText("");
            if (searchListener != null) {
                searchListener.onCancel();
            }
        } else if (id == R.id.search_friend_tv_search) {
            hideKeyboard();
            if (searchListener != null) {
                searchListener.onBack();
            }
        } else if (id == R.id.search_root) {
            mEdInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEdInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdInput.getWindowToken(), 0);
        }
    }
}
