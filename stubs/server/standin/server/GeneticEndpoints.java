/*
 * Stand-in for the app's HTTP backend (not available): genetic tests (基因诊断), from the app's
 * GeneticApi and the screens that call it (MolecularManagerActivity, MolecularTaskFragment,
 * PatientShareDialog, OrderListActivity, MolecularOrderDetailActivity, MolecularReportActivity).
 *
 * - genetic/category/list: the categories {id, name, tumourList [{id, name}]}.
 * - genetic/product/list (page, categoryId, tumourIds = a JSON array of tumour ids): the category's
 *   products, PAGE_SIZE a page; with tumourIds only products for one of those tumours.
 * - genetic/product/detail (productId): the product's web page (HTML); its recommend link is the
 *   app's bnmdt://patientList?title&productId.
 * - genetic/product/send (patientId, productId): the session doctor recommends a product to one of
 *   the doctor's patients (F6's "doctorPatients"); kept in "geneticSends" {id, doctorId,
 *   patientId, productId, createTime}.
 * - genetic/order/list (page, size): the orders of the tests the session doctor recommended
 *   (recommendBy), newest first, with the product's name and picture and the patient's name and phone.
 * - genetic/order/detail (orderId): one of those orders with its deliveries; a FINISHED order carries
 *   report {url, size}: the absolute address of its PDF on this server and the PDF's length.
 * - genetic/order/report (orderId): the report PDF (a real PDF of the order's reportPages pages, made
 *   here). The app's downloader sends no session, so this one needs none.
 *
 * Data: "geneticCategories", "geneticProducts" {id, categoryId, tumourIds, name, bannerUrl,
 * actualPrice, originPrice}, "geneticOrders" {id, productId, patientId, recommendBy, status, price,
 * originPrice, createTime, reportPages, delivery [{createTime, description}]} (what patients and the
 * laboratory create).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class GeneticEndpoints {

    static final int PAGE_SIZE = 10;

    private GeneticEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("genetic/category/list", GeneticEndpoints::categories);
        server.route("genetic/product/list", GeneticEndpoints::products);
        server.route("genetic/product/detail", GeneticEndpoints::productPage);
        server.route("genetic/product/send", GeneticEndpoints::send);
        server.route("genetic/order/list", GeneticEndpoints::orders);
        server.route("genetic/order/detail", GeneticEndpoints::orderDetail);
        server.route("genetic/order/report", GeneticEndpoints::report);
    }

    static Object categories(BackendServer.Request request) {
        request.user();
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject category : request.store.table("geneticCategories")) {
            list.add(category);
        }
        result.add("list", list);
        result.addProperty("next", 0);
        result.addProperty("totalElements", list.size());
        return result;
    }

    static Object products(BackendServer.Request request) {
        request.user();
        String categoryId = request.required("categoryId", "缺少分类");
        Set<String> tumours = null;
        if (request.param("tumourIds") != null) {
            tumours = new HashSet<>();
            for (JsonElement id : new JsonParser().parse(request.param("tumourIds")).getAsJsonArray()) {
                tumours.add(id.getAsString());
            }
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : request.store.table("geneticProducts")) {
            if (!categoryId.equals(Store.text(product, "categoryId"))) {
                continue;
            }
            boolean match = tumours == null || tumours.isEmpty();
            for (JsonElement id : product.getAsJsonArray("tumourIds")) {
                match |= tumours != null && tumours.contains(id.getAsString());
            }
            if (match) {
                products.add(product);
            }
        }
        return Store.page(products, request.intParam("page", 1), PAGE_SIZE);
    }

    static Object productPage(BackendServer.Request request) {
        JsonObject product = product(request.store, request.required("productId", "缺少产品"));
        String name = Store.text(product, "name");
        String link;
        try {
            link = "bnmdt://patientList?title=" + URLEncoder.encode(name, "UTF-8") + "&productId="
                    + Store.text(product, "id");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + name + "</h1><p>价格：￥" + Store.text(product, "actualPrice") + "</p>"
                + "<a href=\"" + link + "\">推荐给患者</a></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Object send(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject product = product(request.store, request.required("productId", "缺少产品"));
        JsonObject patient = request.store.find("patients", "uid", request.required("patientId", "请选择患者"));
        boolean mine = false;
        for (JsonObject relation : request.store.table("doctorPatients")) {
            mine |= patient != null && Store.text(me, "uid").equals(Store.text(relation, "doctorId"))
                    && Store.text(patient, "uid").equals(Store.text(relation, "patientId"));
        }
        if (!mine) {
            throw BackendServer.ApiException.refuse("该患者不是您的患者");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("id", request.store.newId());
        sent.addProperty("doctorId", Store.text(me, "uid"));
        sent.addProperty("patientId", Store.text(patient, "uid"));
        sent.addProperty("productId", Store.text(product, "id"));
        sent.addProperty("createTime", System.currentTimeMillis());
        request.store.table("geneticSends").add(sent);
        return null;
    }

    static Object orders(BackendServer.Request request) {
        JsonObject me = request.user();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : request.store.table("geneticOrders")) {
            if (Store.text(me, "uid").equals(Store.text(order, "recommendBy"))) {
                orders.add(orderView(request, order, false));
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject order) -> order.get("createTime").getAsLong()).reversed());
        return Store.page(orders, request.intParam("page", 1), request.intParam("size", PAGE_SIZE));
    }

    static Object orderDetail(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject order = request.store.find("geneticOrders", "id", request.required("orderId", "缺少订单"));
        if (order == null || !Store.text(me, "uid").equals(Store.text(order, "recommendBy"))) {
            throw BackendServer.ApiException.refuse("订单不存在");
        }
        return orderView(request, order, true);
    }

    static Object report(BackendServer.Request request) {
        JsonObject order = request.store.find("geneticOrders", "id", request.required("orderId", "缺少订单"));
        if (order == null || !"FINISHED".equals(Store.text(order, "status"))) {
            throw BackendServer.ApiException.refuse("报告尚未生成");
        }
        return new BackendServer.Raw("application/pdf", reportPdf(order));
    }

    private static byte[] reportPdf(JsonObject order) {
        return NccnEndpoints.pdf("Genetic test report " + Store.text(order, "id"), order.get("reportPages").getAsInt());
    }

    private static JsonObject orderView(BackendServer.Request request, JsonObject order, boolean detail) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "productId", "recommendBy", "status", "price", "originPrice"}) {
            view.addProperty(field, Store.text(order, field));
        }
        view.addProperty("orderId", Store.text(order, "id"));
        view.addProperty("createTime", order.get("createTime").getAsLong());
        JsonObject product = request.store.find("geneticProducts", "id", Store.text(order, "productId"));
        if (product != null) {
            view.addProperty("productName", Store.text(product, "name"));
            view.addProperty("ioc", Store.text(product, "bannerUrl"));
        }
        JsonObject patient = request.store.find("patients", "uid", Store.text(order, "patientId"));
        if (patient != null) {
            view.addProperty("userId", Store.text(patient, "uid"));
            view.addProperty("patientName", Store.text(patient, "name"));
            view.addProperty("patientPhone", Store.text(patient, "phone"));
        }
        if (detail) {
            view.add("delivery", order.has("delivery") ? order.get("delivery") : new JsonArray());
            if ("FINISHED".equals(Store.text(order, "status"))) {
                JsonObject report = new JsonObject();
                report.addProperty("url", request.origin + "/api/genetic/order/report?orderId=" + Store.text(order, "id"));
                report.addProperty("size", reportPdf(order).length);
                view.add("report", report);
            }
        }
        return view;
    }

    private static JsonObject product(Store store, String id) {
        JsonObject product = store.find("geneticProducts", "id", id);
        if (product == null) {
            throw BackendServer.ApiException.refuse("产品不存在");
        }
        return product;
    }
}
