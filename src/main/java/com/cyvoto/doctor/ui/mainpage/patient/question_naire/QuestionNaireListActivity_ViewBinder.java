/*
 * Butter Knife entry point for QuestionNaireListActivity: bind delegates to
 * QuestionNaireListActivityUnbinder, whose constructor does the view lookups and whose instance
 * undoes them.
 */
package com.cyvoto.doctor.ui.mainpage.patient.question_naire;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionNaireListActivity_ViewBinder implements ViewBinder<QuestionNaireListActivity> {
    @Override
    public Unbinder bind(Finder finder, QuestionNaireListActivity target, Object source) {
        return new QuestionNaireListActivityUnbinder<>(target, finder, source);
    }
}
