/*
 * Calls the backend's genetic-testing endpoints. Each method packs its arguments into a fresh
 * string map and passes it, with a relative endpoint path and the caller's TypedCallback, to the
 * inherited get or post. Orders, order details, products and categories are read with get;
 * recommending a product to a patient is the one post. The class declares no fields, so calls
 * share no state here.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.molecular.CategoryInfo;
import com.cyvoto.doctor.model.pojo.molecular.MolecularInfo;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基因服务
 */

public class GeneticApi extends BaseApi {

    public void listOrders(int pageIndex, int pageSize, TypedCallback<ListResponse<MolecularOrderInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // Numbers go out as decimal strings, e.g. page 2 becomes "2".
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        get("genetic/order/list", params, callback);
    }

    public void listProducts(int pageIndex, String categoryId, List<String> tumourIds, TypedCallback<ListResponse<MolecularInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("categoryId", categoryId);
        // When tumourIds is null the key is left out. Otherwise Gson serialises the list as a JSON
        // array, e.g. ["12","34"], and an empty list sends "[]".
        if (tumourIds != null) {
            params.put("tumourIds", new Gson().toJson(tumourIds));
        }
        get("genetic/product/list", params, callback);
    }

    public void getOrderDetail(String orderId, TypedCallback<MolecularOrderInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        get("genetic/order/detail", params, callback);
    }

    public void listCategories(TypedCallback<ListResponse<CategoryInfo>> callback) {
        get("genetic/category/list", new HashMap<>(), callback);
    }

    /**
     * 推荐给患者接口
     *
     * @param productId
     * @param patientId
     * @param callback
     */
    public void sendProduct(String productId, String patientId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        params.put("productId", productId);
        post("genetic/product/send", params, callback);
    }
}
