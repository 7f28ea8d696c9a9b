package com.cyvoto.doctor.ui.im.call;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of {@link UserAdapter.ViewHolder}.
 */
public class UserAdapterViewHolderBinding<T extends UserAdapter.ViewHolder> implements Unbinder {

    /**
     * The bound target.
     */
    protected T target;

    /**
     * Instantiates a new view binding of {@link UserAdapter.ViewHolder}.
     *
     * @param target The view holder to bind.
     * @param finder The view finder.
     * @param source The view source.
     */
    public UserAdapterViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Throws at bind time when the item layout has no sdv_avatar of type SimpleDraweeView.
        target.sdvAvatar = finder.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws. After unbind, sdvAvatar is null, so the holder must not be bound
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdvAvatar = null;

        this.target = null;
    }

}
