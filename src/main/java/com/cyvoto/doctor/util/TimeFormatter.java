/*
 * Static pass-through that formats a timestamp as relative time text by calling
 * IndexTaskViewHolder.formatRelativeTime, so both places produce identical output.
 */
package com.cyvoto.doctor.util;

import com.cyvoto.doctor.ui.mainpage.main.IndexTaskViewHolder;

/**
 * Relative time text for list rows ("刚刚", "5分钟前", "今天10:20", "昨天..." or a date). The rules
 * already live in IndexTaskViewHolder.formatRelativeTime, so this delegates to it.
 */
public class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * The timestamp goes through unchanged, in whatever unit formatRelativeTime expects.
     */
    public static String formatRelativeTime(long timestamp) {
        return IndexTaskViewHolder.formatRelativeTime(timestamp);
    }
}
