/*
 * Static helpers that style and size views from code. All background helpers funnel into
 * setCorner, which builds a new GradientDrawable on each call; the dp variants convert through
 * DisplayUtil with the view's own context before they delegate. The size setters share getParams,
 * so a view without layout params gets WRAP_CONTENT defaults before its width or height is
 * overwritten. The context stored by init is read only by setTextSpan; until init runs, the
 * BaseApplication instance is used.
 */
package com.cyvoto.doctor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseApplication;

/**
 * View helpers: shaped backgrounds (border, fill, corner radius), sizes and margins, visibility,
 * re-parenting, the soft keyboard and required-field checks. Sizes are pixels unless the method
 * name says dp. Colors are "#RRGGBB" or "#AARRGGBB"; a null color means no border or no fill.
 */
public class ViewUtils {
    /** Larger than any view, so the corners become half circles at the short side. */
    private static final int ROUND_RADIUS = 1000;

    /**
     * Always an application context, because init stores getApplicationContext(); null until init
     * is called.
     */
    private static Context sContext;

    /**
     * Keeps the application context for the helpers that have no view to take one from.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static Context getContext() {
        // Falls back to the application singleton, so setTextSpan works even when init was never
        // called.
        return sContext != null ? sContext : BaseApplication.getInstance();
    }

    /**
     * Uses the view's own context, so the density is that of the screen the view is on.
     */
    private static int dp2px(View view, float dp) {
        return DisplayUtil.dip2px(view.getContext(), dp);
    }

    /**
     * Background with the given border and fill and corner radius.
     */
    public static void setCorner(View view, int strokeWidth, int radius, String strokeColor, String solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radius is in pixels and applies to all four corners.
        drawable.setCornerRadius(radius);
        // A null fill becomes transparent rather than no color, so the view always gets this
        // drawable; Color.parseColor throws IllegalArgumentException for text it cannot parse.
        drawable.setColor(solidColor != null ? Color.parseColor(solidColor) : Color.TRANSPARENT);
        // Needs both a color and a positive width; a width of 0 or a null color leaves the shape
        // without a border.
        if (strokeColor != null && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        }
        // Replaces any earlier background, including one set in XML.
        view.setBackground(drawable);
    }

    /**
     * Filled background with round ends.
     */
    public static void setRound(View view, String solidColor) {
        setCorner(view, 0, ROUND_RADIUS, null, solidColor);
    }

    /**
     * Border with round ends and no fill.
     */
    public static void setRoundBound(View view, int strokeWidth, String strokeColor) {
        setCorner(view, strokeWidth, ROUND_RADIUS, strokeColor, null);
    }

    /**
     * Border and fill with round ends.
     */
    public static void setRoundBound(View view, int strokeWidth, String strokeColor, String solidColor) {
        setCorner(view, strokeWidth, ROUND_RADIUS, strokeColor, solidColor);
    }

    public static void setRoundBoundWithdp(View view, int strokeWidthDp, String strokeColor) {
        // The width is converted from dp but the radius is not; e.g. 1 dp at density 3 gives 3.5,
        // cast to a 3 px border.
        setCorner(view, dp2px(view, strokeWidthDp), ROUND_RADIUS, strokeColor, null);
    }

    /**
     * Border only, with rounded corners.
     */
    public static void setBoundWithdp(View view, int strokeWidthDp, int radiusDp, String strokeColor) {
        setCorner(view, dp2px(view, strokeWidthDp), dp2px(view, radiusDp), strokeColor, null);
    }

    /**
     * Fill only, with rounded corners.
     */
    public static void setCornerWithDp(View view, int radiusDp, String solidColor) {
        setCorner(view, 0, dp2px(view, radiusDp), null, solidColor);
    }

    /**
     * Fill and border of the same color, with rounded corners.
     */
    public static void setCornerBoundWithDp(View view, int strokeWidthDp, int radiusDp, String color) {
        // With one color for border and fill, the shape looks like a plain fill of that color.
        setCorner(view, dp2px(view, strokeWidthDp), dp2px(view, radiusDp), color, color);
    }

