/*
 * Abstract screen for picking friends from a sorted, letter-indexed list, with live search and a
 * horizontal strip of selected contacts. initView reads the intent extras, wires the strip, the
 * search field and the Delete key, then calls the subclass's loadData. loadData must fill contacts
 * and then call setupContactList, which sorts the contacts and builds the main adapter with sticky
 * letter headers. Taps from the main list, the optional header list and the search results all go
 * through toggleContact. That method keeps selectedContacts, the checkboxes, the strip layout and
 * the toolbar count in step. In MODE_SHARE_PATIENT a tap opens a share dialog instead of
 * selecting.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.ContactAdapter;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.ContactAdapter2;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.PickPhotoAdapter;
import com.cyvoto.doctor.widget.PatientShareDialog;
import com.blankj.utilcode.utils.PinyinUtils;
import com.hyphenate.chatuidemo.utils.PinyinComparator;
import com.hyphenate.chatuidemo.widget.CustomSidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择成员
 *
 */

public abstract class PickContactsActivity extends BaseActivity implements ItemClickListener<UserInfo> {
    //0->create group 1.添加群成员 2分享患者给好友
    public static final int MODE_DEFAULT = 0, MODE_ADD_MEMBER = 1, MODE_SHARE_PATIENT = 2, MODE_OTHER = 3;
    /**
     * Intent extra keys shared with the subclass's start methods; initView reads all of them.
     */
    public static final String EXTRA_EXIST_CONTACT_LIST = "exist_contact_list", EXTRA_GROUP_ID = "group_id", EXTRA_PATIENT_INFO = "patient_info";
    /**
     * Holds one of the MODE_ constants; initView falls back to MODE_DEFAULT when it is absent.
     */
    public static final String EXTRA_ENTYPE = "entype";
    /**
     * Bar holding the selected-contact strip and the search field; hidden in MODE_SHARE_PATIENT,
     * where nothing can be selected.
     */
    @BindView(R.id.ly_select_photo)
    RelativeLayout mLySelectPhoto;
    @BindView(R.id.select_recycler)
    RecyclerView mRecyclerViewPhoto;
    /**
     * Its layout params are replaced by updatePhotoLayout as the strip grows.
     */
    @BindView(R.id.photo_ly)
    LinearLayout mLyPhoto;
    /**
     * Search results layout; onTextChanged shows it and hides mLyContacts while the field has
     * text, and swaps them back when it is empty.
     */
    @BindView(R.id.search_ly)
    LinearLayout mLySearch;
    @BindView(R.id.contacts_ly)
    RelativeLayout mLyContacts;
    @BindView(R.id.sidebar)
    CustomSidebar mSidebar;
    /**
     * Letter bubble the sidebar shows while it is being touched.
     */
    @BindView(R.id.floating_header)
    TextView mTvFloating;
    @BindView(R.id.search_recycler)
    RecyclerView mRecyclerSearch;
    @BindView(R.id.search_img_icon)
    ImageView mImgSearchIcon;
    @BindView(R.id.dt_search)
    EditText mEdSearch;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Empty-state text for search; its text is set at the end of initView and replaced on the
     * first search.
     */
    @BindView(R.id.search_tv_notdata)
    TextView mTvNotData;
    /**
     * Shown by setupContactList when contacts is empty.
     */
    @BindView(R.id.search_tv_notfriend)
    public 	TextView mTvNoFriendFlag;

    @BindView(R.id.content_recycler)
	RecyclerView mRecyclerView;

    /**
     * Created in initView before loadData runs, so the subclass can use it inside loadData.
     */
    public FriendApi groupApi;
    public String groupId;
    public int entryType;
    public PatientService contactApi;
	public ContactAdapter searchAdapter;
	public PickPhotoAdapter selectedAdapter;
    private LinearLayoutManager contactsLayoutManager;
    private LinearLayoutManager searchLayoutManager, selectedLayoutManager;
    /**
     * Null until setupContactList runs; onResume checks for this before using it.
     */
    private com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headerDecoration;
    /**
     * Stays null while headerContacts is empty, and is then passed to ContactAdapter2 as null.
     */
    private View headerView;
    /**
     * Null unless setupHeader built a header; refreshHeader checks for this.
     */
    private ContactAdapter headerAdapter;
	/**
	 * Created by setupContactList, so it is null before the subclass delivers its contacts.
	 */
	public ContactAdapter2 contactsAdapter;
	/**
	 * Built by sortByLetter from contacts; it holds the same UserInfo objects, so select and
	 * delete flags set on one show in every list.
	 */
	public List<UserInfo> sortedContacts;
	private UserInfo patientInfo;
	/**
	 * Changed only in toggleContact.
	 */
	private int selectedCount;

