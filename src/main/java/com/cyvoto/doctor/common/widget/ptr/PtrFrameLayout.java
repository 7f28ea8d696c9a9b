/*
 * Moves the content and the header together by setting their translationY. Its own
 * dispatchTouchEvent drives them during a finger pull, and a ValueAnimator drives them afterwards.
 * Status runs from INIT to PREPARE when a pull or autoRefresh starts, then LOADING while the
 * refresh runs, then COMPLETE after refreshComplete, and back to INIT once the offset returns to
 * 0. PtrIndicator holds the offset and header height that layout, touch and animation share, and
 * every offset change goes through setPosition, which also tells each PtrUIHandler. The PtrHandler
 * is called once per refresh through a post to the main looper, and the caller must end that
 * refresh with refreshComplete().
 */
package com.cyvoto.doctor.common.widget.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvoto.doctor.common.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container. The header sits above the top edge; pulling the content down while
 * it cannot scroll up drags both, and releasing past the header height starts a refresh. A
 * refresh stays on until {@link #refreshComplete()}.
 */
public class PtrFrameLayout extends FrameLayout {
    /**
     * Only INIT lets a new pull start, and only LOADING counts as refreshing.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** Finger distance per pixel of content movement. */
    private static final float RESISTANCE = 1.7f;
    /**
     * Milliseconds for every animated move, whether back to 0 or to the header height.
     */
    private static final int SCROLL_DURATION = 200;

    private byte mStatus = PTR_STATUS_INIT;
    private PtrHandler mPtrHandler;
    /**
     * Called in the order added; addPtrUIHandler skips a handler that is already in the list, so
     * each one gets every callback once.
     */
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The smallest finger movement, in pixels, that counts as a drag in either direction.
     */
    private final int mTouchSlop;
    private View mHeaderView;
    /**
     * Cached by getContent and checked against its parent on every use.
     */
    private View mContent;
    /**
     * At most one scroll runs at a time; cancelAnimation clears it before a new one starts.
     */
    private ValueAnimator mAnimator;

    private boolean mDisableWhenHorizontalMove;
    private View mHorizontalMoveView;

    /**
     * Per-gesture state, reset on ACTION_DOWN. mPullStartY is taken where the pull is recognised,
     * so the content starts from 0 instead of jumping by the touch slop.
     */
    private float mDownX;
    private float mDownY;
    private float mPullStartY;
    /**
     * True from the move that starts a pull until UP or CANCEL; while it is true, this view
     * consumes every event.
     */
    private boolean mPulling;
    private boolean mHorizontalMove;
    private boolean mDownOnHorizontalView;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the header view above the content. Call once, before the content is shown.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            // Removing the previous header keeps at most one header child.
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // Index 0 draws the header beneath the content; getContent skips the header by identity,
        // not by its position.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    /**
     * With true, a gesture that moves more sideways than down is left to the children, so a
     * horizontal pager inside the content keeps its swipes.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * Limits {@link #disableWhenHorizontalMove(boolean)} to gestures that start on this view.
     */
    public void setHorizontalMoveView(View view) {
        mHorizontalMoveView = view;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Shows the header and starts a refresh as if the user had pulled. The handler is called on
     * the next main-loop pass, so it may be set after this call in the same pass.
     */
    public void autoRefresh() {
        // Repeated calls while loading are ignored, so the PtrHandler is never called twice for
        // one refresh.
        if (mStatus == PTR_STATUS_LOADING) {
            return;
        }
        // Drops a running close animation; its end listener is removed first, so it cannot set
        // INIT over this new refresh.
        cancelAnimation();
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        // Goes from PREPARE straight to LOADING, and the header slides to its full height from
        // wherever it is.
        startRefresh();
    }

    /**
     * Ends the current refresh and moves the header back out of sight. Does nothing when no
     * refresh is running.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        // When the header gets back to 0, onScrollFinished sets INIT and calls onUIReset.
        scrollTo(0);
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        // Before the first layout the header height is still 0, so nothing moves here; onLayout
        // then places the header.
        scrollTo(mIndicator.getHeaderHeight());
        // Posted instead of called directly, so the handler runs after this method has returned
        // and the status is already LOADING; if no handler is set by then, the call is skipped.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPtrHandler != null) {
                    mPtrHandler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }

    private View getContent() {
        // Searches again when the cached child was removed or moved to another parent. The first
        // child that is not the header wins, and null means there is no content, which turns
        // pulling off.
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // The measured height is known only after measure; until then it stays 0, and
            // isOverOffsetToRefresh returns false.
            mIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        // A refresh started before the first layout could not know the header height yet.
        if (mStatus == PTR_STATUS_LOADING && !isAnimating()) {
            setPosition(mIndicator.getHeaderHeight(), false);
        } else {
            // Applies the current offset again, so the header's translation follows a changed
            // header height.
            setPosition(mIndicator.getCurrentPosY(), mPulling);
        }
    }

    /**
     * The only place that moves the views: the content goes down by pos, and the header sits just
     * above it at pos minus the header height. With a 120 px header and pos 50, the content moves
     * +50 and the header -70, so 50 px of the header shows.
     */
    private void setPosition(int pos, boolean underTouch) {
        mIndicator.setCurrentPos(pos);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(pos);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(pos - mIndicator.getHeaderHeight());
        }
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, underTouch, mStatus, mIndicator);
        }
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            // The listeners are removed first, so cancel does not run onAnimationEnd, which would
            // jump to the old target and could reset the status.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Animates the offset from where it is now to target. When it is already there, it finishes at
     * once, so the status check in onScrollFinished still runs.
     */
    private void scrollTo(final int target) {
        cancelAnimation();
        int from = mIndicator.getCurrentPosY();
        if (from == target) {
            onScrollFinished();
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, target);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animated moves are reported as not under touch.
                setPosition((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the offset at exactly the target before onScrollFinished compares it with
                // 0.
                setPosition(target, false);
                onScrollFinished();
            }
        });
        mAnimator.start();
    }

    private void onScrollFinished() {
        // Back at the top after a complete or an abandoned pull: ready for the next one.
        if (mIndicator.getCurrentPosY() == 0 && mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_LOADING) {
            // autoRefresh() ran during the pull.
            scrollTo(mIndicator.getHeaderHeight());
        } else if (mIndicator.isOverOffsetToRefresh()) {
            // Released at or past the header height: startRefresh animates from the release offset
            // back to exactly the header height.
            startRefresh();
        } else {
            // Released short of it: the header slides back, and reaching 0 resets the status to
            // INIT.
            scrollTo(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        // When this view is disabled, or there is no content or no header, touches go straight to
        // the children.
        if (!isEnabled() || content == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                mHorizontalMove = false;
                // With no horizontal view set, any starting point counts.
                mDownOnHorizontalView = mHorizontalMoveView == null || isInView(mHorizontalMoveView, ev);
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mPulling) {
                    // Example: with the finger 85 px below the pull start, the content moves 85 /
                    // 1.7 = 50 px. Moving above the start is clamped to 0.
                    setPosition((int) Math.max(0, (ev.getY() - mPullStartY) / RESISTANCE), true);
                    return true;
                }
                // Only a gesture that starts in INIT can become a pull. While loading or closing,
                // or after a sideways move has been claimed, events go to the children unchanged.
                if (mHorizontalMove || mStatus != PTR_STATUS_INIT) {
                    return super.dispatchTouchEvent(ev);
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A sideways move is claimed when it goes past the slop and is more horizontal
                // than vertical; the claim holds until the next ACTION_DOWN.
                if (mDisableWhenHorizontalMove && mDownOnHorizontalView
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMove = true;
                    return super.dispatchTouchEvent(ev);
                }
                // A pull starts only on a downward move past the slop that is more vertical than
                // horizontal, and only while the content cannot scroll further up.
                if (dy > mTouchSlop && dy > Math.abs(dx) && !content.canScrollVertically(-1)) {
                    mPulling = true;
                    mPullStartY = ev.getY();
                    mStatus = PTR_STATUS_PREPARE;
                    for (PtrUIHandler h : mUIHandlers) {
                        h.onUIRefreshPrepare(this);
                    }
                    // The children lose the rest of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // The copy is taken from the MotionEvent pool and has to be recycled after
                    // dispatch.
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted pull still either refreshes or
                // springs back.
                if (mPulling) {
                    mPulling = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                // Other actions, such as extra pointers, are swallowed while pulling.
                if (mPulling) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Compares in window coordinates: the event's local x and y plus this layout's window origin,
     * against the view's window rectangle with the right and bottom edges excluded.
     */
    private boolean isInView(View view, MotionEvent ev) {
        int[] viewLocation = new int[2];
        int[] ownLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(ownLocation);
        float x = ev.getX() + ownLocation[0];
        float y = ev.getY() + ownLocation[1];
        return x >= viewLocation[0] && x < viewLocation[0] + view.getWidth()
                && y >= viewLocation[1] && y < viewLocation[1] + view.getHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        // A pull or a closing header cut off here would otherwise block every later pull.
        if (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE) {
            mPulling = false;
            mStatus = PTR_STATUS_INIT;
            // Also resets the translations, so the content is not left offset when the view is
            // attached again.
            setPosition(0, false);
        }
        super.onDetachedFromWindow();
    }
}
