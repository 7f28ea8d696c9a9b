package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.model.pojo.NccnInfo;

/**
 * NCCN条款接口
 */

public interface NccnService {

    /**
     * 查询病种
     * @param callback
     */
    void listDiseases(TypedCallback<BaseList<NccnInfo>> callback);

    /**
     * 获取病种下的条款
     * @param id	病种ID
     * @param callback
     */
    void listClasses(String id,TypedCallback<BaseList<NccnInfo>> callback);

    /**
     * 根据关键字查询条款
     * @param pid	必填	指定病种编号
     * @param start	必填	开始返回行(每次请求返回10条数据)
     * @param keyword	必填	关键字
     * @param callback
     */
    void searchClasses(String pid,int start,String keyword,TypedCallback<BaseList<NccnInfo>> callback);
}
