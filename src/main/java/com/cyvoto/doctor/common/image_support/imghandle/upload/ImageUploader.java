/*
 * Queues image uploads and runs them through an UploadService one at a time. uploadFile records
 * each item in uploadTask by id and either starts it or leaves it in STATE_PRE. Before sending,
 * startUpload needs the shared parameter map from getUploadParam; it then posts the file to the
 * address under "url", with the other entries as form fields. When an upload succeeds, fails, is
 * cancelled or has no parameters, the item is removed and uploadNext starts the next waiting item,
 * so the queue keeps moving without outside calls. Progress, success and failure are passed on to
 * the UploadListener.
 */
package com.cyvoto.doctor.common.image_support.imghandle.upload;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.ProgressCallback;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.callback.UploadResponse;
import com.cyvoto.doctor.common.callback.UploadService;
import com.cyvoto.doctor.common.util.LoopUtil;
import com.blankj.utilcode.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 图片上传
 */
public class ImageUploader implements Uploader {

    /**
     * Upload parameters are fetched once and reused for every later upload; the "url" entry is the
     * target address and the rest become request fields.
     */
    private Map<String, String> mMapParam;
    /**
     * With a limit of 1, uploadFile calls startUpload directly only while mUploadingQueue is
     * empty; other items wait in STATE_PRE.
     */
    private final int MAX_TASK = 1;
    /**
     * True while a parameter request is in flight, so a further startUpload call in that time does
     * not send a second request.
     */
    private boolean getUploadParaming;
    private UploadService mUpFileApi;
    private UploadListener uploadListener;
    /**
     * Items are dropped from here when they finish, fail or are cancelled, so uploadNext only ever
     * looks at live ones.
     */
    private Map<String, UploadItem> uploadTask = new HashMap<>();//文件id 保存上传任务
    /**
     * Ids of items currently being sent; its size is checked against MAX_TASK.
     */
    private Set<String> mUploadingQueue = new HashSet<>();

    String[] imgUrl = new String[]{
            "http://img17.3lian.com/d/file/201702/17/fe26ae1ad94f9dd0861de12248cc332d.jpg",
            "http://img2.100bt.com/upload/ttq/20131103/1383470553132_middle.jpg",
            "http://up.qqjia.com/z/04/tu6180_9.jpg",
            "http://www.qqjia.com/z/09/tu10292_19.jpg",
            "http://tupian.enterdesk.com/2014/xll/11/15/1/touxiang15.jpg"};
    int index;
    private LoopUtil.LoopHandler handler;

    public ImageUploader(UploadService mUpFileApi) {
        this.mUpFileApi = mUpFileApi;

    }

