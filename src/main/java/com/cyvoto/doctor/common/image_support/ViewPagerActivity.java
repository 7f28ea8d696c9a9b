/*
 * startActivity packs the list and the start page into the Intent. initView unpacks them, gives
 * PhotoAdapter the list and keeps the "n/total" label in step with the pager through showIndex.
 * uris is set once in initView and shared by the adapter and the label, so both always agree on
 * the count.
 */
package com.cyvoto.doctor.common.image_support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.widget.MultiTouchViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Full-screen preview of pictures (URLs or file URIs), one per page, opened at the given
 * position, with "n/total" above. A tap on the picture closes it. Without pictures it shows an
 * empty pager.
 */
public class ViewPagerActivity extends BaseActivity {

    private static final String EXTRA_URIS = "EXTRA_URIS";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    private List<String> uris;
    private TextView indexView;

    public static void startActivity(Context context, List<String> uris, int position) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        // The list is copied into an ArrayList because this Intent extra takes only that type. A
        // null list adds no extra, and the screen then opens empty.
        if (uris != null) {
            intent.putStringArrayListExtra(EXTRA_URIS, new ArrayList<>(uris));
        }
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an Activity needs a new task, or Android
        // refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_view_pager);
    }

    @Override
    public void initView() {
        uris = getIntent().getStringArrayListExtra(EXTRA_URIS);
        if (uris == null) {
            uris = new ArrayList<>();
        }
        hideToolbar();
        indexView = (TextView) findViewById(R.id.view_pager_index);
        MultiTouchViewPager pager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Out-of-range positions are ignored and the first page shows, e.g. 5 with three pictures
        // opens on "1/3". Position 0 needs no move.
        if (position > 0 && position < uris.size()) {
            pager.setCurrentItem(position);
        }
        // Sets the label for the opening page, because page 0 gets no page-selected callback.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label counts pages from 1, e.g. position 2 of five reads "3/5".
        indexView.setText(uris.isEmpty() ? "" : (position + 1) + "/" + uris.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching, so that it can be added below with full-size
            // layout params.
            PhotoDraweeView photoView = (PhotoDraweeView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_image_viewpager, container, false);
            ImageLoader.setImage(uris.get(position), photoView);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
}
