/*
 * Sorts contacts for an indexed list by comparing their stored sort letters as strings.
 */
package com.hyphenate.chatuidemo.utils;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter (A to Z), with "#" (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<UserInfo> {

    @Override
    public int compare(UserInfo o1, UserInfo o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 || other2) {
            // "#" against "B" returns 1, so "#" sorts after; two "#" entries are equal. Other
            // pairs compare as strings, so "A" comes before "B".
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }
}
