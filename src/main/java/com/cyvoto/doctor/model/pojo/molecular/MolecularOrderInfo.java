/*
 * Holds one molecular order as plain data: identifiers, patient and product details, prices as
 * strings, several long timestamps, a status code, a report and a list of delivery entries.
 * Besides the getters and setters, getStatusText turns the status code into a display label. The
 * delivery list starts empty, so callers can add to it or loop over it without a null check.
 */
package com.cyvoto.doctor.model.pojo.molecular;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MolecularOrderInfo implements Serializable {
    private String ioc;
    private String orderId;
    /**
     * Prices are kept as strings, so no arithmetic or rounding happens in this class.
     */
    private String originPrice;
    private String patientName;
    private long deliveryTime;
    private String productId;
    private long payTime;
    private String reportJson;
    private String recommendBy;
    private String userId;
    private String patientPhone;
    private String productName;
    private long createTime;
    private String price;
    private String id;
    private long reportTime;
    private long sampleTime;
    /**
     * Raw status code; getStatusText recognises six upper-case values and treats anything else as
     * unknown.
     */
    private String status;
    private String filePath;
    /**
     * Report document held separately from filePath and reportJson; nothing here keeps the three
     * in step.
     */
    private PDFInfo report;
    /**
     * Starts as an empty list rather than null, so getDelivery returns a list until setDelivery
     * replaces it.
     */
    private List<DeliveryInfo> delivery = new ArrayList<>();

    /**
     * Each comparison calls equals on the constant, so a null status falls through every branch
     * without a NullPointerException and yields 未知 (unknown). Matching is case-sensitive: SAMPLING
     * gives 采样中, but sampling gives 未知. The six known codes map to labels meaning awaiting
     * payment, delivering, sampling, testing, order finished and canceled.
     */
    public String getStatusText() {
        return "WAIT_PAYMENT".equals(status) ? "待支付" :
                "DELIVERING".equals(status) ? "派送中" :
                        "SAMPLING".equals(status) ? "采样中" :
                                "INSPECTING".equals(status) ? "检测中" :
                                        "FINISHED".equals(status) ? "订单完成" :
                                                "CANCELED".equals(status) ? "已取消" : "未知";
    }

    public PDFInfo getReport() {
        return report;
    }

    public void setReport(PDFInfo report) {
        this.report = report;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order's delivery
     * entries.
     */
    public List<DeliveryInfo> getDelivery() {
        return delivery;
    }

    /**
     * Replaces the list reference outright; passing null makes later getDelivery calls return
     * null.
     */
    public void setDelivery(List<DeliveryInfo> delivery) {
        this.delivery = delivery;
    }

    public String getIoc() {
        return ioc;
    }

    public void setIoc(String ioc) {
        this.ioc = ioc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getReportJson() {
        return reportJson;
    }

    public void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    public String getRecommendBy() {
        return recommendBy;
    }

    public void setRecommendBy(String recommendBy) {
        this.recommendBy = recommendBy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
