/*
 * Pairs an MDT team's avatar with its member records. The list is stored and returned as given and
 * stays null until set.
 */
package com.cyvoto.doctor.model.pojo.mdt;

import com.cyvoto.doctor.model.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Members of an MDT team and the team's avatar.
 */
public class MdtMemberInfo implements Serializable {

    private String avatar;
    private List<UserInfo> list;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }
}
