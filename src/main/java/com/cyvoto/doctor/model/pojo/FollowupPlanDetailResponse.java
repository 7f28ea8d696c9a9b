/*
 * Groups the parts of one follow-up plan's detail: patient education entries, questionnaires,
 * return visits, the plan data and a long start date. Each field sits behind a plain getter and
 * setter pair, and each list field keeps the list reference passed to its setter.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class FollowupPlanDetailResponse implements Serializable{

	private List<PatientEdusInfo> patientEdus;
	/**
	 * startDate is a primitive long, so it reads 0 rather than null when it was never set.
	 */
	private long startDate;

	public List<PatientEdusInfo> getPatientEdus() {
		return patientEdus;
	}

	public void setPatientEdus(List<PatientEdusInfo> patientEdus) {
		this.patientEdus = patientEdus;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	/** 问卷 */
	private List<QuestionnaireInfo> questionnaires;

	/** 随访 */
	private List<ReturnVisitInfo> returnVisits;

	/** 计划数据 */
	private FollowUpDetailInfo plan;

	public List<QuestionnaireInfo> getQuestionnaires() {
		return questionnaires;
	}

	public void setQuestionnaires(List<QuestionnaireInfo> questionnaires) {
		this.questionnaires = questionnaires;
	}

	public List<ReturnVisitInfo> getReturnVisits() {
		return returnVisits;
	}

	public void setReturnVisits(List<ReturnVisitInfo> returnVisits) {
		this.returnVisits = returnVisits;
	}

	public FollowUpDetailInfo getPlan() {
		return plan;
	}

	public void setPlan(FollowUpDetailInfo plan) {
		this.plan = plan;
	}

	@Override
	public String toString() {
		// List fields print through their own toString, giving null when the list was never set.
		return "FollowupPlanDetailResponse{" +
				"questionnaires=" + questionnaires +
				", returnVisits=" + returnVisits +
				", plan=" + plan +
				", startDate=" + startDate +
				'}';
	}
}
