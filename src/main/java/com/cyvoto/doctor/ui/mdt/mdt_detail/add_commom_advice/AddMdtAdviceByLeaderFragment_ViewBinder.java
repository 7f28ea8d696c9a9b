/*
 * Gives ButterKnife the AddMdtAdviceByLeaderBinder that binds this fragment's views and returns it
 * as the Unbinder.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMdtAdviceByLeaderFragment_ViewBinder implements ViewBinder<AddMdtAdviceByLeaderFragment>
{
    @Override
    public Unbinder bind(Finder finder, AddMdtAdviceByLeaderFragment target, Object source)
    {
        return new AddMdtAdviceByLeaderBinder<>(target, finder, source);
    }
}
