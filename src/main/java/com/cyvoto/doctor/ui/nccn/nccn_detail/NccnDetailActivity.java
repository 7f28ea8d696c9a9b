/*
 * Shows a guideline PDF, named by the NccnInfo passed in the Intent, in a full-screen MuPDF reader
 * inside a drawer layout. Pages can be changed with the seek bar, the arrow buttons, in-document
 * links, or the catalog drawer fragment, which posts IntHolder events over EventBus. Most jumps
 * record the page being left, so a "return to previous page" label can take the reader back. The
 * catalog list comes from PdfDownloader, or from the presenter through showCatalog when nothing is
 * cached. It maps each page index to a chapter name. The displayed page is saved to UserCache
 * under the PDF path in onPause and restored in initView, which needs core to have been opened
 * first in onCreate.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.internal.ForegroundLinearLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.artifex.mupdflib.FilePicker;
import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFPageAdapter;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.OnPdfEventListener;
import com.artifex.mupdflib.PDFPreviewGridActivityData;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.cache.PdfDownloader;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.NccnInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.nccn.IntHolder;
import com.blankj.utilcode.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NccnDetailActivity extends BaseMvpActivity implements FilePicker.FilePickerSupport,
        OnPdfEventListener, NccnDetailView {
    /**
     * Extra key for the serialized NccnInfo. start writes it and onCreate reads it back; the whole
     * extras bundle is also handed to the drawer fragment as its arguments.
     */
    public static String EXTRA_NCCN_INFO = "NCCNINFO";
    MuPDFReaderView      readerView;
    MuPDFPageAdapter     pageAdapter;
    /**
     * 当前阅读的pdf信息
     */
    NccnInfo             nccnInfo;
    /**
     * Opened PDF; null if opening failed or after onDestroy, which is why the navigation and save
     * methods check it before use.
     */
    private MuPDFCore        core;
    /**
     * top和bottom是否显示
     */
    private boolean          controlsShown;
    /**
     * 链接的原
     */
    private int              linkSourcePage;
    /**
     * 链接的目标
     */
    private int              linkTargetPage;
    @BindView(R.id.drawer_layout)
    DrawerLayout             mDrawerLayout;
    @BindView(R.id.layout_left_menu_container)
    FrameLayout              mLayoutLeftMenuContainer;
    @BindView(R.id.ivbtn_left)
    ImageButton              mIvbtnLeft;
    @BindView(R.id.ivbtn_right)
    ImageButton              mIvbtnRight;
    @BindView(R.id.seekbar)
    SeekBar                  mSeekbar;
    @BindView(R.id.tv_progress_remind)
    TextView                 mTvProgressRemind;
    @BindView(R.id.layout_top)
    View                     mLayoutTop;
    @BindView(R.id.layout_bottom)
    View                     mLayoutBottom;
    @BindView(R.id.pdf_container)
    FrameLayout              mPdfContainer;
    @BindView(R.id.layout_operate)
    ForegroundLinearLayout   mLayoutOperate;
    @BindView(R.id.tv_last_read_progress)
    TextView                 mTvLastReadProgress;
    @BindView(R.id.tv_character_name)
    TextView                 mTvCharacterName;
    /**
     * Catalog entries indexed by 0-based page index; stays null until PdfDownloader or showCatalog
     * supplies a list.
     */
    private List<NccnInfo>   nccnInfoList;         // 目录

    /**
     * onCreate calls getName on the extra without a null check, so callers must pass a non-null
     * NccnInfo.
     */
    public static void start(Context context, NccnInfo nccnInfo) {
        Intent intent = new Intent(context, NccnDetailActivity.class);
        intent.putExtra(EXTRA_NCCN_INFO, nccnInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_nccn_detail);
        // Registration comes before the early finish below, and onDestroy always unregisters, so
        // the two calls stay paired even when the PDF fails to open.
        EventBus.getDefault().register(this);
        // Binds the annotated views after setContentView so they exist; initView and every click
        // handler depend on these fields.
        ButterKnife.bind(this);

        nccnInfo = (NccnInfo) getIntent().getSerializableExtra(EXTRA_NCCN_INFO);
        setToolbarTitle(nccnInfo.getName());

        // openDocument also sets the core field itself. A null result finishes the activity before
        // any view or reader is created.
        core = openDocument(nccnInfo.getPdfPath());
        if (core == null) {
            finish();
            return;
        }
        // With no cached catalog, the presenter loads it asynchronously and calls showCatalog;
        // until then updateCharacterName leaves the chapter name unchanged.
        nccnInfoList = PdfDownloader.loadNccnInfo(nccnInfo.getId());
        if (nccnInfoList == null) {
            ((NccnDetailPresenter) mPresenter).loadCatalog(nccnInfo.getId());
        }

        initView();
        updateLeftMenuWidth();

        NccnLeftMenuFragment fragment = NccnLeftMenuFragment.newInstance();
        // Reuses the activity's extras, so the fragment receives the same NccnInfo under
        // EXTRA_NCCN_INFO.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id
                .layout_left_menu_container, fragment).commitAllowingStateLoss();
        // This right-hand toolbar icon drives onRightIconClickListener, which flips the requested
        // orientation.
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_hengping);
        getToolbar().isShowRightIcon(true);
    }

    /**
     * 更新左侧菜单的宽度
     */
    private void updateLeftMenuWidth() {
        // The ratio is taken from the requested orientation, so any value other than portrait,
        // including unspecified, gets 2/3. Integer division runs first: if ScreenUtils.getScreenWidth() is 1080,
        // portrait gives 1080/4*3 = 810, otherwise 720.
        int width = getRequestedOrientation() == ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT ? ScreenUtils.getScreenWidth() / 4 * 3 :
                ScreenUtils.getScreenWidth() / 3 * 2;
        ViewUtils.setViewWidth(mLayoutLeftMenuContainer, width);
    }

    /**
     * 旋转后重新定位当前页，横屏时按屏幕宽度调整缩放
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches re-set the current index so the same page stays in view after the layout
        // change; only landscape recomputes the zoom.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换到竖屏
            readerView.setDisplayedViewIndex(readerView.getDisplayedViewIndex());
            updateLeftMenuWidth();
        } else if (newConfig.orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            // 切换到横屏
            readerView.setDisplayedViewIndex(readerView.getDisplayedViewIndex());
            // Scales the page to ScreenUtils.getScreenHeight() in height and then fits it to ScreenUtils.getScreenWidth(). For example, a
            // 600x800 page with ScreenUtils.getScreenHeight() = 1080 gives 800/1080 ≈ 0.74, so realWidth ≈ 810; with
            // ScreenUtils.getScreenWidth() = 1920 the scale is ≈ 2.37.
            float realWidth = core.getPdfPageWidth() / (core.getPdfPageHeight() / ScreenUtils.getScreenHeight());
            float scale = ScreenUtils.getScreenWidth() / realWidth;
            readerView.setScale(scale);
            updateLeftMenuWidth();
        }

    }

    @Override
    public void onRightIconClickListener(View v) {
        // Toggles on the requested orientation, not the actual one, so if the requested value is
        // anything but portrait (including unspecified), the first tap requests portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 目录点击事件，翻页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(IntHolder holder) {
        // Records the jump before moving, so the return label points to the page shown before the
        // catalog choice; jumping to the same page shows nothing.
        showLastReadProgress(readerView.getDisplayedViewIndex(), holder.value);
        readerView.setDisplayedViewIndex(holder.value);
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The cast in onCreate expects the presenter to be the NccnDetailPresenter built here.
        return newPresenter();
    }

    public NccnDetailPresenter newPresenter() {
        return new NccnDetailPresenter();
    }

    /**
     * 打开pdf
     */
    private MuPDFCore openDocument(String path) {
        try {
            core = new MuPDFCore(this, path);
            PDFPreviewGridActivityData.set(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return core;
    }

    /**
     * 设置视图
     */
    @Override
    public void initView() {
        if (core == null) {
            return;
        }

        // Taps toggle the top and bottom bars, any document motion hides them, and each page
        // change refreshes the seek bar, arrows and chapter name.
        readerView = new MuPDFReaderView(this) {
            @Override
            protected void onTapMainDocArea() {
                if (!controlsShown) {
                    showControls();
                } else {
                    hideControls();
                }
            }

            @Override
            protected void onDocMotion() {
                hideControls();
            }

            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);
                // The child index is 0-based, while the seek bar and label use 1-based page
                // numbers: index 0 is shown as page 1.
                updatePageControls(i + 1);
            }
        };
        readerView.setOnPdfEventListener(this);

        mPdfContainer.addView(readerView);
        pageAdapter = new MuPDFPageAdapter(this, this, core);
        readerView.setAdapter(pageAdapter);

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 防止出现0/xx
                progress = progress == 0 ? 1 : progress;
                // Dragging to 0 on a 30-page document still reads "1/30".
                mTvProgressRemind.setText(progress + "/" + seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度从1开始，页码从0开始，所以要减1
                int pageNo = seekBar.getProgress();
                // Progress 5 maps to page index 4, and progress 0 maps to index 0, so the return
                // label gets the same target the reader is moved to.
                showLastReadProgress(readerView.getDisplayedViewIndex(),
                        pageNo == 0 ? 0 : pageNo - 1);
                if (pageNo == 0) {
                    // 判断一下startSeekbar位置，少于1页，就到第一页
                    readerView.setDisplayedViewIndex(0);
                } else {
                    pageNo = pageNo - 1;
                    readerView.setDisplayedViewIndex(pageNo);
                }
            }
        });
        // UserCache holds the NccnInfo saved by saveReadProgress, keyed by PDF path; with no
        // record the document opens at page 0.
        NccnInfo readInfo = (NccnInfo) UserCache.get(nccnInfo.getPdfPath());
        // 获取阅读过的记录，设置PDF的阅读位置
        if (readInfo != null) {
            readerView.setDisplayedViewIndex(readInfo.getLastReadIndex());
        } else {
            readerView.setDisplayedViewIndex(0);
        }
        // 关闭侧滑菜单的滑动操作
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The bars start out visible, so the first tap on the page hides them.
        controlsShown = true;
    }

    /**
     * 根据当前页更新进度条
     */
    private void updatePageControls(int currentPageNo) {
        // Example: page 1 of 30 shows "1/30" with the left arrow in its icon_left1 state; page 30
        // switches the right arrow to icon_right1.
        int max = core.countSinglePages();
        mSeekbar.setProgress(currentPageNo);
        mSeekbar.setMax(max);
        mTvProgressRemind.setText(currentPageNo + "/" + max);
        if (currentPageNo == 1) {
            mIvbtnLeft.setImageResource(R.mipmap.icon_left1);
        } else {
            mIvbtnLeft.setImageResource(R.mipmap.icon_left2);
        }
        if (currentPageNo == max) {
            mIvbtnRight.setImageResource(R.mipmap.icon_right1);
        } else {
            mIvbtnRight.setImageResource(R.mipmap.icon_right2);
        }
        updateCharacterName();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open catalog drawer first and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 接口回调的方法
     */
    @Override
    public void performPickFor(FilePicker picker) {
    }

    /**
     * 展示bottom和top2个View
     */
    private void showControls() {
        // The flag makes repeated calls no-ops, so taps during an animation don't restart it.
        if (controlsShown) {
            return;
        }
        controlsShown = true;
        // Slides the top bar down from one bar-height above into place over 200 ms; it becomes
        // visible when the slide starts.
        Animation anim = new TranslateAnimation(0, 0, -mLayoutTop.getHeight(), 0);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLayoutTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        mLayoutTop.startAnimation(anim);
        // The bottom bar slides up from one bar-height below and is only set visible when its
        // animation ends.
        anim = new TranslateAnimation(0, 0, mLayoutBottom.getHeight(), 0);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
        });
        mLayoutBottom.startAnimation(anim);

    }

    /**
     * 隐藏bottom和top2个View
     */
    private void hideControls() {
        if (!controlsShown) {
            return;
        }
        controlsShown = false;
        // Slides the top bar up by its own height; INVISIBLE at the end keeps its layout space, so
        // showing it again needs no relayout.
        Animation anim = new TranslateAnimation(0, 0, 0, -mLayoutTop.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutTop.setVisibility(View.INVISIBLE);
            }
        });

        mLayoutTop.startAnimation(anim);
        anim = new TranslateAnimation(0, 0, 0, mLayoutBottom.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutBottom.setVisibility(View.INVISIBLE);
            }
        });
        mLayoutBottom.startAnimation(anim);

    }

    /**
     * 点击pdf页面的左按钮
     */
    @OnClick(R.id.ivbtn_left)
    public void onLeftClick() {
        if (core == null) {
            return;
        }
        int curPage = readerView.getDisplayedViewIndex();
        // Index 0 is the first page, so there is nothing before it.
        if (curPage == 0) {
            return;
        }
        readerView.setDisplayedViewIndex(--curPage);
    }

    /**
     * 点击pdf页面的右按钮
     */
    @OnClick(R.id.ivbtn_right)
    public void onRightClick() {
        if (core == null) {
            return;
        }
        int curPage = readerView.getDisplayedViewIndex();
        // The last index is countSinglePages() - 1: with 30 pages, the button does nothing at
        // index 29.
        if (curPage >= core.countSinglePages() - 1) {
            return;
        }
        readerView.setDisplayedViewIndex(++curPage);
    }

    /**
     * toggle左底部操作按钮
     */
    @OnClick(R.id.ivbtn_next)
    public void onNextShow() {
        // GONE (not INVISIBLE) frees the operate row's layout space while it is hidden.
        if (mLayoutOperate.getVisibility() == View.VISIBLE) {
            mLayoutOperate.setVisibility(View.GONE);
        } else {
            mLayoutOperate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 目录的点击事件
     */
    @OnClick(R.id.ivbtn_menu)
    public void onMenueClick() {
        // The drawer is locked closed in initView, so swipes can't open it; this button is the way
        // to open it.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * 界面不可见时候暂停阅读，保存阅读记录
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause stores the page both when the reader is backgrounded and before it
        // is destroyed.
        saveReadProgress();
    }

    /**
     * 保存当前pdf的阅读进度
     */
    private void saveReadProgress() {
        // Covers the early finish in onCreate, where onPause can run with core and readerView
        // still null.
        if (core == null || readerView == null || nccnInfo == null) {
            return;
        }
        int pageNo = readerView.getDisplayedViewIndex();
        nccnInfo.setLastReadIndex(pageNo);
        UserCache.put(nccnInfo.getPdfPath(), nccnInfo);
    }

    @Override
    protected void onDestroy() {
        if (core != null) {
            // Releases the native document; core and readerView are then nulled so the null guards
            // above treat the reader as closed.
            core.onDestroy();
        }
        core = null;
        readerView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onLinkClickListener(int sourcePage, int targetPage) {
        // Link jumps are recorded like catalog jumps, so the reader can return to the page holding
        // the link.
        showLastReadProgress(sourcePage, targetPage);
    }

    /**
     * 回到之前的页码
     */
    @OnClick(R.id.tv_last_read_progress)
    public void onLastLinkClick() {
        // Goes back to the source page stored by the most recent showLastReadProgress, then hides
        // the label and resets the stored pages.
        readerView.setDisplayedViewIndex(linkSourcePage);
        hideLastReadProgress();
    }

    /**
     * 显示返回原进度
     */
    private void showLastReadProgress(int sourcePage, int targetPage) {
        // A jump to the same page changes nothing. Each real jump overwrites the stored source, so
        // only the latest jump can be undone.
        if (sourcePage == targetPage) {
            return;
        }
        this.linkSourcePage = sourcePage;
        this.linkTargetPage = targetPage;
        mTvLastReadProgress.setVisibility(View.VISIBLE);
        // The label is 1-based: source index 4 reads "返回原进度第5页".
        mTvLastReadProgress.setText("返回原进度第" + (linkSourcePage + 1) +
                "页");
    }

    /**
     * 隐藏返回原进度
     */
    private void hideLastReadProgress() {
        mTvLastReadProgress.setVisibility(View.GONE);
        linkSourcePage = 0;
        linkTargetPage = -1;
    }

    @Override
    public void showCatalog(List<NccnInfo> list) {
        // Refreshes the chapter name at once, since the reader may already be past page 0 when the
        // catalog arrives.
        nccnInfoList = list;
        updateCharacterName();
    }

    /**
     * 更新当前名字，没目录，就展示空
     */
    private void updateCharacterName() {
        if (nccnInfoList == null || core == null) {
            return;
        }
        int pageNo = readerView.getDisplayedViewIndex();
        // The catalog is indexed by page: with 20 entries, page index 25 keeps whatever name was
        // shown before.
        if (pageNo >= nccnInfoList.size()) {
            return;
        }
        NccnInfo info = nccnInfoList.get(pageNo);
        mTvCharacterName.setText(info.getName());
    }
}
