/*
 * Holds what the consult-package tests share: the uid ME they all log in as, and rowTexts, which
 * lays out a RecyclerView and gives each visible row's texts joined by '|', for matching by
 * prefix, suffix or contains.
 */
package com.cyvoto.doctor.consult;

import static com.cyvoto.doctor.TestScreens.layout;
import static com.cyvoto.doctor.TestScreens.texts;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the consultation, genetic test, subject and NCCN tests. */
final class ConsultTestSupport {
    static final String ME = "10001";

    private ConsultTestSupport() {
    }

    /** The texts of the list's rows, one string per row (its texts joined by "|"). */
    static List<String> rowTexts(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }
}
