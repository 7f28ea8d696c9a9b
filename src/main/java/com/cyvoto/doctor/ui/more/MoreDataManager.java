/*
 * Builds the in-memory model for the entry grid. It reads every item through AppDataLoader and
 * sorts each into one of three fixed groups by appType. Items whose ids are in the per-user list
 * saved with Hawk are marked as added. Everything loads in the private constructor. resetInstance
 * makes the next getInstance load again, while the setters only swap lists. save writes the id
 * list back. handleItemClick opens the screen for an item's bizId and clears its new mark.
 */
package com.cyvoto.doctor.ui.more;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.model.pojo.more.MoreListInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_manage.FuvManageActivity;
import com.cyvoto.doctor.ui.inquiry.inquiry_list.MyInquiryActivity;
import com.cyvoto.doctor.ui.mainpage.main.MainPageStub;
import com.cyvoto.doctor.ui.mainpage.patient.PatientPickActivity;
import com.cyvoto.doctor.ui.mdt.mdt_task_list.MdtTaskListActivity;
import com.cyvoto.doctor.ui.molecular.MolecularManagerActivity;
import com.cyvoto.doctor.ui.nccn.NccnIndexActivity;
import com.cyvoto.doctor.ui.subject.subject_list.SubjectListActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.util.UserCacheKeys;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDataManager {
    public static final   String TAG =MoreDataManager.class.getSimpleName();
    static MoreDataManager instance;
    /**
     * Hawk key prefix, followed by the appid and passed through UserCacheKeys.buildUserKey. It
     * records that an item's new mark has been clicked.
     */
    static final String NEW_ITEM_KEY_PREFIX="MoreItemData.newItem";

    /**
     * Added items in editAddedIds order, each with state EDIT_ADDED.
     */
    private List<MoreItemInfo> addedItems=new ArrayList<>();
    private List<MoreListInfo> listGroups=new ArrayList<>();
    private List<MoreListInfo> moreList=new ArrayList<>();
    /**
     * Every loaded item by appid; a later row with the same appid replaces the earlier one.
     */
    private Map<String,MoreItemInfo> itemsById=new HashMap<>();
    /**
     * Ordered appids of the added items; this is the list saved under TAG plus the uid.
     */
    private List<String> editAddedIds;

    /**
     *@desc 获取实例
     *@return 单例
     */
    public static MoreDataManager getInstance() {
        if(instance==null){
            instance=new MoreDataManager();
        }
        return instance;
    }

    public static void resetInstance(){
        instance=null;
    }
    private MoreDataManager(){
        loadData();
    }

    /**
     *@desc 填充数据
     */
    void loadData(){
        // Null means nothing has been saved for this uid yet. The added list is then seeded from
        // the items whose appStutas is 1, in row order.
        editAddedIds= (List<String>) Hawk.get(TAG+ UserSession.getInstance().getUid2());

        boolean initDb=false;
        if(editAddedIds==null){
            initDb=true;
            editAddedIds=new ArrayList<>();
        }
        List<MoreItemInfo> allItems=AppDataLoader.getInstance().getMoreItems();
        if(allItems==null ){
            return;
        }

        // groupTypes and groupTitles are parallel arrays: index i pairs type 100 with the first
        // title, 200 with the second and 300 with the third.
        for (int i = 0; i < groupTypes.length; i++) {
            groupTitleByType.put(groupTypes[i],groupTitles[i]);   //map存储  数据来源+标题
        }
        for (int i = 0, size = groupTypes.length; i < size; i++) {
            MoreListInfo group = new MoreListInfo(groupTitleByType.get(groupTypes[i])); //添加分组信息添加标题，分组+数据
            groupByType.put(groupTypes[i],group);//分组集合
            listGroups.add(group);//分组集合
        }
        for (int i = 0, size = allItems.size(); i < size; i++) {
            MoreItemInfo itemInfo = allItems.get(i);
            // An item whose appType is not 100, 200 or 300 joins no group. It is still stored in
            // itemsById, so a saved id can still add it.
            MoreListInfo gp=groupByType.get(itemInfo.getAppType());
            if(gp!=null) {
                gp.getItemInfos().add(itemInfo);//添加到分组
            }
            itemsById.put(itemInfo.getAppid(),itemInfo);//添加到集合信息

            if(itemInfo.isNewItem()){
                // An item stays new only until handleItemClick stores true under its per-user key.
                // Every later load then clears the flag here.
                Boolean hasClick=Hawk.get(UserCacheKeys.buildUserKey(NEW_ITEM_KEY_PREFIX+itemInfo.getAppid()),false);
                if(hasClick){
                    itemInfo.setNewItem(false);
                }
            }

            if(initDb){
                if(itemInfo.getAppStutas()==1){
                    editAddedIds.add(itemInfo.getAppid());//已添加到应用栏的item
                }
            }
        }
        // Saved ids with no matching item are skipped, so a row no longer in the database simply
        // drops out of addedItems.
        for (String addedId:editAddedIds) {
            MoreItemInfo appInfo=itemsById.get(addedId);
            if(appInfo!=null){
                appInfo.setState(MoreItemInfo.State.EDIT_ADDED);
                addedItems.add(appInfo);
            }
        }

        for (MoreListInfo group:listGroups) {
            List<MoreItemInfo> items=group.getItemInfos();
            if(items!=null){
                // Items inside each group are ordered by ascending order value; addedItems keeps
                // its saved order instead.
                Collections.sort(items, new Comparator<MoreItemInfo>() {
                    @Override
                    public int compare(MoreItemInfo lhs, MoreItemInfo rhs) {
                        return  lhs.getOrder()<rhs.getOrder()?-1:1;
                    }
                });
            }
        }
    }

    /**
     *@desc 保存数据
     */
    void save(){
        // Only the id list is saved. States and groups are rebuilt from the database on the next
        // load.
        Hawk.put(TAG+UserSession.getInstance().getUid2(),editAddedIds);
    }

    /**
     * Field initializers run before the constructor body, so these are already set when the
     * constructor calls loadData, even though they are declared further down.
     */
    int[] groupTypes={100,200,300};
    String[] groupTitles={"诊断","随访","工具"};
    SparseArray<String> groupTitleByType=new SparseArray<>();//诊断     随访        工具
    SparseArray<MoreListInfo> groupByType=new SparseArray<>();


    /**
     *@desc getter & setter
     */


    public List<MoreItemInfo> getAddedItems() {
        return addedItems;
    }

    public List<MoreItemInfo> getDisplayItems(){
        // A copy of addedItems plus one synthetic last entry. Its bizId 2147483646 is the one
        // handleItemClick maps to MoreActivity.start.
        List<MoreItemInfo> displayItems=new ArrayList<>(addedItems);

        //显示更多item的红点
        MoreItemInfo moreItem=new MoreItemInfo();
        moreItem.setAppName("更多");
        moreItem.setAppIcon("icon_gd");
        moreItem.setBizId(2147483646);
        displayItems.add(moreItem);
        // The synthetic entry is marked new when any new item is missing from editAddedIds. A new
        // item that is already added does not mark it.
        for (MoreItemInfo info:itemsById.values()){
            if(info.isNewItem() && !editAddedIds.contains(info.getAppid())){
                moreItem.setNewItem(true);
            }
        }
        return displayItems;
    }

    /**
     * The home grid: one untitled group holding getDisplayItems(). Each call refills it in the same
     * list, which the home header's adapter keeps.
     */
    public List<MoreListInfo> getMoreList(){
        if(moreList.isEmpty()){
            moreList.add(new MoreListInfo(null));
        }
        moreList.get(0).setItemInfos(getDisplayItems());
        return moreList;
    }
    public void setAddedItems(List<MoreItemInfo> addedItems) {
        this.addedItems = addedItems;
    }

    public List<String> getEditAddedIds() {
        return editAddedIds;
    }

    public void setEditAddedIds(List<String> editAddedIds) {
        this.editAddedIds = editAddedIds;
    }

    public List<MoreListInfo> getListGroups() {
        return listGroups;
    }

    public void setListGroups(List<MoreListInfo> listGroups) {
        this.listGroups = listGroups;
    }

    public Map<String, MoreItemInfo> getItemsById() {
        return itemsById;
    }

    public void setItemsById(Map<String, MoreItemInfo> itemsById) {
        this.itemsById = itemsById;
    }

    public boolean handleItemClick(Context context,MoreItemInfo item){
        // A roleId below 2100 sets needCertify. For bizIds 1, 2 and 3 this calls
        // DialogHelper.checkDoctorCertified instead of opening their screens.
        boolean needCertify=UserSession.getInstance().getUser().getRoleId()<2100;
        //只有部分入口需要认证检查
        boolean checkCertify=false;
        Class nextClass=null;
        boolean itemIsNew=item.isNewItem();
        // The cleared flag is stored under the per-user key so loadData keeps it cleared, and a
        // MainPageStub is posted. The return value reports whether the item was new before the
        // click.
        if(itemIsNew){
            item.setNewItem(false);
            Hawk.put(UserCacheKeys.buildUserKey(NEW_ITEM_KEY_PREFIX+item.getAppid()),true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new MainPageStub());
        }
        String entered=null;
        // Cases that return early open their screen directly, skip the certification check and
        // record no event. The other cases fall through to the shared steps below.
        switch (item.getBizId()){
            case 5:
                CommonWebViewActivity.startWithEntryType(context,"http://api.doctorapp.example/doc",1,null);
                return itemIsNew;
            case 7:
                PatientPickActivity.startWithType(context,1);
                return itemIsNew;
            case 1:
                entered="MDTHOME";
                checkCertify=needCertify;
                // bizId 1 starts its screen here and leaves nextClass null, so only the event and,
                // if needed, the certification check follow below.
                if(!needCertify){
                    MdtTaskListActivity.start(context);
                }
                break;
            case 2:
                nextClass= MyInquiryActivity.class;
                entered="MDTKFZXSY";
                checkCertify=needCertify;
                break;
            case 9:
                nextClass=MolecularManagerActivity.class;
                break;
            case 3://随访
                entered= "MDTSFHOME";
                nextClass=FuvManageActivity.class;
                checkCertify=needCertify;
                break;
            case 4://NCCN指南
                NccnIndexActivity.start(context);
                return itemIsNew;
            case 8://当前专题
                nextClass=SubjectListActivity.class;
                break;
            case 2147483646://更多
                MoreActivity.start(context);
                return itemIsNew;

            default:
                return itemIsNew;
        }

        // entered is set only for bizIds 1, 2 and 3, and is recorded only when the context is a
        // BaseActivity.
        if(context instanceof BaseActivity){
            if(entered!=null){ ((BaseActivity) context).setUmengEvent(entered);}
        }
        // Example: with roleId 2000, tapping bizId 3 shows the certification check and does not
        // start FuvManageActivity. With roleId 2100 it starts that activity.
        if(checkCertify){
            DialogHelper.checkDoctorCertified(context);
        }else {
            if(nextClass!=null){
                context.startActivity(new Intent(context, nextClass));
            }
        }
        return itemIsNew;
    }
}
