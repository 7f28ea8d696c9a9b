/*
 * Screen for choosing and ordering shortcut items. It has a grouped list (mRecyclerview) of all
 * items, with a header strip of the chosen icons, and a grid (mRecyclerViewRec) of the chosen
 * items that can be dragged to reorder and tapped to remove. loadData takes all four collections
 * from MoreDataManager. The header's edit link enters edit mode, where list taps add items up to
 * MAX_ITEMS. The complete button writes the chosen ids and saves through the manager, while back
 * or the left toolbar icon in edit mode rebuilds the choice from the stored ids instead.
 */
package com.cyvoto.doctor.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.model.pojo.more.MoreListInfo;
import com.cyvoto.doctor.ui.mainpage.main.MainPageStub;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MoreActivity extends BaseActivity {
    @BindView(R.id.more_ly_Edit)
    CardView mLyEdit;
    @BindView(R.id.more_tv_Edit_complete)
    TextView mTvEditComplete;
    @BindView(R.id.more_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.more_rec_recyclrview)
    RecyclerView mRecyclerViewRec;

    ItemTouchHelper itemTouchHelper;
    private MoreItemAdapter itemAdapter;
    private GridLayoutManager gridLayoutManager;
    private MoreListAdapter listAdapter;
    private View headerView;

    private List<MoreListInfo> listInfos;
    private Map<String, MoreItemInfo> allItemsById;
    /**
     * Chosen items in display order; the grid, the header strip and the cap check all read this
     * list.
     */
    private List<MoreItemInfo> selectedItems;
    /**
     * Ids of the last saved choice; restoreSelection reads them and save rewrites them.
     */
    private List<String> selectedIds;
    private TextView headerEditView;
    private LinearLayout headerContent;
    /**
     * True from the header edit tap until complete or cancel; decides what list taps and back do.
     */
    private boolean editing;
    /**
     * Set by any add, remove or move; save and restoreSelection do nothing while it is false.
     */
    private boolean changed = false;

    /**
     * Cap on chosen items, checked before each add in edit mode.
     */
    static final int MAX_ITEMS = 7;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_more);
    }

    public void loadData() {
        listInfos = MoreDataManager.getInstance().getListGroups();
        allItemsById = MoreDataManager.getInstance().getItemsById();
        selectedItems = MoreDataManager.getInstance().getAddedItems();
        selectedIds = MoreDataManager.getInstance().getEditAddedIds();
    }

    @Override
    public void initView() {
        // Must run first, because the adapters built below take these collections.
        loadData();
        setToolbarTitle("更多");

        gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerViewRec.setLayoutManager(gridLayoutManager);

        itemAdapter = new MoreItemAdapter(this, selectedItems);
        // The grid shows the remove icon on chosen items instead of the already-chosen mark.
        itemAdapter.setRemoveMode(true);
        mRecyclerViewRec.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewRec.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Adds a half-dp gap below each cell except the one at index childCount - 1.
                if (itemPosition != parent.getChildCount() - 1) {
                    outRect.bottom = DisplayUtil.dipToPx(mContext, 0.5f);
                }
            }
        });
        itemAdapter.setItemClickListener(new ItemEventListener<MoreItemInfo>() {
            @Override
            public void itemClick(View view, MoreItemInfo itemInfo, int itemPos) {
                // Removing an item: set it back to NORMAL so the list shows it as addable, drop it
                // from the choice, refresh the whole list, then animate the removal. The range
                // change rebinds later cells so their positions stay current.
                itemInfo.setState(MoreItemInfo.State.NORMAL);
                selectedItems.remove(itemInfo); //删除集合中的对象
                changed = true;
                listAdapter.notifyDataSetChanged(); //刷新列表
                itemAdapter.notifyItemRemoved(itemPos);
                itemAdapter.notifyItemRangeChanged(itemPos, itemAdapter.getItemCount());
            }

            @Override
            public void itemLongClick(View view, MoreItemInfo itemInfo, int itemPos) {

            }
        });
        // Also sets the grid's adapter, after the touch helper is attached.
        initItemTouch();


        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The header must exist before the list adapter, because the adapter's constructor takes
        // it.
        initHeader();
        listAdapter = new MoreListAdapter(this, headerView, listInfos);
        mRecyclerview.setAdapter(listAdapter);
        listAdapter.setItemClickListener(new ItemEventListener<MoreItemInfo>() {
            @Override
            public void itemClick(View view, MoreItemInfo itemInfo, int itemPos) {
                // Outside edit mode a tap goes to MoreDataManager.handleItemClick, and the list
                // refreshes only when that returns true.
                if (!editing) {
                    if (MoreDataManager.getInstance().handleItemClick(MoreActivity.this, itemInfo)) {
                        listAdapter.notifyDataSetChanged();
                    }

                } else if (itemInfo.getState() == MoreItemInfo.State.NORMAL) {
                    // In edit mode only NORMAL items can be added; once 7 are chosen, a toast is
                    // shown and nothing changes.
                    if (selectedItems.size() >= MAX_ITEMS) {
                        ToastUtil.showToast("最多选" + MAX_ITEMS + "个条目");
                        return;
                    }
                    changed = true;
                    itemInfo.setState(MoreItemInfo.State.EDIT_ADDED);
                    selectedItems.add(itemInfo);
                    // itemPos is the group row position passed on by MoreListAdapter, so the whole
                    // group row rebinds with the new state.
                    listAdapter.notifyItemChanged(itemPos);
                    itemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void itemLongClick(View view, MoreItemInfo itemInfo, int itemPos) {

            }
        });
        // Fills the header strip with the chosen icons once at start.
        refreshHeaderIcons();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(mRecyclerview.getContext()).inflate(R.layout.rec_more_head, mRecyclerview, false);
        headerEditView = (TextView) headerView.findViewById(R.id.more_head_tv_Edit);
        headerContent = (LinearLayout) headerView.findViewById(R.id.more_head_ly_content);
        headerEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(true);
            }
        });
    }

    private void refreshHeaderIcons() {
        if (headerContent != null) {
            // Rebuilds the strip from scratch, one more_item view per chosen item, in order.
            headerContent.removeAllViews();

            if (selectedItems != null && selectedItems.size() > 0) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    MoreItemInfo info = selectedItems.get(i);
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.more_item, null);
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.more_item_img_avatar);
                    // The icon is looked up by name among the mipmap resources.
                    int resId = getResources().getIdentifier(info.getAppIcon(), "mipmap", mContext.getPackageName());
                    imageView.setImageResource(resId);
                    headerContent.addView(itemView);
                }
            }
        }
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Same rule as the back key: in edit mode, cancel and restore; otherwise close.
        if (editing) {
            setEditing(false);
            restoreSelection();
        } else {
            finish();
        }
    }

    @OnClick(R.id.more_tv_Edit_complete)
    public void onClick() {
        // Leave edit mode, persist if anything changed, then redraw the header icons from the kept
        // choice.
        setEditing(false);
        save();
        refreshHeaderIcons();
    }

    private void setEditing(boolean edit) {
        editing = edit;
        // Both adapters rebind fully when the mode changes.
        itemAdapter.setEditMode(editing);
        listAdapter.setEditMode(editing);
        if (!editing) {
            mLyEdit.setVisibility(View.GONE);
            // Leaving edit mode puts the header back. Entering it scrolls to the top and then
            // removes the header, which moves every group row up by one position.
            listAdapter.setHeaderView(headerView);
        } else {
            mRecyclerview.scrollToPosition(0);
            mLyEdit.setVisibility(View.VISIBLE);
            listAdapter.setHeaderView(null);
        }
    }

    private void restoreSelection() { //恢复
        // Rebuilds the choice from the saved ids by walking allItemsById, so the restored order
        // follows the map's iteration order; every other item is reset to NORMAL.
        if (changed) {
            selectedItems.clear();
            for (MoreItemInfo info :
                    allItemsById.values()) {
                if(selectedIds.contains(info.getAppid())){
                    info.setState(MoreItemInfo.State.EDIT_ADDED);
                    selectedItems.add(info);
                }else{
                    info.setState(MoreItemInfo.State.NORMAL);
                }
            }
        }
    }

    private void save() {
        if (changed) {
            // Ids are rewritten in the current chosen order and saved through the manager, then a
            // MainPageStub event is posted on the default EventBus.
            selectedIds.clear();
            for (MoreItemInfo item : selectedItems) {
                selectedIds.add(item.getAppid());
            }
            MoreDataManager.getInstance().save();
            org.greenrobot.eventbus.EventBus.getDefault().post(new MainPageStub());
        }
    }

    private void initItemTouch() {
        itemTouchHelper = new MoreItemTouchHelper(new ItemTouchCallback.ItemMoveListener() {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
                if (selectedItems != null) {
                    changed = true;
                    int srcPos = srcViewHolder.getAdapterPosition();
                    int tgtPos = targetViewHolder.getAdapterPosition();
                    // Moves the item by adjacent swaps so the others keep their order: moving from
                    // 0 to 3 on [A,B,C,D] swaps 0-1, 1-2 and 2-3, giving [B,C,D,A].
                    if (srcPos < tgtPos) {
                        for (int i = srcPos; i < tgtPos; i++) {
                            Collections.swap(selectedItems, i, i + 1);
                        }
                    } else {
                        for (int i = srcPos; i > tgtPos; i--) {
                            Collections.swap(selectedItems, i, i - 1);
                        }
                    }
                    // Positions are read again here; returning true accepts the move.
                    itemAdapter.notifyItemMoved(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
                    // Vibrator.vibrate needs the VIBRATE permission.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);//震动70毫秒
                    return true;
                }
                return false;
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecyclerViewRec);
        mRecyclerViewRec.setAdapter(itemAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; other keys go to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editing) {
                setEditing(false);
                restoreSelection();
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
