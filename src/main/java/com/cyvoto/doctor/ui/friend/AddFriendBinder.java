/*
 * Binds the add-friend screen's views to fields of the given activity and routes taps on its
 * contact, scan and erweima rows to that activity's onClick. The constructor does every lookup at
 * once through the Finder against the given source. unbind reverses that work: it nulls each
 * field, detaches the three click listeners and drops the target. The bindings can therefore be
 * cleared only once.
 */
package com.cyvoto.doctor.ui.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class AddFriendBinder<T extends AddFriendActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The three row views are kept only so that unbind can remove the click listeners set on them.
     */
    private View contactView;

    private View scanView;

    private View erWeiMaView;

    public AddFriendBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the layout lacks
        // that ID or holds another view class, so a missing view shows up at bind time rather than
        // as a later null.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mEdSearch = finder.findRequiredViewAsType(source, R.id.query, "field 'mEdSearch'", EditText.class);
        View view = finder.findRequiredView(source, R.id.add_friend_tv_contatct, "field 'mTvContatct' and method 'onClick'");
        target.mTvContatct = finder.castView(view, R.id.add_friend_tv_contatct, "field 'mTvContatct'",
            TextView.class);
        contactView = view;
        // The debouncing listener drops a tap that follows another too closely. All three rows
        // share the activity's single onClick, which receives the tapped view and must tell the
        // rows apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View doClickAspect) {
                target.onClick(doClickAspect);
            }
        });
        view = finder.findRequiredView(source, R.id.add_friend_tv_scan, "field 'mTvScan' and method 'onClick'");
        target.mTvScan = finder.castView(view, R.id.add_friend_tv_scan, "field 'mTvScan'",
            TextView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View doClickAspect) {
                target.onClick(doClickAspect);
            }
        });
        view = finder.findRequiredView(source, R.id.add_friend_tv_erweima, "field 'mTvErWeiMa' and method 'onClick'");
        target.mTvErWeiMa = finder.castView(view, R.id.add_friend_tv_erweima, "field 'mTvErWeiMa'",
            TextView.class);
        erWeiMaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View doClickAspect) {
                target.onClick(doClickAspect);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind call lands here and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mEdSearch = null;
        target.mTvContatct = null;
        target.mTvScan = null;
        target.mTvErWeiMa = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that point back at the target.
        contactView.setOnClickListener(null);
        contactView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        erWeiMaView.setOnClickListener(null);
        erWeiMaView = null;

        this.target = null;
    }
}
