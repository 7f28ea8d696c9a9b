/*
 * Pairs the stop code sent to the server with its reason text. EndFollowUpPlanActivity builds a
 * new one for each radio selection, and EndFollowUpPresenter reads both fields when it submits.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

public class FuvStopInfo {
	private String stopCode;
	private String stopReason;
	
	public FuvStopInfo(String code, String reason){
		stopCode = code;
		stopReason = reason;
	}

	public String getStopCode() {
		return stopCode;
	}

	public void setStopCode(String stopCode) {
		this.stopCode = stopCode;
	}

	public String getStopReason() {
		return stopReason;
	}

	public void setStopReason(String stopReason) {
		this.stopReason = stopReason;
	}

	@Override
	public String toString() {
		return "FuvStop{" +
				"stopCode='" + stopCode + '\'' +
				", stopReason='" + stopReason + '\'' +
				'}';
	}
}
