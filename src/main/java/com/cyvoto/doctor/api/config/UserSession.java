/*
 * Holds the signed-in user and the personal service settings, each cached in a field and mirrored
 * in Hawk storage. Reads fill a field from Hawk only while it is null, and saves write both the
 * field and Hawk. Other users' profiles are looked up in the local InfoDao first. Only uids
 * missing there are requested through FriendApi, and the answers are stored in InfoDao for later
 * calls.
 */
package com.cyvoto.doctor.api.config;

import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    private static UserSession instance;
    private UserInfo user;
    private FriendApi userApi = new FriendApiImpl();

    private UserSession() {}

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) instance = new UserSession();
            }
        }
        return instance;
    }

    /**
     * Returns the result of user.clone(), or null when no user is stored.
     */
    public UserInfo getUser() {
        if (user == null) {
            user = (UserInfo) Hawk.get("LOCAL_KEY_USER");
        }
        return user != null ? user.clone() : null;
    }

    /**
     * Unlike getUser, this never reads Hawk. It returns null until getUser or saveUser has filled
     * the field, even when a user is stored.
     */
    public UserInfo getCachedUser() {
        return user != null ? user.clone() : null;
    }

    /**
     * Gives an empty string rather than null when there is no user.
     */
    public String getUid2() {
        return getUser() == null ? "" : getUser().getUid();
    }

    /**
     * The carry-over reads only the in-memory field: if neither getUser nor saveUser has run,
     * nothing is kept. The passed object is changed in place, and a stored value wins whenever it
     * is set. For example, a stored activate of 1 with an incoming 0 saves 1, and an incoming 2
     * over a stored 1 also saves 1.
     */
    public void saveUser(UserInfo userInfo) {
        //保留已有用户的sskey、activate、impwd字段，避免保存时丢值
        if(user != null){
            if(user.getSskey() != null){
                userInfo.setSskey(user.getSskey());
            }
            if(user.getActivate() != 0){
                userInfo.setActivate(user.getActivate());
            }
            if(user.getImpwd() != null){
                userInfo.setImpwd(user.getImpwd());
            }
        }
        Hawk.put("LOCAL_KEY_USER", userInfo);
        user = userInfo;
    }


    public void clearUser() {
        user = null;
        Hawk.delete("LOCAL_KEY_USER");
    }


    List<PersonalServerInfo> personalServers;

    /**
     * With nothing stored, the first call creates an empty list and writes it to Hawk. The result
     * is therefore never null, and savePersonalServer adds into this same list object.
     */
    public List<PersonalServerInfo> getPersonalServers() {
        if (personalServers == null) {
            //取服务配置key
            personalServers = (List<PersonalServerInfo>) Hawk.get("LOCAL_KEY_PERSONALSERVERS2");
        }
        if (personalServers == null) {
            personalServers = new ArrayList<>();
            Hawk.put("LOCAL_KEY_PERSONALSERVERS2", personalServers);
        }
        return personalServers;
    }

    /**
     * The field always takes the argument, even null, but Hawk is written only for a non-empty
     * list. After saving null, the next getPersonalServers reloads the previously stored list.
     */
    public void savePersonalServers(List<PersonalServerInfo> personalServers) {
        this.personalServers = personalServers;
        if (personalServers != null && personalServers.size() != 0) {
            //存服务配置key
            Hawk.put("LOCAL_KEY_PERSONALSERVERS2", this.personalServers);
        }
    }

    public void savePersonalServer(PersonalServerInfo server) {
        if (server != null) {
            // existServer is an element of the list that getPersonalServers returns, so setting
            // its fields changes that list before it is saved. Matching is by businessId, and only
            // the first match is used.
            PersonalServerInfo existServer = getPersonalServerByBusinessId(server.getBusinessId());
            List<PersonalServerInfo> servers = getPersonalServers();
            if (existServer != null) {
                existServer.setOpenFlat(server.getOpenFlat());
                existServer.setPrice(server.getPrice());
                existServer.setBusinessDesc(server.getBusinessDesc());
                existServer.setBusinessId(server.getBusinessId());
            } else {
                servers.add(server);
            }

            savePersonalServers(servers);
        }
    }

    public PersonalServerInfo getPersonalServerByBusinessId(int business) {
        for (PersonalServerInfo personalServerInfo : getPersonalServers()) {
            if (business == personalServerInfo.getBusinessId()) return personalServerInfo;
        }
        return null;
    }

    /**
     * The result lists local hits in request order, then server results in response order. A null
     * uids list returns without calling the callback. On server failure, the locally found users
     * are dropped and only onFailed is called. When every uid is local, the callback gets a null
     * errCode and errMsg.
     */
    public void fetchUsers(List<String> uids, final TypedCallback<List<UserInfo>> callback) {
        final List<UserInfo> users = new ArrayList<>();
        final List<String> unloadUids = new ArrayList<>();
        if (uids != null) {
            for (int i = 0; i < uids.size(); i++) {
                UserInfo user1 = InfoDao.getInstance().queryUser(uids.get(i));
                if (user1 == null) unloadUids.add(uids.get(i));
                else users.add(user1);
            }
            if (unloadUids.size() > 0) {
                // The missing uids are sent as one JSON array string, for example ["a","b"].
                String idsJson = new Gson().toJson(unloadUids);
                userApi.getUsersInfo(idsJson, new TypedCallback<UserInfoResponse>() {

                    @Override
                    public void onSuccess(UserInfoResponse response, String errCode, String errMsg) {
                        List<UserInfo> infos = response.getList();
                        for (int i = 0; i < infos.size(); i++) {
                            users.add(infos.get(i));
                            InfoDao.getInstance().saveUser(infos.get(i));
                        }
                        if(callback != null) {callback.onSuccess(users, errCode, errMsg);}
                    }

                    @Override
                    public void onFailed(String failType, String failDes, String failUrl) {
                        if(callback != null){
                            callback.onFailed(failType, failDes, failUrl);
                        }
                    }
                });
            } else {
                if(callback != null) {callback.onSuccess(users, null, null);}
            }
        }
    }


    /**
     * A uid missing from InfoDao yields a new UserInfo holding only that uid, returned without
     * waiting for the callback. Only a successful server reply is written to InfoDao, so a later
     * call can find the full record; failures are ignored.
     */
    public UserInfo fetchUser(String uid) {
        UserInfo user = InfoDao.getInstance().queryUser(uid);
        if (user == null) {
            List<String> uids = new ArrayList<>();
            uids.add(uid);
            String idsJson = new Gson().toJson(uids);
            userApi.getUsersInfo(idsJson, new TypedCallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse response, String errCode, String errMsg) {
                    List<UserInfo> infos = response.getList();
                    for (int i = 0; i < infos.size(); i++) {
                        InfoDao.getInstance().saveUser(infos.get(i));
                    }
                }

                @Override
                public void onFailed(String failType, String failDes, String failUrl) {

                }
            });
            user = new UserInfo();
            user.setUid(uid);
        }

        return user;
    }


}
