/*
 * Holds one follow-up work order as plain data: its header fields, the patient, the attached
 * files, the ordered flow steps and the handling history. The nested WorkFlowNodesInfo and
 * WorkHistorysInfo each carry one step or one note. No method validates or copies anything, so the
 * lists are stored and returned by reference, and a caller that edits a returned list changes this
 * order. Java serialization of a whole order also needs UserInfo and PhotoInfo to be serializable,
 * because they are held as fields.
 */
package com.cyvoto.doctor.model.pojo.flup;

import com.cyvoto.doctor.model.pojo.PhotoInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A follow-up work order with its flow steps and its history.
 */
public class FuvWorkInfo implements Serializable {

    private String id;
    /**
     * Kept as a plain string; nothing here checks that it matches any entry in flowNodes.
     */
    private String currFlowId;
    private String title;
    private String description;
    /**
     * Free-form status text; no set of values is enforced in this class.
     */
    private String status;
    private UserInfo patient;
    /**
     * Stays null until set; getFiles hands back this same list, not a copy.
     */
    private List<PhotoInfo> files;
    /**
     * Steps in the order the caller supplies. The nested class comment marks the current step by
     * status "doing", but nothing here ensures that exactly one step has it.
     */
    private List<WorkFlowNodesInfo> flowNodes;
    /**
     * Handling notes in the order received; nothing here sorts them by operateDate.
     */
    private List<WorkHistorysInfo> historys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrFlowId() {
        return currFlowId;
    }

    public void setCurrFlowId(String currFlowId) {
        this.currFlowId = currFlowId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public List<PhotoInfo> getFiles() {
        return files;
    }

    public void setFiles(List<PhotoInfo> files) {
        this.files = files;
    }

    public List<WorkFlowNodesInfo> getFlowNodes() {
        return flowNodes;
    }

    public void setFlowNodes(List<WorkFlowNodesInfo> flowNodes) {
        this.flowNodes = flowNodes;
    }

    public List<WorkHistorysInfo> getHistorys() {
        return historys;
    }

    public void setHistorys(List<WorkHistorysInfo> historys) {
        this.historys = historys;
    }

    /**
     * A step of the work order flow; status "doing" marks the current one.
     */
    public static class WorkFlowNodesInfo implements Serializable {

        private String node;
        private String operator;
        /**
         * A long timestamp that stays 0 until set.
         */
        private long operateDate;
        /**
         * Plain string compared by callers; this class gives meaning to no value except through
         * the comment above.
         */
        private String status;

        public String getNode() {
            return node;
        }

        public void setNode(String node) {
            this.node = node;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public long getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(long operateDate) {
            this.operateDate = operateDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A handling note of the work order.
     */
    public static class WorkHistorysInfo implements Serializable {

        private String operator;
        private String content;
        /**
         * Kept as text; no codes are defined or checked here.
         */
        private String resultCode;
        /**
         * A long timestamp that stays 0 until set, like WorkFlowNodesInfo.operateDate.
         */
        private long operateDate;

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public long getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(long operateDate) {
            this.operateDate = operateDate;
        }
    }
}
