/*
 * Shows a list of image URIs full screen in a swipeable pager with a circle indicator, starting at
 * a chosen index. start packs the list and index into the Intent, and initView reads them back. If
 * the list is missing or empty, initView logs and returns before the pager gets an adapter. Each
 * page is a PhotoDraweeView whose Fresco request is built only once the view's size is known, so
 * the image is decoded at page size. A tap on a photo closes the activity, and the right toolbar
 * action opens SignActivity.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.MultiTouchViewPager;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.blankj.utilcode.utils.BarUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class SignPhotoActivity extends BaseActivity {

    /**
     * 图片
     */
    public static final String EXTRA_URIS = "PARAM_URIS";
    /**
     * 默认预览
     */
    public static final String EXTRA_DEFAULT_SELECT = "PARAM_DEFAULT_SELECT";

    /**
     * Filled from the Intent in initView; the adapter reads it for the page count and for each
     * page's URI.
     */
    private List<String> uris;
    /**
     * Index of the page shown first; 0 when the extra is absent.
     */
    private int defaultSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_sign_photo);
    }


    @Override
    public void initView() {
        if(getIntent().hasExtra(EXTRA_URIS)){
            // Unchecked cast; start stores the list as a Serializable extra.
            uris = (List<String>) getIntent().getSerializableExtra(EXTRA_URIS);
            defaultSelect=getIntent().getIntExtra(EXTRA_DEFAULT_SELECT,0);
        }

        if (uris == null || uris.size() == 0) {
            LogUtils.e("dev-----没有数据！");
            return;
        }

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        MultiTouchViewPager pager = (MultiTouchViewPager) findViewById(R.id.view_pager);

        pager.setAdapter(new PhotoPagerAdapter());
        indicator.setViewPager(pager);
        // Tints the status bar black to match the viewer.
        BarUtils.setColor(this, ResourcesCompat.getColor(getResources(), android.R.color.black, getTheme()));
        // An index past the end is ignored; for example, one URI with defaultSelect 3 leaves the
        // pager on page 0.
        if (defaultSelect < uris.size()) {
            pager.setCurrentItem(defaultSelect);
        }
        getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        getToolbar().setMainTitleRightText("新建");
        setToolbarTitle("我的签名");
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // Opens SignActivity and then closes this viewer straight away.
        startActivityForResult(new Intent(mContext, SignActivity.class), 0);
        finish();
    }

    public static void start(Context from, List<String> uris, int defaultSelect) {
        Intent intent = new Intent(from, SignPhotoActivity.class);
        // The cast needs a Serializable list at runtime, such as the ArrayList the fragment
        // builds; any other List type throws ClassCastException.
        intent.putExtra(EXTRA_URIS,( Serializable ) uris);
        intent.putExtra(EXTRA_DEFAULT_SELECT, defaultSelect);
        from.startActivity(intent);
    }


    //ViewPage
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoDraweeView photoView = (PhotoDraweeView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_image_viewpager, container, false);
            //设置宽高
            SizeUtils.forceGetViewSize ( photoView, new SizeUtils.onGetSizeListener () {
                @Override
                public void onGetSize( View view ) {
                    // Built inside the size callback so the measured width and height can serve as
                    // ResizeOptions, which makes Fresco decode at page size rather than full
                    // bitmap size.
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(uris.get(position)))
                            .setResizeOptions ( new ResizeOptions( view.getMeasuredWidth (), view.getMeasuredHeight () ) )
                            .build();

                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(photoView.getController())
                            .setImageRequest(imageRequest)
                            .setControllerListener(new BaseControllerListener < ImageInfo > () {

                                @Override
                                public void onFinalImageSet( String id, ImageInfo imageInfo,
                                                                     Animatable anim ) {
                                    onImageLoaded(id ,imageInfo ,anim );
                                }



                                // Calls the base handler, then gives photoView the decoded image's
                                // width and height; a null imageInfo skips the update.
                                public void onImageLoaded(String id, ImageInfo imageInfo, Animatable anim) {
                                    super.onFinalImageSet(id, imageInfo, anim);

                                    if (imageInfo != null) {
                                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                                    }
                                }
                            })
                            .build();
                    photoView.setController(controller);
                }
            });

            // An addView failure is only printed, and the page view is still returned to the
            // adapter.
            try {
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoView.setOnLongClickListener ( new View.OnLongClickListener () {
                @Override
                public boolean onLongClick( View v ) {
                    LogUtils.e ( "---->>>", "图片长按选择事件---保存本地操作:" + uris.get ( position ) );
                    // Returning false leaves the long press unconsumed; the handler only logs the
                    // URI.
                    return false;
                }
            } );

            //单击退出
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {

                    // A single tap anywhere on the photo closes the viewer.
                    finish();
                }
            });
            return photoView;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
