/*
 * Extends ListResponse of HomePageTaskItemInfo, so the home page task list is the inherited
 * content, and adds banners, a schedule list of DoctorTaskInfo, an md5 string, three private int
 * counters and two public fields. toString prints this class's own part first and then appends the
 * ListResponse text.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

public class HomePageResponse extends ListResponse<HomePageTaskItemInfo> implements Serializable {

    private List<BannerInfo> banners;

    private ListResponse<DoctorTaskInfo> schedule;

    /**
     * md5 is stored as given; nothing in this class computes or compares it.
     */
    private String md5;
    private int mdtCount;
    private int consultCount;
    private int fuvCount;
    public int todoCount;
    public List<String> icons;


    public int getMdtCount() {
        return mdtCount;
    }

    public void setMdtCount(int mdtCount) {
        this.mdtCount = mdtCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getFuvCount() {
        return fuvCount;
    }

    public void setFuvCount(int fuvCount) {
        this.fuvCount = fuvCount;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;

    }

    public ListResponse<DoctorTaskInfo> getSchedule() {
        return schedule;
    }

    public void setSchedule(ListResponse<DoctorTaskInfo> schedule) {
        this.schedule = schedule;
    }

    @Override
    public String toString() {
        // The closing brace ends this class's part before super.toString() is appended after it.
        return "HomePageResponse{" +
                "banners=" + banners +
                ", schedule=" + schedule +
                ", md5='" + md5 + '\'' +
                ", mdtCount=" + mdtCount +
                ", consultCount=" + consultCount +
                ", fuvCount=" + fuvCount +
                '}'+super.toString();
    }
}
