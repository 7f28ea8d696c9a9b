/*
 * Serializable record tying a patient id to an organization, department, ward and bed, with
 * admission and discharge times, a type code, a supervising doctor string and a local selection
 * flag. Accessors store and return values directly, and toString prints all thirteen fields.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class EhrInfo implements Serializable {

    /**
     * "id": "",
     "mpiid": "",   病人
     "masterDoctor": "",  主管医生
     "orgName": "",
     "orgCode": "",
     "wardNo": "",
     "bedNo": "",
     "type":"",
     "deptCode":"",
     "deptName":
     "outdate": ""  出院时间
     "indate":""    入院时间
     */
    private long outdate;
    private String deptName;
    private String wardNo;
    private String orgName;
    /**
     * Stored as given, with no format check.
     */
    private String mpiid;
    private String bedNo;
    private String orgCode;
    /**
     * Like outdate, a long that reads 0 when absent; this class fixes no unit or time zone.
     */
    private long indate;
    private String id;
    /**
     * Int code that defaults to 0; its values are not interpreted here.
     */
    private int type;
    /**
     * A plain string; nothing here links it to a DoctorInfo.
     */
    private String masterDoctor;
    private String deptCode;
    /**
     * Not among the fields in the note above. It defaults to false, and its accessors are isSelect
     * and setSelect.
     */
    private boolean isSelect ;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Includes the selection flag as well, so two records that differ only in isSelect print
     * differently.
     */
    @Override
    public String toString() {
        return "EhrInfo{" +
                "outdate=" + outdate +
                ", deptName='" + deptName + '\'' +
                ", wardNo='" + wardNo + '\'' +
                ", orgName='" + orgName + '\'' +
                ", mpiid='" + mpiid + '\'' +
                ", bedNo='" + bedNo + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", indate=" + indate +
                ", id='" + id + '\'' +
                ", type=" + type +
                ", masterDoctor='" + masterDoctor + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public long getOutdate() {
        return outdate;
    }

    public void setOutdate(long outdate) {
        this.outdate = outdate;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWardNo() {
        return wardNo;
    }

    public void setWardNo(String wardNo) {
        this.wardNo = wardNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getMpiid() {
        return mpiid;
    }

    public void setMpiid(String mpiid) {
        this.mpiid = mpiid;
    }

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public long getIndate() {
        return indate;
    }

    public void setIndate(long indate) {
        this.indate = indate;
    }

    /**
     * No equals or hashCode is defined, so two records with the same id are still distinct objects
     * in collections.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMasterDoctor() {
        return masterDoctor;
    }

    public void setMasterDoctor(String masterDoctor) {
        this.masterDoctor = masterDoctor;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