    /**
     * Filled by the subclass's loadData; searches filter this list rather than sortedContacts.
     */
    public List<UserInfo> contacts = new ArrayList<>();
    /**
     * Uids already in the group; toggleContact ignores taps on them, and the adapters receive this
     * same list instance.
     */
    public List<String> existContacts = new ArrayList<>();//已经在群里的人
    public List<UserInfo> headerContacts = new ArrayList<>();//显示在header里的人脉
    /**
     * The same instance backs selectedAdapter, so every change must be followed by
     * selectedAdapter.notifyDataSetChanged.
     */
    public List<UserInfo> selectedContacts = new ArrayList<>();//选中的联系人
    /**
     * The same instance backs searchAdapter; it is cleared and rebuilt on every text change.
     */
    public List<UserInfo> searchResults = new ArrayList<>();//搜索结果

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewWithRoot(R.layout.doctor_friend_search);
    }

    @Override
    public void initView() {
    	//获取数据
        contactApi = new PatientApi();
        // Unchecked cast of the extra; the values are copied into the existing list so the
        // instance later handed to the adapters stays the same.
        List<String> list = (List<String>) this.getIntent().getSerializableExtra(EXTRA_EXIST_CONTACT_LIST);
        if (list != null) {
            existContacts.addAll(list);
        }
        entryType = getIntent().getIntExtra(EXTRA_ENTYPE, MODE_DEFAULT);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
		// Null unless the screen was started with a patient; only the share dialog uses it.
		patientInfo = (UserInfo) this.getIntent().getSerializableExtra(EXTRA_PATIENT_INFO);
        groupApi = new FriendApiImpl();
        //设置View
        mToolbar.setMainTitle(getString(R.string.group_pick_contact_title));
        // Outside share mode the toolbar shows the confirm button and registers this activity as
        // its listener; GroupPickContactsActivity handles the confirm tap in
        // onRightIconClickListener.
        if (entryType != MODE_SHARE_PATIENT) {
            mToolbar.isShowRightIcon(true);
            mToolbar.setMainTitleRightText(getString(R.string.ok));
            mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
            mToolbar.setListener(this);
        } else {
        	//分享患者时隐藏底部已选栏
            mLySelectPhoto.setVisibility(View.GONE);
        }

        contactsLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(contactsLayoutManager);
        selectedLayoutManager = new LinearLayoutManager(this);
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPhoto.setLayoutManager(selectedLayoutManager);
        selectedAdapter = new PickPhotoAdapter(selectedContacts);
        mRecyclerViewPhoto.setAdapter(selectedAdapter);
        // A tap on the strip removes that contact; clearing its select flag lets the main list
        // untick it on the next notify, and the toolbar reads "确定(3)" in blue for 3 selected or
        // plain "确定" when none remain.
        selectedAdapter.setOnItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View v, UserInfo data, int index) {
                if (selectedContacts.size() > 0) {
                    //消除选择状态，刷新界面
					data.setSelect(false);
                    selectedContacts.remove(data);
                    selectedAdapter.notifyDataSetChanged();
                    contactsAdapter.notifyDataSetChanged();
                    updatePhotoLayout();
                    refreshHeader();
                    if (selectedContacts.size() > 0) {
                        mToolbar.setMainTitleRightText("确定(" + selectedContacts.size() + ")");
                        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
                    } else {
                        mToolbar.setMainTitleRightText("确定");
                        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
                    }
                }

            }
        });
        searchLayoutManager = new LinearLayoutManager(this);
        mRecyclerSearch.setLayoutManager(searchLayoutManager);
        searchAdapter = new ContactAdapter(searchResults, existContacts);
        mRecyclerSearch.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View v, UserInfo data, int index) {
                // After toggling, clearing the field fires onTextChanged with empty text, which
                // hides the results and shows the full list again.
                toggleContact(v,data);
                mEdSearch.setText("");
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on the name over all contacts:
                // typing "Li" matches "Li Wei" but not "li wei".
                searchResults.clear();
                if (s.length() > 0) {
                    mLySearch.setVisibility(View.VISIBLE);
                    mLyContacts.setVisibility(View.GONE);
                    for (UserInfo info : contacts) {
                        if (info.getName().contains(s)) {
                            searchResults.add(info);
                        }
                    }
                    // Replaces the empty-state text set at the end of initView, so every search
                    // after the first uses this wording.
                    mTvNotData.setText("没有您想要的结果");
                    if (searchResults.size()>0) {
                        mRecyclerSearch.setVisibility(View.VISIBLE);
                        mTvNotData.setVisibility(View.GONE);
                    }else{
                        mRecyclerSearch.setVisibility(View.GONE);
                        mTvNotData.setVisibility(View.VISIBLE);
                    }
                } else {//删除完
                    mLySearch.setVisibility(View.GONE);
                    mLyContacts.setVisibility(View.VISIBLE);
                }
                // Runs on every change, including the empty-text branch, so stale results never
                // stay in the adapter.
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Delete key acts on the strip only when the search field is already empty;
                // returning false lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mEdSearch.getText().toString().length() <= 0) {
                        if (selectedContacts.size() > 0) {
                            removeLastSelected();

                        }
                    }

                }
                return false;
            }
        });
        // Called after all listeners exist, so contacts delivered by the subclass meet a fully
        // wired screen.
        loadData();
        mTvNoFriendFlag.setText("您暂无可选的好友");
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds;
        // the icon sits above the text, 20 pixels away.
        Drawable drawableIcon = ResourcesCompat.getDrawable(getResources(),R.mipmap.icon_wqhz,null);
        drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(),
                drawableIcon.getMinimumHeight());
        mTvNoFriendFlag.setCompoundDrawablePadding(20);
        mTvNoFriendFlag.setCompoundDrawables(null,drawableIcon,null,null);

        mTvNotData.setText("您暂无可选的好友");
        Drawable noDataIcon = ResourcesCompat.getDrawable(getResources(),R.mipmap.icon_wqss,null);
        noDataIcon.setBounds(0, 0, noDataIcon.getMinimumWidth(),
                noDataIcon.getMinimumHeight());
        mTvNotData.setCompoundDrawablePadding(20);
        mTvNotData.setCompoundDrawables(null,noDataIcon,null,null);

    }
    /**
     * Recomputes the sticky letter headers and redraws the decorations; it is posted so it runs
     * after the adapter change has been handled.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            headerDecoration.invalidateHeaders();
            mRecyclerView.invalidateItemDecorations();
        }

    };
    /**
     * 按删除键删除最后一个已选联系人
     */
    private void removeLastSelected() {
        if (selectedContacts.size() > 0) {
			UserInfo last = selectedContacts.get(selectedContacts.size() - 1);
            last.setDelete(!last.isDelete());
            if (!last.isDelete()) {
                last.setSelect(false);
                selectedContacts.remove(selectedContacts.size() - 1);

            }
            selectedAdapter.notifyDataSetChanged();
            contactsAdapter.notifyDataSetChanged();
            updatePhotoLayout();
            refreshHeader();
            if (selectedContacts.size() > 0) {
                mToolbar.setMainTitleRightText("确定(" + selectedContacts.size() + ")");
                mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
            } else {
                mToolbar.setMainTitleRightText("确定");
                mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
            }
		}
	}



    private void setupHeader() {
        // With no header contacts it returns early, leaving headerView and headerAdapter as they
        // were, which is null on the first call.
        if (headerContacts.size() == 0) {
            return;
        }
        headerView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.droctor_friend_head, mRecyclerView, false);
        RecyclerView headRecycler = (RecyclerView) headerView.findViewById(R.id.head_recyclerView);
        headRecycler.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new ContactAdapter(headerContacts, existContacts);
        headRecycler.setAdapter(headerAdapter);
        headerAdapter.setItemClickListener(new ItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(View v, UserInfo data, int index) {
                toggleContact(v,data);
            }
        });


    }

	/**
	 * Must run after contacts is filled: it sets the empty-state label, wires the sidebar, sorts
	 * the contacts and builds a new ContactAdapter2 with its sticky header decoration and data
	 * observer.
	 */
	public void setupContactList() {
		if (contacts.size() > 0) {
			mTvNoFriendFlag.setVisibility(View.GONE);
		} else {
			mTvNoFriendFlag.setVisibility(View.VISIBLE);
		}
		mSidebar.setTextView(mTvFloating);
		mSidebar.setOnTouchingLetterChangedListener(
				new CustomSidebar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						int position = contactsAdapter.getPositionForLetter(s.charAt(0));
						// -1 means no contact sorts under the touched letter, so the list does not
						// move.
						if (position != -1) {
							contactsLayoutManager.scrollToPositionWithOffset(position + 1, 0);
						}
					}
				}

		);

		// sortByLetter assigns each contact its sort letter first, because PinyinComparator orders
		// the contacts by those letters.
		sortedContacts = sortByLetter(contacts);
		Collections.sort(sortedContacts, new PinyinComparator());
		setupHeader();
		contactsAdapter = new ContactAdapter2(headerView, sortedContacts, existContacts);
		mRecyclerView.setAdapter(contactsAdapter);
		headerDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(contactsAdapter);
		// Any later data change on the adapter triggers a header refresh through
		// ContactsDataObserver.
		contactsAdapter.registerAdapterDataObserver(new ContactsDataObserver());
		mRecyclerView.addItemDecoration(headerDecoration);
		contactsAdapter.setOnItemClickListener(this);

	}

	/**
	 * Posts refreshRunnable on every change, range change, insertion or removal, so the sticky
	 * headers follow the data.
	 */
	class ContactsDataObserver extends RecyclerView.AdapterDataObserver {
		@Override
		public void onChanged() {
			if (refreshRunnable != null) {
				mRecyclerView.post(refreshRunnable);
			}
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {

			if (refreshRunnable != null) {
				mRecyclerView.post(refreshRunnable);
			}
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {

			if (refreshRunnable != null) {
				mRecyclerView.post(refreshRunnable);
			}
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {

			if (refreshRunnable != null) {
				mRecyclerView.post(refreshRunnable);
			}
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Before contacts load there is no decoration to refresh.
        if (headerDecoration != null) {
            headerDecoration.invalidateHeaders();
            mRecyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void onItemClick(View v, UserInfo data, int index) {
        // Taps on the main list go through the same path as taps from the header and the search
        // results.
        toggleContact(v,data);
    }

    /**
     * 选择好友
     *
     * @param item
     */
    private void toggleContact(View v, UserInfo item) {
        //分享患者时不能勾选；已在群里的成员点击无效
		if (entryType != PickContactsActivity.MODE_SHARE_PATIENT) {
			// Linear scan of existContacts by uid: for example, if "u1" is already in the group,
			// tapping u1 changes nothing.
			boolean flag = false;
			for (String info : existContacts) {
				if(info.equals(item.getUid())){
					flag = true;
					break;
				}
			}
			if(flag){
				return;
			}
			// The tapped row's checkbox decides the outcome, so v must be a row view that contains
			// contact_item_checkbox; toggling it from checked means remove, and from unchecked
			// means add.
			CheckBox checkBox = (CheckBox) v.findViewById(R.id.contact_item_checkbox);
			checkBox.toggle();
			//通过删除标识判断删除
			item.setDelete(false);
			// The delete flag was just cleared, so a mark left pending by removeLastSelected does
			// not carry over to this contact.
			if (checkBox.isChecked()) {
				selectedContacts.add(item);
				selectedCount++;
			} else {
				selectedContacts.remove(item);
				selectedCount--;
			}
			updatePhotoLayout();
			if(selectedContacts.size() > 0){
				// Scrolls the strip so the newest selection is visible.
				mRecyclerViewPhoto.smoothScrollToPosition(selectedContacts.size()-1);
			}
			selectedAdapter.notifyDataSetChanged();
			searchAdapter.notifyDataSetChanged();
			contactsAdapter.notifyDataSetChanged();
			refreshHeader();

			if (selectedContacts.size() > 0) {
				mToolbar.setMainTitleRightText("确定(" + selectedContacts.size() + ")");
				mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
			} else {
				mToolbar.setMainTitleRightText("确定");
				mToolbar.setMainTitleRightColor(getResources().getColor(R.color.del_bule));
			}
		} else {
			//分享患者给好友，弹出分享对话框
			new PatientShareDialog(mContext, item, patientInfo, null).show();
		}

    }

    /**
     * 选择联系人后动态布局
     */
    private void updatePhotoLayout() {
        if (selectedContacts.size() > 0) {
            mImgSearchIcon.setVisibility(View.GONE);
        } else {
            mImgSearchIcon.setVisibility(View.VISIBLE);
        }
        // Width here is the strip's last laid-out width; once it reaches the display width minus
        // 300 pixels (780 on a 1080-pixel display) the container is fixed to that width, otherwise
        // it wraps its content.
        if (mRecyclerViewPhoto.getWidth() >= DisplayUtil.getDisplayWidth(this) - 300) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mRecyclerViewPhoto.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mLyPhoto.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mLyPhoto.setLayoutParams(layoutParams);
        }
    }

    /**
     * 排序
     *
     * @param list
     */
    private List<UserInfo> sortByLetter(List<UserInfo> list) {
        // Each contact's sort letter is the first pinyin character of its name in upper case: a
        // name whose pinyin starts with "w" gets "W", and one starting with a digit gets "#"; the
        // same objects are returned in a new list.
        List<UserInfo> mDateList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
			UserInfo userInfo = list.get(i);
            //取名字转换后的首字符并转成大写
            String data = PinyinUtils.ccs2Pinyin(userInfo.getName())
                    .substring(0, 1).toUpperCase();
            //判断是否为字母
            if (data.matches("[A-Z]")) {
                userInfo.setSortLetters(data.toUpperCase());

            } else {
                userInfo.setSortLetters("#");
            }
            mDateList.add(userInfo);
        }
        return mDateList;

    }

    private void refreshHeader() {
    	// headerAdapter exists only when setupHeader built a header.
    	if(headerAdapter != null){
			headerAdapter.notifyDataSetChanged();
		}
    }




    /**
     * Subclasses fill contacts and then call setupContactList; initView calls this once, after its
     * listeners are in place.
     */
    public abstract void loadData();
}