    @Override
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }


    @Override
    public void setUploadApi(UploadService mUpFileApi) {
        this.mUpFileApi = mUpFileApi;
    }

    @Override
    public synchronized boolean uploadFile(final UploadItem task) {
        // An item with no file to send fails at once, which also notifies the listener and moves
        // the queue on.
        if (TextUtils.isEmpty(task.getUploadPath())) {
            onUploadFailed(task);
            return false;
        } else if (task.getState() == UploadItem.STATE_CANCEL) {
            // A cancelled item is not started; the call just hands the slot to the next waiting
            // item.
            uploadNext();
        } else {
            if (!uploadTask.containsKey(task.getUploadPath())) {
                uploadTask.put(task.id, task);
            }
            // For example, while one item is uploading the set has size 1, so a second item is set
            // to STATE_PRE and started later by uploadNext.
            if (mUploadingQueue.size() < MAX_TASK) {
                startUpload(task);
            } else {
                task.setState(UploadItem.STATE_PRE);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean cancelRequest(String id) {
        // Removing the item from uploadTask keeps uploadNext from starting it; if it is already
        // sending, onSuccess sees STATE_CANCEL and skips the listener.
        UploadItem task = uploadTask.remove(id);
        if (task != null) {
            task.setState(UploadItem.STATE_CANCEL);
        }
        return false;
    }

    @Override
    public boolean cancelAllRequest() {
        // Each item is marked cancelled before the map is cleared, which also deletes its prepared
        // upload file when that differs from the source.
        for (UploadItem uploadItem : uploadTask.values()) {
            uploadItem.setState(UploadItem.STATE_CANCEL);
        }
        uploadTask.clear();
        return false;
    }

    void getUploadParam(String uploadType, final UploadItem task) {
        if (!getUploadParaming) {

            getUploadParaming = true;
            // Parameters that are already loaded are not fetched again.
            if (mMapParam == null) {
                mUpFileApi.getUploadParma(uploadType, new TypedCallback<Map<String, String>>() {

                    @Override
                    public void onSuccess(Map<String, String> data, String msg, String errCode) {

                        // Once the map is stored, uploadNext starts the first item still in
                        // STATE_PRE; a new item is created in that state, so the item that asked
                        // for the parameters is normally picked up here.
                        mMapParam = data;

                        getUploadParaming = false;
                        uploadNext();
                    }

                    @Override
                    public void onFailed(String desc, String msg, String failCode) {
                        getUploadParaming = false;
                        // Only the item that triggered the request is marked failed; other waiting
                        // items stay in STATE_PRE until the next uploadFile or uploadNext call.
                        onUploadFailed(task);
                    }
                });
            }
        }
    }

    /**
     * Marks the item failed, frees its place in both collections, starts the next waiting item and
     * only then notifies the listener.
     */
    public void onUploadFailed(UploadItem task) {
        task.setState(UploadItem.STATE_FAILED);
        uploadTask.remove(task.id);
        mUploadingQueue.remove(task.id);
        uploadNext();
        if (uploadListener != null) {

            uploadListener.onUploadFailed(task);
        }
    }


    private synchronized void startUpload(final UploadItem task) {
        final String id = task.id;
        // A finished item is not sent again; it is dropped and the next one starts.
        if (task.getState() == UploadItem.STATE_COM) {
            uploadTask.remove(id);
            uploadNext();
        } else {
            if (mMapParam == null) {
                // Without parameters the item keeps its state and is not added to mUploadingQueue;
                // the success callback of getUploadParam restarts the queue.
                getUploadParam(task.getUploadType(), task);
            } else {
                mUploadingQueue.add(id);
                task.setState(UploadItem.STATE_ING);
                Map<String, String> requsetParams = new HashMap<>();
                String action = null;
                // For example {"url": A, "key": K} gives action A and request fields {"key": K}.
                for (String key : mMapParam.keySet()) {

                    if (key.equals("url")) {
                        action = mMapParam.get(key);
                    } else {
                        requsetParams.put(key, mMapParam.get(key));
                    }
                }
                // With no "url" entry there is nowhere to send the file, so the item fails.
                if (action == null) {

                    onUploadFailed(task);
                    uploadNext();
                } else {
                    mUpFileApi.upLoadFile(action, requsetParams, new File(task.getUploadPath()), new ProgressCallback<UploadResponse>() {

                        @Override
                        public void onProgressUpdate(int percentage, long uploaded, long total) {

                            LogUtils.e("tag", "percentage:" + percentage + ";uploaded:" + uploaded + ";total:" + total);
                            task.setProgress(percentage);
                            if (uploadListener != null) {

                                uploadListener.onUploadProgress(task);
                            }
                        }

                        @Override
                        public void onError() {
                            LogUtils.e("tag", "onfileupload onError");
                            // Errors follow the same path as a failed response.
                            onFailed(null, null, null);
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.e("tag", "onfileupload onFinish");
                            // Sets progress to 100 and tells the listener, whatever percentage was
                            // reported last.
                            onProgressUpdate(100, 0, 0);
                        }

                        @Override
                        public void onSuccess(UploadResponse data, String msg, String errCode) {
                            LogUtils.e("tag", "onfileupload sucess:" + data);
                            // The item leaves both collections before the cancel check, so a
                            // cancelled upload still frees its slot.
                            uploadTask.remove(id);
                            mUploadingQueue.remove(id);
                            if (task.getState() == UploadItem.STATE_CANCEL) {
                                uploadNext();
                                return;
                            }
                            // The server's full path becomes the item's url before the state
                            // changes, so the listener sees it.
                            task.setUrl(data.getFullpath());
                            task.setState(UploadItem.STATE_COM);
                            if (uploadListener != null) {
                                uploadListener.onUploadSuccess(task);
                            }
                            uploadNext();
                        }

                        @Override
                        public void onFailed(String desc, String msg, String failCode) {
                            LogUtils.e("tag", "onfailed upload Failed:" + failCode);
                            onUploadFailed(task);
                        }
                    });
                }

            }
        }
    }

    //直接上传下一个预备上传的文件
    private synchronized void uploadNext() {
        // Picks the first STATE_PRE item in HashMap iteration order, which is not the order items
        // were added; only one item is started per call.
        for (UploadItem item : uploadTask.values()) {
            if (item.getState() == UploadItem.STATE_PRE) {
                startUpload(item);
                break;
            }
        }
    }
}
