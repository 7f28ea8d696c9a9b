/*
 * Shows a note as an ordered vertical list of EditItemView rows (text, image or voice), where the
 * items list always holds the rows in the same order as the child views and each new row is placed
 * right after lastFocusedItem. Images are picked and uploaded through ImageHandler, voice files
 * are uploaded through ImageUploader, and voice files are downloaded through the DownloadManager
 * named by cacheName. The callbacks of all three write the resulting URL or local path back into
 * the EditItemInfo whose id matches. Failed uploads are queued and re-sent from a LoopUtil loop
 * with a 5000 ms interval. The host must forward onActivityResult and call release when done.
 */
package com.cyvoto.doctor.widget.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.common.download.DownloadTask;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.common.image_support.download.TaskStatusListener;
import com.cyvoto.doctor.common.image_support.imghandle.ImageHandler;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.upload.ImageUploader;
import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;
import com.cyvoto.doctor.common.image_support.imghandle.upload.Uploader;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.common.util.LoopUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.mdt.EditItemInfo;
import com.cyvoto.doctor.util.AudioManager;
import com.blankj.utilcode.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotesView extends LinearLayout {

    /**
     * Every NotesView passes this name to DownloadManager.getInstance, and because the field is
     * public and static, changing it affects only views created afterwards.
     */
    public static String cacheName = "mdt_vd";

    Context context;
    /**
     * Insertion anchor: createItem puts a new row right after it, or at the top when it is null.
     * Focus listeners move it as the user taps between rows.
     */
    EditItemView lastFocusedItem;

    /**
     * Kept at the same positions as the child views; createItem, removeItem and insertItem change
     * both together.
     */
    List<EditItemView> items = new ArrayList<>();
    /**
     * Last list given to setInfos; the voice click handler uses it to restart downloads.
     */
    List<EditItemInfo> infos;

    ImageHandler imageHandler;
    ImageUploader imageUploader;
    DownloadManager downloadManager;
    AudioManager voicePlayer;

    //先记录没有上传的错误，多次尝试
    LoopUtil.LoopHandler imageRetryTask;
    LoopUtil.LoopHandler fileRetryTask;
    List<ImageInfo2> failedImages = new ArrayList<>();
    List<UploadItem> failedFiles = new ArrayList<>();

    /**
     * Read by createItem, so rows built before setShowMode is called (such as the initial text row
     * made in the constructor) use false.
     */
    boolean showMode;

    /**
     * Path of the last voice started; a click on the row playing this path stops playback instead
     * of restarting it.
     */
    String playingPath;
    EditItemView playingItem;

    public NotesView(Context context) {
        super(context);
        initView(context);
    }

    public NotesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        setPadding(0, DisplayUtil.dip2px(context, 5), 0, 0);
        // The first row is an empty text row; because items is empty and showMode is still false,
        // it gets the hint and the 100 dp minimum height.
        createItem(EditItemInfo.TYPE_TXT);

        voicePlayer = new AudioManager(context, null);
        // Any state change, whatever newState is, clears the playing indicator of the last started
        // row.
        voicePlayer.setPlayStateListener(new AudioManager.PlayStateListener() {
            @Override
            public void onStateChanged(int newState) {
                if (playingItem != null) {
                    playingItem.setVoicePlaying(false);
                }
            }
        });

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        imageHandler = new ImageHandler(((Activity) context), new FileUploadApiImpl());
        // One picture per pick; pickImage separately caps the note at 9 images.
        imageHandler.imagePicker.setMaxPictures(1);
        imageHandler.imagePicker.setSingleMode(true);
        imageHandler.setImagHandlerListener(new ImageHandler.Listener() {
            @Override
            public void onUploadProgress(String id, int percentage) {

            }

            @Override
            public void onImageCropReult(boolean success, ImageInfo2 imageInfo) {

            }

            @Override
            public void onUploadResult(boolean success, final ImageInfo2 imageInfo) {
                if (success) {
                    for (EditItemInfo i : getInfos()) {
                        if (imageInfo.getId().equals(i.getId())) {
                            i.setUrl(imageInfo.getUrl());
                        }
                    }
                    // The loop is stopped early only once no failed image remains queued.
                    if (failedImages.isEmpty() && imageRetryTask != null) {
                        imageRetryTask.stop();
                        imageRetryTask = null;
                    }
                } else {
                    // Failed image uploads are queued: every 5000 ms each queued image's state is
                    // reset to 0 and its upload is re-run. release() stops the stored loop.
                    failedImages.add(imageInfo);
                    if (imageRetryTask == null) {
                        imageRetryTask = LoopUtil.runLoop(5000, new LoopUtil.LoopCondition() {
                            @Override
                            public boolean doexec() {
                                // The field is cleared before re-sending so that a failure during
                                // this retry schedules a new loop. Re-sending from a copy means
                                // failures reported during the loop land in the emptied queue
                                // rather than the list being iterated.
                                imageRetryTask = null;
                                List<ImageInfo2> retry = new ArrayList<>(failedImages);
                                failedImages.clear();
                                for (ImageInfo2 info : retry) {
                                    info.setState(0);
                                    imageHandler.imageUpload.uploadFile(info);
                                }
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            public void onPickerReult(boolean success, List<ImageInfo2> imageInfos) {
                // Only the first returned image is added; the success flag is not checked.
                if (imageInfos != null && imageInfos.size() > 0) {
                    ImageInfo2 info = imageInfos.get(0);
                    addImage(info.getId(), info.getSrcPath(), info.getWidth(), info.getHeight());
                }
            }
        });

        imageUploader = new ImageUploader(new FileUploadApiImpl());
        imageUploader.setUploadListener(new Uploader.UploadListener() {
            @Override
            public void onUploadProgress(UploadItem item) {

            }

            @Override
            public void onUploadFailed(final UploadItem item) {
                // Failed voice uploads follow the same queue-and-retry scheme as images, with
                // their own queue and loop.
                failedFiles.add(item);
                if (fileRetryTask == null) {
                    fileRetryTask = LoopUtil.runLoop(5000, new LoopUtil.LoopCondition() {
                        @Override
                        public boolean doexec() {
                            // Cleared before re-sending for the same reason as the image loop: a
                            // new failure must be able to start a new loop.
                            fileRetryTask = null;
                            List<UploadItem> retry = new ArrayList<>(failedFiles);
                            failedFiles.clear();
                            for (UploadItem file : retry) {
                                file.setState(0);
                                imageUploader.uploadFile(file);
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onUploadFinish(UploadItem item) {

            }

            @Override
            public void onUploadSuccess(UploadItem item) {
                // Matches on the id that addVoice copied from the UploadItem into the info.
                for (EditItemInfo i : getInfos()) {
                    if (item.id.equals(i.getId())) {
                        i.setUrl(item.getUrl());
                        // The URL's last path segment becomes the download key, the same key
                        // setInfos later gives voice infos as their id, so a reloaded note finds
                        // this file as already downloaded.
                        String fileName = getFileName(item.getUrl());
                        // After upload, the local file is moved into the download folder and
                        // registered there as downloaded; the info's path follows it.
                        String savedPath = downloadManager.addDownloadFile(fileName, i.getPath());
                        i.setPath(savedPath);
                    }
                }
                if (failedFiles.isEmpty() && fileRetryTask != null) {
                    fileRetryTask.stop();
                    fileRetryTask = null;
                }
            }
        });

        downloadManager = DownloadManager.getInstance(cacheName);
        downloadManager.setListener(new TaskStatusListener() {
            @Override
            public void onTaskStatusChange(DownloadTask task) {
                // Only finished downloads update the info; the task id equals the info id, which
                // for voice rows from setInfos is the URL file name.
                if (task.getStatus() == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                    for (EditItemInfo i : getInfos()) {
                        if (task.getTid().equals(i.getId())) {
                            String path = downloadManager.getFilePath(i.getId());
                            i.setPath(path);
                        }
                    }
                }
            }

            @Override
            public void onTaskProgressChange(DownloadTask task) {

            }
        });
    }

    public void setShowMode(boolean showMode) {
        this.showMode = showMode;
    }

    //添加一个聚焦的图片或音频
    private EditItemView createItem(int type) {

        final EditItemView item = new EditItemView(context, type, showMode);

        // Only the very first text row in edit mode gets the hint and the tall minimum height;
        // insertItem resets that height to 0 once other rows arrive.
        if (type == EditItemInfo.TYPE_TXT && items.size() == 0 && !showMode) {
            item.mEditEt.setHint("请输入病情资料");
            item.mEditEt.setMinHeight(DisplayUtil.dip2px(context, 100));
        }

        // Example: with rows [T0, I1, T2] and I1 as anchor, the new row goes to position 2 and T2
        // moves to 3.
        if (lastFocusedItem != null) {
            int index = indexOfChild(lastFocusedItem);
            addView(item, index + 1);
            items.add(index + 1, item);
        } else {
            addView(item, 0);
            items.add(0, item);
        }

        // Adding an image or voice row hides the keyboard of the row that had focus.
        if (type != EditItemInfo.TYPE_TXT && lastFocusedItem != null) {
            ViewUtils.setKeyboardState(lastFocusedItem.mEditEt, false);
        }

        // The new row becomes the anchor, so rows created one after another keep their creation
        // order.
        this.lastFocusedItem = item;

        //删除
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN of Backspace, and only when this row's main text is
                // empty or its cursor is at the start.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String left = item.mEditEt.getText().toString();
                        if (left.length() == 0 || item.mEditEt.getSelectionStart() == 0) {
                            int index = items.indexOf(item);
                            // For any row but the first, the previous row's keyboard is shown when
                            // it is text, then one row is removed.
                            if (index > 0) {
                                EditItemView pre = items.get(index - 1);
                                if (pre.isTextType()) {
                                    ViewUtils.setKeyboardState(pre.mEditEt, true);
                                }
                                // Backspace in mEtLeft removes the previous row only when it is an
                                // image or voice row, so text rows are never deleted this way.
                                if (v == item.mEtLeft) {
                                    if (!pre.isTextType()) {
                                        removeItem(index - 1);
                                    }
                                } else {
                                    // From mEditEt or mEtRight: an empty main text removes this
                                    // row itself, otherwise the row before it is removed.
                                    if (left.length() == 0) {
                                        removeItem(index);
                                    } else {
                                        removeItem(index - 1);
                                    }
                                }
                            } else {//第一个
                                // On the first row, only an image or voice row is removed; a first
                                // text row stays.
                                if (!item.isTextType()) {
                                    removeItem(0);
                                }
                            }
                        }
                    }
                }
                // Returns false so the EditText still performs its own deletion.
                return false;
            }
        };
        item.mEditEt.setOnKeyListener(onKeyListener);
        item.mEtLeft.setOnKeyListener(onKeyListener);
        item.mEtRight.setOnKeyListener(onKeyListener);

        //换行
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed into mEtLeft or mEtRight is moved into a new text row placed after
                // the anchor. Clearing both boxes fires this callback again with empty text, which
                // this check ignores.
                if (!TextUtils.isEmpty(s)) {
                    EditItemView text = createItem(EditItemInfo.TYPE_TXT);
                    // A lone newline only creates an empty text row, so Enter acts as a line
                    // break.
                    if (!s.toString().equals("\n")) {
                        text.mEditEt.setText(s);
                    }
                    item.mEtLeft.setText("");
                    item.mEtRight.setText("");
                    ViewUtils.setKeyboardState(text.mEditEt, true);//display keyboard
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        item.mEtLeft.addTextChangedListener(textWatcher);
        item.mEtRight.addTextChangedListener(textWatcher);

        item.mEtLeft.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing mEtLeft makes the previous row the anchor, so new content goes before
                // this row; on the first row the anchor becomes null and content goes to the top.
                if (b) {
                    int index = items.indexOf(item);
                    if (index > 0) {
                        lastFocusedItem = items.get(index - 1);
                    } else {
                        lastFocusedItem = null;
                    }
                }
            }
        });

        item.mEtRight.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    lastFocusedItem = item;
                }
            }
        });

        // Focusing the main text makes this row the anchor, the same as focusing mEtRight.
        item.mEditEt.setOnFocusChangeListener(item.mEtRight.getOnFocusChangeListener());


        item.mTvVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When anything is playing, it is stopped; otherwise playingPath is reset so the
                // following check always starts playback.
                if (AudioManager.playing) {
                    voicePlayer.stop();
                    item.setVoicePlaying(false);
                } else {
                    playingPath = null;
                }

                EditItemInfo info = item.getValue();
                // Clicking the row whose path is already in playingPath while audio plays only
                // stops it; any other row starts playing.
                if (playingPath == null || !playingPath.equals(info.getPath())) {
                    playingPath = info.getPath();
                    File file = null;
                    if (playingPath != null) {
                        file = new File(playingPath);
                    }
                    // Plays only when the local file exists.
                    if (playingPath != null && file.exists()) {
                        item.setVoicePlaying(true);
                        voicePlayer.play(info.getPath());
                        playingItem = item;
                    } else {
                        ToastUtils.showShortToast("语音未下载完成，请稍后重试");
                        // When the file is missing, every voice info from setInfos is downloaded
                        // again; a task already marked finished is cleared first when playingPath
                        // is not null. Voice rows added through addVoice are not in infos and are
                        // not downloaded here.
                        if (infos != null) {
                            for (EditItemInfo i : infos) {
                                if (i.isVoice()) {
                                    if (downloadManager.getTaskStatus(i.getId()) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                                        if (playingPath != null) {
                                            downloadManager.clearTask(i.getId());
                                        }
                                    }
                                    downloadManager.download(i.getUrl(), i.getId(), false, "0");
                                }
                            }
                        }
                    }
                }
            }
        });

        item.mSdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> images = new ArrayList<>();
                int imageIndex = 0;
                int position = 0;
                // Collects the images of all image rows in display order and opens the viewer at
                // the clicked one; position counts image rows before it.
                for (int i = 0; i < items.size(); i++) {
                    EditItemView view1 = items.get(i);
                    if (view1.isImageType()) {
                        if (view1 == item) {
                            position = imageIndex;
                        }
                        imageIndex++;
                        EditItemInfo info = view1.getValue();
                        String url = info.getUrl();
                        if (info.getPath() != null) {
                            url = "file://" + info.getPath();
                        }
                        if (url != null) {
                            images.add(url);
                        }
                    }
                }
                ViewPagerActivity.startActivity(getContext(), images, position);
            }
        });

        return item;
    }

    private void removeItem(int index) {
        // An index past the end removes nothing, but the empty-list check below still runs.
        if (index < items.size()) {
            EditItemView item1 = items.get(index);
            removeView(item1);
            items.remove(index);
            EditItemInfo info = item1.getValue();
            // Removing an image row cancels its upload request by id.
            if (info.isImg()) {
                imageHandler.imageUpload.cancelRequest(info.getId());
            }
            // After removal, index-1 is the row that preceded the removed one; when it is an image
            // or voice row, its mEtRight gets the keyboard.
            if (index > 0 && index - 1 < items.size()) {
                EditItemView pre = items.get(index - 1);
                if (!pre.isTextType()) {
                    ViewUtils.setKeyboardState(pre.mEtRight, true);
                }
            }
        }

        // The list is never left empty: a fresh text row with the keyboard replaces the last
        // removed row.
        if (items.size() == 0) {
            EditItemView item = createItem(EditItemInfo.TYPE_TXT);
            ViewUtils.setKeyboardState(item.mEditEt, true);
        }
    }

    private void insertItem(int type, EditItemInfo info) {
        // When the only row is an empty text row, it is dropped and the anchor cleared, so the new
        // content becomes the first row.
        if (items.size() == 1) {
            EditItemView first = items.get(0);
            if (first.isTextType() && TextUtils.isEmpty(first.mEditEt.getText().toString())) {
                removeView(first);
                items.clear();
                lastFocusedItem = null;
            }

            // Any remaining first text row loses the 100 dp minimum height it got as the lone row.
            if (first.isTextType()) {
                first.mEditEt.setMinHeight(0);
            }
        }

        // Splits the focused text row at the cursor. Example: "abcdef" with the cursor at 3 keeps
        // "abc" in the row, adds the media row after it, then a new text row "def" after that.
        // With the cursor at the end, nothing is split.
        String left = null;
        if (lastFocusedItem != null && lastFocusedItem.isTextType()) {
            int position = lastFocusedItem.mEditEt.getSelectionStart();
            String old = lastFocusedItem.mEditEt.getText().toString();
            if (position != old.length()) {
                left = old.substring(0, position);
                String right = old.substring(position, old.length());
                if (!TextUtils.isEmpty(left)) {
                    lastFocusedItem.mEditEt.setText(left);
                } else {
                    // With the cursor at 0, the text stays whole and the anchor moves to the
                    // previous row (or null at the top), so the media goes before the text.
                    int i = items.indexOf(lastFocusedItem);
                    if (i == 0) {
                        lastFocusedItem = null;
                    } else {
                        lastFocusedItem = items.get(i - 1);
                    }
                    // No second text row is needed when the media goes before the whole text.
                    right = null;
                }
                // From here left holds the text that must follow the media row.
                left = right;
            }
        }

        // createItem makes the media row the anchor, so the text row created below lands right
        // after it.
        EditItemView audioItem = createItem(type);
        ViewUtils.setKeyboardState(audioItem.mEtRight, true);
        audioItem.setValue(info);

        if (!TextUtils.isEmpty(left)) {
            EditItemView textItem = createItem(EditItemInfo.TYPE_TXT);
            textItem.mEditEt.setText(left);
        }
    }


    private String getFileName(String url) {
        if (!TextUtils.isEmpty(url)) {
            int i = url.lastIndexOf('/') + 1;
            if (i > 0 && i < url.length()) {
                return url.substring(i);
            }
        }
        return null;
    }


    public List<EditItemInfo> getInfos() {
        List<EditItemInfo> mVoiceList = new ArrayList<>();
        for (EditItemView item : items) {
            EditItemInfo info = item.getValue();
            // Empty text rows are skipped; all other values are returned in display order in a new
            // list.
            if (item.isTextType() && TextUtils.isEmpty(info.getTxt())) {
                continue;
            }
            mVoiceList.add(info);
        }
        return mVoiceList;
    }

    public void setInfos(List<EditItemInfo> infos) {
        // A null list is ignored and leaves the current rows. A stale anchor is not in the cleared
        // layout, so indexOfChild gives -1 and the first row still goes to position 0; each later
        // row follows the previous one.
        if (infos != null) {
            this.infos = infos;
            removeAllViews();
            items.clear();
            for (EditItemInfo info : infos) {
                EditItemView item = createItem(info.getType());
                item.setValue(info);
                if (info.isVoice()) {
                    String fileName = getFileName(info.getUrl());
                    if (fileName != null) {
                        // The voice id is replaced by the URL file name, the key used by the
                        // download listener and by onUploadSuccess.
                        info.setId(fileName);
                        // The local path is filled in only when that file has already finished
                        // downloading.
                        if (downloadManager.getTaskStatus(fileName) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                            String path = downloadManager.getFilePath(fileName);
                            info.setPath(path);
                        }
                    }
                }
            }
        }
    }

    public void addImage(String id, String path, int width, int height) {
        EditItemInfo info = new EditItemInfo();
        info.setType(EditItemInfo.TYPE_IMG);
        info.setPath(path);
        info.setWidth(width);
        info.setHeight(height);
        info.setId(id);
        insertItem(EditItemInfo.TYPE_IMG, info);
    }

    public void addVoice(String path, int duration) {
        EditItemInfo info = new EditItemInfo();
        info.setType(EditItemInfo.TYPE_VOICE);
        info.setDuration(duration);
        info.setPath(path);
        insertItem(EditItemInfo.TYPE_VOICE, info);

        // The row is inserted first; its info gets the UploadItem id afterwards, which
        // onUploadSuccess and onUploadFailed use to match it.
        UploadItem item = new UploadItem();
        item.setSrcPath(path);
        item.setUploadPath(path);
        info.setId(item.id);
        imageUploader.uploadFile(item);
    }

    public void pickImage() {
        int count = 0;
        for (EditItemInfo info : getInfos()) {
            if (info.isImg()) {
                count++;
            }
        }
        // Counts image infos in the current note; at 9 the picker is not opened.
        if (count == 9) {
            ToastUtils.showShortToast("最多只能选9张图片");
        } else {
            imageHandler.imagePicker.pickFromAlbum();
        }
    }

    /**
     * Must be called from the host Activity so picker results reach ImageHandler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imageHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops playback and any pending upload retry loop.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (imageRetryTask != null) {
            imageRetryTask.stop();
        }
        if (fileRetryTask != null) {
            fileRetryTask.stop();
        }
    }
}
