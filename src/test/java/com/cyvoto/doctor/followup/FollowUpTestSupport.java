package com.cyvoto.doctor.followup;

/** Shared values of the follow-up tests. */
final class FollowUpTestSupport {
    /** The seed doctor, another doctor, and the seed group with its plan (seed-followup.json). */
    static final String ME = "10001";
    static final String LI = "18002";
    static final String GROUP = "19100";
    static final String PLAN = "19101";

    private FollowUpTestSupport() {
    }
}
