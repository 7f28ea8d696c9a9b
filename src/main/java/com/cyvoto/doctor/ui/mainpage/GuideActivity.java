/*
 * Shows a swipeable onboarding sequence of full-screen images with a dot indicator, and offers a
 * jump control on the last page that leaves the guide. The pager adapter inflates one page view
 * per position and returns that view as its own key. The jump handler stores a false flag in Hawk
 * storage, then opens login or the main page depending on the current session, and closes this
 * activity.
 */
package com.cyvoto.doctor.ui.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends AppCompatActivity {

    public static final String FIRST_LAUNCH_KEY = "is_first";
    /**
     * Page order follows array order; the array length sets the page count, and its last index
     * decides where the jump control appears.
     */
    private int[] guideImages = new int[] { R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4 };

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; initView then relies on those fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mViewPager.setAdapter(new GuidePagerAdapter());
        // Each indicator dot is 10dp wide and high, converted to pixels for this screen.
        mIndicator.configureIndicator(DisplayUtil.dip2px(this, 10.0F), DisplayUtil.dip2px(this, 10.0F), -1, R.animator.scale_with_alpha, 0, R.mipmap.icon_lunbo_selected, R.mipmap.icon_lunbo_normal);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Back presses are ignored, so the guide can only be left through the jump control on the last
     * page.
     */
    @Override
    public void onBackPressed() {
        //cancel back event
    }

    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This identity check works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_item, container, false);
            ImageView imgView = (ImageView) rootView.findViewById(R.id.guide_img_avatar);
            final TextView jumpView = (TextView) rootView.findViewById(R.id.guide_tv_jump);
            // With four images only position 3 shows the jump control; every other page hides it
            // with GONE.
            if (position == guideImages.length - 1) {
                jumpView.setVisibility(View.VISIBLE);
            } else {
                jumpView.setVisibility(View.GONE);
            }

            imgView.setImageResource(guideImages[position]);

            jumpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });

            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return rootView;
        }

        private void finishGuide() {
            UserInfo currentUser = UserSession.getInstance().getUser();
            // The flag is written before routing, so it is stored whichever screen opens next.
            Hawk.put(FIRST_LAUNCH_KEY, Boolean.valueOf(false));
            // A missing user, uid or sskey each counts as not logged in and leads to the login
            // screen.
            if (currentUser == null || currentUser.getUid() == null || currentUser.getSskey() == null) {
                Intent loginIntent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                MainPageActivity.start2(GuideActivity.this);
            }
            // Both branches finish the guide, so it does not stay on the back stack.
            finish();
        }
    }
}
