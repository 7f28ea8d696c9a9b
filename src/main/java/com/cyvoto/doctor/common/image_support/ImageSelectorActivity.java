/*
 * Reads its options from the launching Intent in initView and asks for storage read permission if
 * needed. It then fills images from the media store and lets ImageAdapter draw the grid from
 * images and selected. A tap goes either to onImageClick, which edits selected, or to takePhoto,
 * which starts the camera; the toolbar button, a single-mode tap and a camera result all end in
 * finishWithResult. With showCamera on, grid position 0 is the camera tile and every picture sits
 * one place after its index in images. cameraPath survives recreation, so a photo taken while the
 * activity was rebuilt can still be returned.
 */
package com.cyvoto.doctor.common.image_support;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.image_support.model.ImageItem;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.storage.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture selector opened by ImageSelector: a grid of the media store's pictures, newest
 * first, with an optional camera tile in front. In single mode a tap returns that picture; in
 * multi mode taps mark up to the allowed count and the toolbar's button returns them in the order
 * marked. The result is the list of file paths under ImageSelector.EXTRA_RESULT.
 */
public class ImageSelectorActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PERMISSION = 101;

    /**
     * Limits only multi mode; single mode returns after one tap.
     */
    private int maxCount;
    private boolean single;
    private boolean showCamera;
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Paths in the order they were marked. This order sets the numbers on the tiles and the order
     * of the returned list.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final ImageAdapter adapter = new ImageAdapter();
    /**
     * Path of the file the camera was asked to write; takePhoto sets it and onActivityResult
     * checks it.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState, so a camera result delivered to a
        // recreated activity still finds its file.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentViewWithRoot(R.layout.activity_image_selector);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    public void initView() {
        // The defaults match ImageSelector's: 9 pictures, multi mode, camera tile shown.
        maxCount = getIntent().getIntExtra(ImageSelector.EXTRA_COUNT, 9);
        single = getIntent().getBooleanExtra(ImageSelector.EXTRA_SINGLE, false);
        showCamera = getIntent().getBooleanExtra(ImageSelector.EXTRA_SHOW_CAMERA, true);
        setToolbarTitle("选择图片");
        updateDoneText();

        GridView grid = (GridView) findViewById(R.id.image_selector_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps grid positions to images. With the camera tile, position 3 is
                // images.get(2); without it, position 3 is images.get(3).
                if (showCamera && position == 0) {
                    takePhoto();
                } else {
                    onImageClick(images.get(showCamera ? position - 1 : position).path);
                }
            }
        });

        // Without the permission the list stays empty until onRequestPermissionsResult reports a
        // grant. A refusal leaves only the camera tile, if it is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // Clearing first keeps a repeated load from doubling the entries.
        images.clear();
        // The columns are read by index below, so 0, 1 and 2 follow this projection's order.
        // Sorting by DATE_ADDED descending puts the newest pictures first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // DATE_ADDED is in seconds.
                images.add(new ImageItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2) * 1000));
            }
            cursor.close();
        }
        // The grid is refreshed even when the cursor is null, and it then shows no pictures.
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        // Single mode replaces any earlier choice and returns at once. The steps after it still
        // run, but they only refresh a closing screen.
        if (single) {
            selected.clear();
            selected.add(path);
            finishWithResult();
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            showToast("最多选择" + maxCount + "张图片");
        }
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // Single mode shows no counter because it never uses the button. Multi mode shows e.g.
        // "完成(2/9)" after two marks with the default limit.
        if (!single) {
            getToolbar().setMainTitleRightText("完成(" + selected.size() + "/" + maxCount + ")");
        }
    }

    /** The toolbar's button returns the marked pictures; with none marked it does nothing. */
    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        if (!selected.isEmpty()) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The list is passed in the order of marking. Single-mode and camera results hold exactly
        // one path.
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The camera writes the photo to a new file of the "camera" folder, handed over by FileProvider. */
    private void takePhoto() {
        // The millisecond timestamp in the name gives each photo its own file.
        File file = new File(StorageDirs.getDir("camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
        // Stored before the camera starts, so onActivityResult, possibly in a recreated activity,
        // knows which file to check.
        cameraPath = file.getPath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to the content Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles the capture intent, only a toast is shown and nothing starts.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK whose file is missing or empty is ignored, because File.length() gives 0 for
        // both, and the grid stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraPath != null
                && new File(cameraPath).length() > 0) {
            // A photo replaces any pictures marked so far, so the result holds only that photo.
            selected.clear();
            selected.add(cameraPath);
            finishWithResult();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra tile sits in front when the camera is shown, e.g. 20 pictures make 21
            // tiles.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Clicks read images directly, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector, parent, false);
            }
            SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.image_selector_img);
            TextView mark = (TextView) convertView.findViewById(R.id.image_selector_mark);
            if (showCamera && position == 0) {
                // Clearing the image keeps a recycled tile from still showing an old picture.
                image.setImageURI((String) null);
                mark.setText("拍照");
                mark.setSelected(false);
                return convertView;
            }
            String path = images.get(showCamera ? position - 1 : position).path;
            ImageLoader.setImage("file://" + path, image);
            // indexOf gives -1 for an unmarked picture, which leads to an empty, unselected mark.
            int order = selected.indexOf(path);
            // A marked picture shows its place in the selection, e.g. "2" for the second one.
            mark.setText(order < 0 ? "" : String.valueOf(order + 1));
            mark.setSelected(order >= 0);
            return convertView;
        }
    }
}
