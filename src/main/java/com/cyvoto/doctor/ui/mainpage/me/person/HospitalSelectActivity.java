/*
 * Lets the user pick a hospital. Province and region lists narrow the hospital list, a search box
 * queries by text, and the device location seeds the first query. Tapping a hospital returns it to
 * the caller through setResult, or, when the launch extra asks for an update, first saves it to
 * the user profile with editUser and returns only if that succeeds. The list click handlers, the
 * adapters and the animations all share listExpanded, selectedProvince and selectedArea. Locality
 * and adminArea come from a location lookup and feed later searches. Location permission is
 * requested last in initView, after every adapter is attached, because the location callbacks
 * write into middleAdapter.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cache.InfoCache;
import com.storage.StorageDirs;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.AreaInfos;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.LocationUtils;
import com.blankj.utilcode.utils.LogUtils;

import java.util.List;

@permissions.dispatcher.RuntimePermissions
public class HospitalSelectActivity extends BaseActivity {

    /**
     * Key for a boolean launch extra; true makes a tapped hospital be saved to the user profile
     * before the activity returns it.
     */
    public static String EXTRA_POST = "BUNDLE_POST";

    /**
     * Key under which the chosen hospital's AreaInfo is put into the result Intent.
     */
    public static String EXTRA_HOSPITAL = "BUNDLE_HOSPITAL";

    @BindView(R.id.hos_tv_slocal)
    TextView mTvSlocal;

    @BindView(R.id.hos_list_left)
    ListView mListLeft;

    @BindView(R.id.hos_list_right)
    ListView mListRight;

    @BindView(R.id.hos_list_middle)
    ListView mListMiddle;

    @BindView(R.id.hos_search)
    BNSearchView mSearch;

    @BindView(R.id.hos_img_list)
    ImageView mImgList;

    // 省市列表的 Adaper
    AreaAdapter leftAdapter = new AreaAdapter();

    /**
     * Holds the regions of selectedProvince; it is emptied whenever the picker collapses and
     * refilled from selectedProvince when it slides back in.
     */
    private AreaAdapter rightAdapter = new AreaAdapter();

    /**
     * Holds hospital results from whichever of the three queries answered last: search, region tap
     * or location.
     */
    private AreaAdapter middleAdapter = new AreaAdapter();

    /**
     * Province tree for the left list; it stays null if the cache is not ready yet, until the
     * InfoCache callback fills it.
     */
    AreaInfos areaInfos;

    // 医院的接口
    private DoctorApi2 hospitalApi = new DoctorApiImpl2();

    // 更新用户信息
    private boolean updateUserInfo = false;

    // 用户的接口
    private DoctorApi2 userApi = new DoctorApiImpl2();

    private AreaInfo selectedProvince; //被选中的省

    /**
     * Set only by a tap on the right list; its id scopes text searches, and null searches without
     * an area id.
     */
    private AreaInfo selectedArea; //被选中的地区

    /**
     * Created only when there is no cached fix and location is enabled; kept in a field so that
     * onDestroy can release it.
     */
    private AMapLocationClient locationClient = null;

    private String locality;//当前所属城市

    private String adminArea;//当前所属省份

    /**
     * True while the province and region lists are shown, false while the hospital list is shown.
     */
    private boolean listExpanded = false;

    public static void start(Context context, int requestCode) {
        start(context, requestCode, false);
    }

    /**
     * The cast means the context must be an Activity; the result arrives in that activity's
     * onActivityResult under requestCode.
     */
    public static void start(Context context, int requestCode, boolean update) {
        Intent intent = new Intent(context, HospitalSelectActivity.class);
        intent.putExtra(EXTRA_POST, update);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_hospital_select);
    }

    @Override
    public void initView() {
        // Read first because the hospital-list click handler depends on it.
        updateUserInfo = getIntent().getBooleanExtra(EXTRA_POST, false);
        // When the cache is not loaded this returns null, and the callback later copies
        // InfoCache.areaInfos into the left list; the null check keeps the callback from redoing
        // work the direct result already did.
        areaInfos = InfoCache.getAreaInfos(new InfoCache.Callback() {
            @Override
            public void onCallback() {
                if (areaInfos == null) {
                    areaInfos = InfoCache.areaInfos;
                    if (areaInfos != null) {
                        leftAdapter.setItems(areaInfos.getList());
                    }
                }
            }
        });
        //设置搜索框的参数
        mSearch.mRootView.setBackgroundColor(getResources().getColor(R.color.white));
        mSearch.mEdInput.setBackgroundDrawable(null);
        mSearch.mEdInput.setHint("搜索医院");
        // An 8 dp padding converted to pixels, e.g. density 3 gives 24 px.
        mSearch.mEdInput.setCompoundDrawablePadding((int) (8 * StorageDirs.density));
        mSearch.setHidenCancel(true);
        mSearch.setSearchListener(new DialogActionListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(String content) {
                // Null or empty search text becomes "", so the query sends an empty string rather
                // than null.
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                // Collapsing the picker makes the hospital list visible again once the animation
                // ends; the second call in onSuccess is a no-op if the list is already collapsed.
                setListExpanded(false);
                // Scopes the search by the selected region id (null if none) and by the last
                // located province and city; no coordinates are sent.
                hospitalApi.getOrganizations((selectedArea == null) ? null : selectedArea.getId(), content, adminArea, locality, null, null, new TypedCallback<AreaInfos>() {
                    @Override
                    public void onSuccess(AreaInfos data, String tag, String msg) {
                        setListExpanded(false);
                        middleAdapter.setItems(data.getList());
                    }

                    @Override
                    public void onFailed(String tag, String msg, String failDetail) {
                        ToastUtils.showShortToast("获取医院信息失败");
                    }
                });
            }
        });

        getToolbar().setMainTitle("选择医院");
        mListMiddle.setAdapter(middleAdapter);
        middleAdapter.bgColor = Color.WHITE;

        mListLeft.setAdapter(leftAdapter);
        leftAdapter.bgColor = mContext.getResources().getColor(R.color.common_bg_gray);

        mListRight.setAdapter(rightAdapter);
        rightAdapter.bgColor = Color.WHITE;

        // Covers the case where the cache answered directly; the adapter is already attached, so
        // the rows appear at once.
        if (areaInfos != null) {
            leftAdapter.setItems(areaInfos.getList());
        }

        mListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder is the tag set in getView; tapping the province that is already
                // selected does nothing.
                AreaViewHolder holder = (AreaViewHolder) view.getTag();
                if (holder.area != selectedProvince) {
                    selectedProvince = holder.area;
                    rightAdapter.setItems(selectedProvince.getChildren());
                    // Redraws the left list so that getView highlights the newly selected
                    // province.
                    leftAdapter.notifyDataSetChanged();
                    animateRightList(true, null);
                }
            }
        });

        mListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading indicator stays up until either callback hides it.
                showLoading();
                AreaInfo area = ((AreaViewHolder) view.getTag()).area;
                mTvSlocal.setText(area.getName());
                selectedArea = area;
                hospitalApi.searchOrganizations(area.getId(), null, new TypedCallback<AreaInfos>() {

                    @Override
                    public void onSuccess(AreaInfos data, String tag, String msg) {
                        hideLoading();
                        setListExpanded(false);
                        middleAdapter.setItems(data.getList());
                    }

                    @Override
                    public void onFailed(String tag, String msg, String failDetail) {
                        hideLoading();
                        ToastUtils.showShortToast("获取医院信息失败");
                    }
                });
            }
        });
        // Either returns the tapped hospital at once, or, in update mode, saves it as the user's
        // organisation first.
        mListMiddle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AreaViewHolder holder = (AreaViewHolder) view.getTag();
                if (!updateUserInfo) {
                    returnResult(holder);
                } else {
                    UserInfo info = new UserInfo();
                    info.setOrgName(holder.area.getName());
                    info.setOrgId(holder.area.getId());
                    showLoading();
                    // On failure the screen stays open and the server's failDetail is shown, so
                    // the user can pick again.
                    userApi.editUser(info, new TypedCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo data, String tag, String msg) {
                            hideLoading();
                            returnResult(holder);
                        }

                        @Override
                        public void onFailed(String tag, String msg, String failDetail) {
                            hideLoading();
                            ToastUtils.showShortToast(failDetail);
                        }
                    });
                }

            }
        });
        // Delegates to HospitalSelectPermissions; requestLocation below is the method marked as
        // needing fine location.
        HospitalSelectPermissions.requestLocationPermission(this);
    }

    /**
     * Highlights the chosen row, puts its AreaInfo into the result Intent under EXTRA_HOSPITAL and
     * closes with RESULT_OK.
     */
    public void returnResult(AreaViewHolder holder) {
        holder.applyState(true, this);
        Intent inter = new Intent();
        inter.putExtra(EXTRA_HOSPITAL, holder.area);
        setResult(RESULT_OK, inter);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permission helper so that a granted request can reach
        // requestLocation.
        HospitalSelectPermissions.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Picks the most accurate last known fix across all enabled providers, turns it into an
     * Address and loads nearby hospitals; it falls back as described below.
     */
    @permissions.dispatcher.NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void requestLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // This return leaves the whole method, so without either location permission no
            // fallback and no hospital query happen.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null) {
                // A smaller getAccuracy value means a tighter radius, so a 20 m fix replaces a 50
                // m one.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }
        LogUtils.e("tag_bestlocation", bestLocation + "");
        // With no cached fix, this falls back to a one-shot AMap request when LocationUtils.isLocationEnabled() is true, and
        // otherwise to fixed coordinates.
        if (bestLocation != null) {
            Address ad = LocationUtils.getAddress(bestLocation.getLatitude(), bestLocation.getLongitude());
            loadHospitalsByAddress(ad);
        } else {
            if (LocationUtils.isLocationEnabled()) {
                locationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                // A one-shot request, so the listener is expected to fire once and the client is
                // not stopped here.
                option.setOnceLocation(true);
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        Address ad = LocationUtils.getAddress(amapLocation.getLatitude(), amapLocation.getLongitude());
                        loadHospitalsByAddress(ad);
                    }
                });
                locationClient.startLocation();
            } else {
                Address ad = LocationUtils.getAddress(39.923011779785156, 116.4180679321289);
                loadHospitalsByAddress(ad);
            }
        }
    }

    /**
     * Records locality and admin area for later searches, shows the city and queries hospitals
     * near the address; a null address does nothing.
     */
    private void loadHospitalsByAddress(Address ad) {
        LogUtils.e("tag_location_address", ad + "");
        if (ad != null) {
            mTvSlocal.setText(ad.getLocality());
            locality = ad.getLocality();
            adminArea = ad.getAdminArea();
            // Area id and search text are sent as empty strings; the coordinates are sent as
            // decimal strings, built by appending "".
            hospitalApi.getOrganizations("", "", ad.getAdminArea(), ad.getLocality(), ad.getLongitude() + "", ad.getLatitude() + "", new TypedCallback<AreaInfos>() {
                @Override
                public void onSuccess(AreaInfos data, String tag, String msg) {
                    hideLoading();
                    setListExpanded(false);
                    middleAdapter.setItems(data.getList());
                }

                @Override
                public void onFailed(String tag, String msg, String failDetail) {
                    hideLoading();
                    ToastUtils.showShortToast("获取医院信息失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if the AMap fallback ran.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.hos_ly_list)
    public void onListTouch() {
        // Each tap flips between the province picker and the hospital list.
        setListExpanded(!listExpanded);
    }

    // 设置医院列表的展开和收起
    private void setListExpanded(boolean expanded) {
        // Does nothing when the lists are already in the requested state, so repeated collapse
        // calls from callbacks are harmless.
        if (expanded != listExpanded) {
            listExpanded = !listExpanded;
            // Both picker lists are made visible in either direction so that the collapse
            // animation has something to slide; the hospital list stays hidden until that
            // animation ends.
            mListLeft.setVisibility(View.VISIBLE);
            mListRight.setVisibility(View.VISIBLE);
            mListMiddle.setVisibility(View.GONE);
            // The arrow icon shows down-more while expanded and up-more while collapsed.
            mImgList.setImageBitmap(BitmapFactory.decodeResource(getResources(), expanded ? R.mipmap.icon_downmore : R.mipmap.icon_upmore));
            animateList(expanded);
        }
    }

    /**
     * Expanding slides the left list down from one own-height above into place over 500 ms, then
     * slides the regions in. Collapsing slides it up by its own height and, at the end, shows
     * hospitals and hides both pickers. fillAfter keeps the end position.
     */
    private void animateList(boolean expanded) {
        if (expanded) {
            Animation at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);

            at.setDuration(500);
            at.setFillAfter(true);
            at.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateRightList(true, null);

                }
            });
            mListLeft.clearAnimation();
            mListLeft.startAnimation(at);
        } else {
            Animation at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);

            at.setDuration(500);
            at.setFillAfter(true);
            at.setAnimationListener(new BaseAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mListMiddle.setVisibility(View.VISIBLE);
                    mListLeft.setVisibility(View.GONE);
                    mListRight.setVisibility(View.GONE);
                }
            });

            mListLeft.clearAnimation();
            mListLeft.startAnimation(at);
            // The regions are cleared at once on collapse; the next expand refills them from
            // selectedProvince.
            rightAdapter.setItems(null);
        }
    }

    /**
     * Only acts when expand is true: it reloads the selected province's regions and plays a 300 ms
     * layout animation sliding each row in from one row-width to the right.
     */
    private void animateRightList(Boolean expand, BaseAnimationListener listener) {
        if (expand) {
            Animation at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

            at.setDuration(300);
            at.setFillAfter(true);
            if (selectedProvince != null) {
                rightAdapter.setItems(selectedProvince.getChildren());
            }
            LayoutAnimationController controller = new LayoutAnimationController(at);
            mListRight.setLayoutAnimation(controller);
            mListRight.startLayoutAnimation();
        }
    }

    /**
     * Row holder stored as the view tag; the click handlers read the bound AreaInfo from it rather
     * than from the adapter.
     */
    public static class AreaViewHolder {

        public TextView nameView;

        public View selectView;

        public AreaInfo area;

        /**
         * Selected rows get a blue marker, a transparent name background and white text;
         * unselected rows get a gray background, a line-coloured marker and dark text.
         */
        public void applyState(boolean selected, Context context) {
            if (selected) {
                selectView.setBackgroundColor(context.getResources().getColor(R.color.btn_blue_bg_hl));
                nameView.setBackgroundColor(Color.TRANSPARENT);
                nameView.setTextColor(Color.WHITE);
            } else {
                nameView.setBackgroundColor(context.getResources().getColor(R.color.common_bg_gray));
                selectView.setBackgroundColor(context.getResources().getColor(R.color.common_bg_line));
                nameView.setTextColor(context.getResources().getColor(R.color.common_font_dark_black));
            }
        }
    }

    /**
     * Empty start and repeat callbacks, so subclasses only implement onAnimationEnd.
     */
    abstract class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * One adapter class serves all three lists; bgColor is set per list in initView, and only
     * leftAdapter applies selection state.
     */
    class AreaAdapter extends BaseAdapter {

        private List<AreaInfo> items;

        public int bgColor;

        /**
         * Replaces the list reference and redraws; passing null shows an empty list, since
         * getCount then returns 0.
         */
        public void setItems(List<AreaInfo> items) {
            this.items = items;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaViewHolder eva;
            if (convertView == null) {
                convertView = LayoutInflater.from(HospitalSelectActivity.this).inflate(R.layout.item_select_area, null, false);
                eva = new AreaViewHolder();
                eva.nameView = (TextView) convertView.findViewById(R.id.hos_tv_name);
                eva.selectView = convertView.findViewById(R.id.hos_select);
                convertView.setTag(eva);
            } else {
                eva = (AreaViewHolder) convertView.getTag();
            }
            AreaInfo area = items.get(position);
            eva.area = area;
            eva.nameView.setText(area.getName());
            eva.nameView.setBackgroundColor(bgColor);
            // The second margin argument is 1 for the first row and 0 for the rest; it is set on
            // every bind, so recycled rows are reset.
            ViewUtils.setViewMarginWidthDP(eva.nameView, -1, position == 0 ? 1 : 0, -1, -1);
            // 左侧省份列表标出被选中的省份
            if (this == leftAdapter) {
                // Matches the province by reference, so only the exact object stored in
                // selectedProvince is highlighted.
                eva.applyState(area != selectedProvince ? false : true, HospitalSelectActivity.this);
            }
            return convertView;
        }
    }

}
