/*
 * Keeps a process-wide set of chosen doctors keyed by uid and notifies java.util.Observable
 * observers when it changes. getInstance creates the singleton lazily. release clears and drops
 * it, so the next getInstance builds an empty one. addDoctor and removeDoctor each mark the object
 * changed and push the passed doctor to observers. getSelectedDoctors returns a new list, and
 * syncSelection copies stored select flags onto another list by uid.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.manager;

import android.support.v4.util.ArrayMap;

import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectedDoctorManager extends Observable {

    private SelectedDoctorManager(){};

    private static SelectedDoctorManager instance;
    //约定类型用string
    private ArrayMap<String, DoctorInfo> selectedDoctors = new ArrayMap<>();

    public static SelectedDoctorManager getInstance() {
        if (instance == null) {
            synchronized (SelectedDoctorManager.class) {
                if (instance == null) {
                    instance = new SelectedDoctorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs at least one earlier getInstance call, since it dereferences instance directly.
     */
    public static void release() {
        instance.selectedDoctors.clear();
        instance.selectedDoctors = null;
        instance = null;
    }

    public void addDoctor(DoctorInfo doctor) {
        if (doctor == null) {
            LogUtils.e("您存放的对象为空!!!!");
        } else {
            // An existing entry for the uid is replaced, so adding the same doctor again leaves
            // one entry holding the latest doctor.clone() result.
            if (selectedDoctors.containsKey(doctor.getUid())) {
                selectedDoctors.remove(doctor.getUid());
            }
            selectedDoctors.put(doctor.getUid(), doctor.clone());
            // Observable only delivers from notifyObservers after setChanged; without this call
            // observers would receive nothing.
            setChanged();
            LogUtils.e("添加医生操作:" + selectedDoctors);
            notifyObservers(doctor);
        }
    }

    public void removeDoctor(DoctorInfo doctor) {

        if (doctor == null) {
            LogUtils.e("您存放的对象为空!!!!");
        } else {
            if (selectedDoctors.containsKey(doctor.getUid())) {
                selectedDoctors.remove(doctor.getUid());
            }
            // Observers are notified even when the uid was not present.
            setChanged();
            LogUtils.e("删除医生操作:" + selectedDoctors);
            notifyObservers(doctor);
        }
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    public void unregister(Observer observer) {
        deleteObserver(observer);
    }

    public List<DoctorInfo> getSelectedDoctors() {
        List<DoctorInfo> list = new ArrayList<>();
        // ArrayMap iterates in its internal order, not insertion order, so the returned list's
        // order can differ from the order doctors were added.
        for (String key : selectedDoctors.keySet()) {
            DoctorInfo info = selectedDoctors.get(key);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 把已保存医生的选中状态同步到传入的医生列表
     * @param doctors 需要同步所有的医生信息
     */
    public void syncSelection(List<DoctorInfo> doctors) {
        if (selectedDoctors.size() == 0) {
            LogUtils.e("保存选中医生集合为空,不需要处理");
            return ;
        }

        // Example: a stored uid "7" with select true and a list holding uids "7" and "9" gives
        // only the "7" entry select true; "9" is left unchanged. The work grows with stored size
        // times list size.
        for (String selectedUid : selectedDoctors.keySet()) {
            DoctorInfo selectedInfo = selectedDoctors.get(selectedUid);
            for (DoctorInfo info : doctors) {
                if (info.getUid().equals(selectedInfo.getUid())) {
                    info.setSelect(selectedInfo.isSelect());
                }
            }
        }
    }

}
