/*
 * Implements NccnService by sending get requests for NCCN guideline data: the disease list, the
 * clauses under one disease, and a keyword search within one disease. Unlike GeneticApi and
 * PatientApi, it passes complete absolute addresses to get instead of relative paths. Every result
 * arrives through the caller's callback as a BaseList of NccnInfo.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.model.pojo.NccnInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * NCCN条款接口
 */

public class NccnApi extends BaseApi implements NccnService {


    @Override
    public void listDiseases(TypedCallback<BaseList<NccnInfo>> callback) {
        get("http://api.medical-service.example/api/nccn/diseaseListJson.json", new HashMap<>(), callback);
    }

    @Override
    public void listClasses(String id, TypedCallback<BaseList<NccnInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        get("http://api.medical-service.example/api//nccn/classListJson.json", params, callback);
    }

    @Override
    public void searchClasses(String pid, int startIndex, String keyword, TypedCallback<BaseList<NccnInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("start", startIndex + "");
        params.put("keyword", keyword);
        // The page size is fixed at 10 rows, so callers page only by changing startIndex.
        params.put("rows", "10");
        get("http://api.medical-service.example/api/nccn/solrClassJson.json", params, callback);
    }
}
