/*
 * Opens a molecular order's report file in a full-screen MuPDF reader. initView pulls the
 * MolecularOrderInfo out of the intent and opens its file path through MuPDFCore, finishing the
 * activity if either step fails. Otherwise it adds a MuPDFReaderView to the pdf container, fed by
 * a MuPDFPageAdapter over the core. The toolbar's right icon flips between portrait and landscape,
 * and onDestroy releases the core.
 */
package com.cyvoto.doctor.ui.molecular;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.artifex.mupdflib.FilePicker;
import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFPageAdapter;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.PDFPreviewGridActivityData;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.molecular.MolecularOrderInfo;
import org.greenrobot.eventbus.EventBus;

public class MoecularPDFActivity extends BaseActivity implements FilePicker.FilePickerSupport {

    public static String EXTRA_INFO = "MOECULAR_INFO";

    private MuPDFCore mCore;
    MuPDFReaderView mReaderView;
    MuPDFPageAdapter mPageAdapter;

    private boolean mLoaded;
    private int mPageIndex, mPageCount;

    @BindView(R.id.pdf_container)
    FrameLayout mPdfContainer;

    private MolecularOrderInfo mOrderInfo;

    public static void start(Context context, MolecularOrderInfo info) {
        Intent intent = new Intent(context, MoecularPDFActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentViewWithRoot(R.layout.moecular_pdf);
    }

    @Override
    public void onRightIconClickListener(View v) {
        // Any requested orientation other than portrait switches to portrait, including the
        // default unspecified one. So the first tap on a fresh activity gives portrait, not
        // landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns the opened core, which is also kept in mCore. Returns null when MuPDFCore throws or
     * memory runs out while opening, so callers check for null instead of catching.
     */
    private MuPDFCore openDocument(String path) {
        try {
            mCore = new MuPDFCore(this, path);
            // Clears the library's shared preview-grid data after a successful open.
            PDFPreviewGridActivityData.set(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return mCore;
    }

    @Override
    public void initView() {
        mOrderInfo = (MolecularOrderInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        if (mOrderInfo == null) {
            finish();
            return;
        }
        setToolbarTitle("查看报告");
        // A null result from openDocument also lands in mCore here, and the null check in
        // onDestroy handles that case.
        mCore = openDocument(mOrderInfo.getFilePath());
        if (mCore == null) {
            finish();
            return;
        }
        mReaderView = new MuPDFReaderView(this) {
            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);
                int pos = i + 1;
            }

            @Override
            protected void onTapMainDocArea() {
            }

            @Override
            protected void onDocMotion() {
            }
        };
        mPdfContainer.addView(mReaderView);
        mPageAdapter = new MuPDFPageAdapter(this, this, mCore);
        mReaderView.setAdapter(mPageAdapter);

        mLoaded = true;
    }

    @Override
    public void performPickFor(FilePicker picker) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The native document is released before super.onDestroy. The null check covers an
        // activity that finished before any document opened.
        if (mCore != null) {
            mCore.onDestroy();
        }
        mCore = null;
        mReaderView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
