/*
 * Replaces the base compression with the system crop screen. cropImage remembers the image and
 * launches a square crop of its source file, asking the crop app to write a JPEG to a temporary
 * file named from the current time. The host activity must forward onActivityResult here, which
 * then reports that temporary file as the upload path through the listener. setCode must be called
 * first, because both the launch and the result check use its activity and request code.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.blankj.utilcode.utils.Utils;
import com.storage.StorageDirs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraCropper extends BaseCropper {

    private ImageInfo2 imageInfo;

    String mSelectPath;//裁剪后存储路径
    private String packId;

    public CameraCropper(String packId) {
        this.packId = packId;
    }

    @Override
    public void cropImage(ImageInfo2 imageInfo) {
        this.imageInfo = imageInfo;
        startPhotoZoom(imageInfo.getSrcPath());
    }

    public void startPhotoZoom(String imagePath) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
            String name = sdf.format(new Date());
            mSelectPath = StorageDirs.getDir("tmp") + "/" + name + ".jpg.tmp";

            // getUri rebuilds the same path from name, so the Uri handed to the crop app points at
            // the file later reported as mSelectPath.
            Uri myUri = getUri(name);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            File file = new File(imagePath);
            // A missing source file launches nothing, so no result and no listener call follow.
            if (file.exists()) {
                Uri oldUri = getUri2(imagePath);
                intent.setDataAndType(oldUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, myUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                // return-data false asks the crop app to write only to the EXTRA_OUTPUT Uri
                // instead of returning the bitmap in the result Intent.
                intent.putExtra("return-data", false);
                List<ResolveInfo> resInfoList = Utils.getContext().getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // Each activity that can handle the crop intent gets read and write access to the
                // output Uri, which it needs when that is a FileProvider content Uri.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Utils.getContext().grantUriPermission(packageName, myUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivityForResult(intent, code);// 启动裁剪
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri getUri(String name) {
        File file = new File(StorageDirs.getDir("tmp") + "/" + name + ".jpg.tmp");
        Uri myUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, file Uris can't be passed to other apps, so a FileProvider content
            // Uri with authority packId plus ".fileProvider" is used instead.
            myUri = FileProvider.getUriForFile(Utils.getContext(), packId + ".fileProvider", file);
        } else {
            myUri = Uri.fromFile(file);
        }
        return myUri;
    }

    private Uri getUri2(String imagePath) {
        File file = new File(imagePath);
        Uri myUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myUri = FileProvider.getUriForFile(Utils.getContext(), packId + ".fileProvider", file);
        } else {
            myUri = Uri.fromFile(file);
        }
        return myUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any result carrying an Intent for this request code
        // reports mSelectPath.
        if (requestCode != code || data == null) {
            return;
        }
        imageInfo.setUploadPath(mSelectPath);
        imageInfo.setUploadType("useravatar");
        if (listener != null) {
            listener.onCropend(imageInfo);
        }
    }

}