    /**
     * The laid-out width, or the width the view asks for when it has not been laid out yet.
     */
    public static int getViewWidth(View view) {
        // A width above 0 means layout has already run, so the real size is returned.
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        // UNSPECIFIED in both directions lets the view report its natural size, so a view that
        // would stretch to its parent reports only its content width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    private static ViewGroup.LayoutParams getParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has not been added to a parent may have no params; WRAP_CONTENT is then what
        // the untouched dimension keeps in setViewWidth and setViewHeight.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = getParams(view);
        // Takes pixel values or the MATCH_PARENT and WRAP_CONTENT constants.
        params.width = width;
        params.height = height;
        // setLayoutParams asks for a new layout pass; changing the fields alone would not.
        view.setLayoutParams(params);
    }

    public static void setViewSizeWithDp(View view, int widthDp, int heightDp) {
        setViewSize(view, dp2px(view, widthDp), dp2px(view, heightDp));
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = getParams(view);
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewHeightWithDp(View view, int heightDp) {
        setViewHeight(view, dp2px(view, heightDp));
    }

    /**
     * Margins in dp; -1 keeps that side as it is. Needs margin layout params (the parent's).
     */
    public static void setViewMarginWithDP(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without margin params from a parent, for example before the view is added, the call
        // changes nothing rather than creating params.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        // -1 is the only skip value, so a -1 dp margin cannot be set; other negative values are
        // converted, e.g. -2 dp at density 2 gives (int)(-3.5) = -3 px, because the cast truncates
        // toward zero.
        if (left != -1) {
            margins.leftMargin = dp2px(view, left);
        }
        if (top != -1) {
            margins.topMargin = dp2px(view, top);
        }
        if (right != -1) {
            margins.rightMargin = dp2px(view, right);
        }
        if (bottom != -1) {
            margins.bottomMargin = dp2px(view, bottom);
        }
        // Setting the params again asks for a new layout with the new margins.
        view.setLayoutParams(margins);
    }

    /**
     * Same as {@link #setViewMarginWithDP(View, int, int, int, int)}.
     */
    public static void setViewMarginWidthDP(View view, int left, int top, int right, int bottom) {
        setViewMarginWithDP(view, left, top, right, bottom);
    }

    /**
     * VISIBLE for true, GONE for false.
     */
    public static void setViewVisible(View view, boolean visible) {
        // GONE also frees the view's space in layout; there is no INVISIBLE choice here.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void removeFormSuper(View view) {
        // Only a ViewGroup parent can remove a child; a null view is ignored.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Moves child into parent (out of its current parent). Nothing happens if it is already there.
     */
    public static void addToView(ViewGroup parent, View child) {
        // The identity check avoids removing and re-adding, which would move the child to the end
        // of the parent's children.
        if (child.getParent() == parent) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // it is detached first.
        removeFormSuper(child);
        // Added last, with the parent's default layout params.
        parent.addView(child);
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public static Rect getLocation(View view) {
        int[] location = new int[2];
        // Fills x and y of the top-left corner; the size comes from the last layout, so a view not
        // laid out yet gives an empty rect at its position.
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * true: focuses the field (cursor at the end) and opens the keyboard for it; false: closes the
     * keyboard.
     */
    public static void setKeyboardState(EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            // The cursor goes to the end of the existing text.
            editText.setSelection(editText.length());
            if (imm != null) {
                // SHOW_IMPLICIT is a request the system may decline, for example while the field's
                // window is not focused yet.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (imm != null) {
            // Hiding goes through the field's window token, so the field needs to be attached to a
            // window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The text in the given color resource.
     */
    public static CharSequence setTextSpan(String text, int colorRes) {
        SpannableString span = new SpannableString(text);
        // colorRes is a color resource id, not a color value; ContextCompat resolves it with the
        // stored context and the span covers the whole text.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The field's text without surrounding blanks, or null after toasting emptyMsg when that is
     * empty.
     */
    public static String verifyEdTextView(TextView textView, String emptyMsg) {
        // trim removes only leading and trailing blanks, so inner spaces are kept in the returned
        // text.
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(emptyMsg);
            return null;
        }
        return text;
    }

    /**
     * false after toasting emptyMsg when the field holds only blanks; true otherwise.
     */
    public static boolean verifyEmptyTextView(TextView textView, String emptyMsg) {
        // Delegates, so both checks share one trim rule and one toast.
        return verifyEdTextView(textView, emptyMsg) != null;
    }
}
