/*
 * Plain data for one MDT team as received: patient, leader, member ids, the case description as
 * EditItemInfo blocks, the chat group id, an invite link, a permission flag and the advices.
 * Nothing is computed or validated here. Every list and object is stored and returned by
 * reference, and stays null until set.
 */
package com.cyvoto.doctor.model.pojo.mdt;

import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An MDT team: patient, leader, members (actorIds), the case description as note blocks, the chat
 * group and the advices given so far. showAdd 1 lets the current doctor add advice.
 */
public class MdtDetailInfo implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private UserInfo patient;
    /**
     * The leader's id, held apart from actorIds; this class does not say whether the leader is
     * also listed there.
     */
    private String leaderId;
    /**
     * Member ids only; the full member records are carried by MdtMemberInfo, not here.
     */
    private List<String> actorIds;
    /**
     * Ordered note blocks; each one's type tells whether it holds text, an image or a voice clip.
     */
    private List<EditItemInfo> description;
    private String chatGroup;
    private String inviteUrl;
    /**
     * Held as an int, not a boolean; it stays 0 when never set, and only 1 carries the meaning
     * given in the class comment.
     */
    private int showAdd;
    /**
     * The leader's advice is held apart from teamAdvices, so a screen can show it first without
     * searching the list.
     */
    private DoctorAdviceInfo leaderAdvice;
    /**
     * Other members' advices, in the order supplied.
     */
    private List<DoctorAdviceInfo> teamAdvices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public List<String> getActorIds() {
        return actorIds;
    }

    public void setActorIds(List<String> actorIds) {
        this.actorIds = actorIds;
    }

    public List<EditItemInfo> getDescription() {
        return description;
    }

    public void setDescription(List<EditItemInfo> description) {
        this.description = description;
    }

    public String getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(String chatGroup) {
        this.chatGroup = chatGroup;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getShowAdd() {
        return showAdd;
    }

    public void setShowAdd(int showAdd) {
        this.showAdd = showAdd;
    }

    public DoctorAdviceInfo getLeaderAdvice() {
        return leaderAdvice;
    }

    public void setLeaderAdvice(DoctorAdviceInfo leaderAdvice) {
        this.leaderAdvice = leaderAdvice;
    }

    public List<DoctorAdviceInfo> getTeamAdvices() {
        return teamAdvices;
    }

    public void setTeamAdvices(List<DoctorAdviceInfo> teamAdvices) {
        this.teamAdvices = teamAdvices;
    }
}
