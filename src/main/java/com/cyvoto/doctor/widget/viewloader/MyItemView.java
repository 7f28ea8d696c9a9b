/*
 * A reusable settings-style row: it inflates a shared item layout into itself, binds its child
 * views to public fields, and offers setters for a left icon and text, a description, right text,
 * a right arrow or icon, a count badge and a second right image loaded from a URL or local path.
 * Callers create the view, then call the setters in any order; each setter that fills a view also
 * makes it visible.
 */
package com.cyvoto.doctor.widget.viewloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.widget.customview.BNCountView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyItemView extends FrameLayout {

    @BindView(R.id.myitem_img_left)
    public ImageView mImgLeft;
    @BindView(R.id.myitem_tv_left)
    public TextView mTvLeft;
    @BindView(R.id.myitem_tv_desc)
    public TextView mTvDesc;
    @BindView(R.id.myitem_tv_right)
    public TextView mTvRight;
    @BindView(R.id.myitem_img_right)
    public ImageView mImgRight;
    @BindView(R.id.myitem_ly_main)
    public LinearLayout mLyMain;
    @BindView(R.id.contact_head_tv_Count)
    public BNCountView mTvCount;
    @BindView(R.id.myinfo_img_sec_right)
    public SimpleDraweeView mImgSecright;

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this FrameLayout makes the layout's views children of this view, so the
        // binding on the next line can find them; binding before inflating would leave the fields
        // unset.
        LayoutInflater.from(context).inflate(R.layout.item_my_common, this, true);
        ButterKnife.bind(this);
    }

    public void setLeftImage(int resId) {
        mImgLeft.setVisibility(VISIBLE);
        mImgLeft.setImageResource(resId);
    }

    public void setRightImage(int resId) {
        // Zero means no image: INVISIBLE still reserves the icon's space, whereas setNext(false)
        // uses GONE to drop it.
        if (resId == 0) {
            mImgRight.setVisibility(INVISIBLE);
        } else {
            mImgRight.setVisibility(VISIBLE);
            mImgRight.setImageResource(resId);
        }
    }

    public void setNext(boolean bShow) {
        if (bShow) {
            setRightImage(R.mipmap.ico_my_right);
        } else {
            mImgRight.setVisibility(GONE);
        }
    }

    public void setLeftText(String text) {
        mTvLeft.setVisibility(VISIBLE);
        mTvLeft.setText(text);
    }

    public void setDescViewVisible(boolean visible) {
        mTvDesc.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDescText(boolean isApplying) {
        int resId = isApplying ? R.string.my_applaying : R.string.my_applay;
        mTvDesc.setText(resId);
    }

    public void setRightText(String text) {
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setText(text);
    }

    /**
     * textColor is a color resource id resolved through the resources here, not an ARGB value.
     */
    public void setRightViewTextColor(int textColor) {
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setTextColor(getContext().getResources().getColor(textColor));

    }

    public void setCountText(String text) {
        mTvCount.setText(text);
        mTvCount.setVisibility(VISIBLE);
    }

    public void setCountSize() {
        ViewUtils.setViewSizeWithDp(mTvCount, 10, 10);
    }

    public void setRightSecImg(String imgUrl) {
        if (imgUrl != null) {
            mImgSecright.setVisibility(VISIBLE);
            if (imgUrl.contains("http")) {
                ImageLoader.setImage(imgUrl, mImgSecright);
            } else {
                ImageLoader.setImage("file://" + imgUrl, mImgSecright);
            }
        }
    }
}
