package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.common.CommonTestSupport.picture;
import static com.cyvoto.doctor.common.CommonTestSupport.storedDoctor;
import static com.cyvoto.doctor.common.CommonTestSupport.storedFile;
import static com.cyvoto.doctor.common.CommonTestSupport.textView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
import com.cyvoto.doctor.common.image_support.ImageSelectorActivity;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.imghandle.ImageHandler;
import com.cyvoto.doctor.common.image_support.imghandle.crop.CameraCropper;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropAvtivity;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickListenerAdapter;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;
import standin.server.Store;

/** Job 74: pictures picked, compressed or cropped, uploaded to the stand-in and previewed. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    private static final List<File> MEDIA = new ArrayList<>();

    /** The device's media store as the selector reads it: the test's picture files, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : MEDIA) {
                cursor.addRow(new Object[]{file.getPath(), file.getName(), file.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A screen with a picture grid, set up as the certification screens set theirs. */
    public static class PickerHost extends Activity {
        ImagePickerView picker;
        final List<ImageInfo2> failed = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            picker = new ImagePickerView(this);
            picker.setNumColumns(3);
            picker.uploadType = "medicalrecord";
            picker.setUploadFileApi(new FileUploadApiImpl());
            picker.setImagePickViewListener(new ImagePickListenerAdapter() {
                @Override
                public void onImageSelected(List<ImageInfo2> images) {
                }

                @Override
                public void onImageDelete(List<ImageInfo2> images) {
                }

                @Override
                public void onImagesUploadSuccess(List<ImageInfo2> images) {
                }

                @Override
                public void onImageUploadFailed(ImageInfo2 image) {
                    failed.add(image);
                }
            });
            setContentView(picker);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A screen that changes the avatar as the profile screen does: one picture, system crop. */
    public static class AvatarHost extends Activity {
        ImageHandler handler;
        ImageInfo2 uploaded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            handler = new ImageHandler(this, 5001, 200, new FileUploadApiImpl());
            handler.imagePicker.setMaxPictures(1);
            handler.imagePicker.setSingleMode(true);
            handler.setImageCrop(new CameraCropper("com.cyvoto.doctor"));
            handler.setImagHandlerListener(new ImageHandler.Listener() {
                @Override
                public void onPickerReult(boolean success, List<ImageInfo2> infos) {
                }

                @Override
                public void onImageCropReult(boolean success, ImageInfo2 info) {
                }

                @Override
                public void onUploadResult(boolean success, ImageInfo2 info) {
                    uploaded = success ? info : null;
                }

                @Override
                public void onUploadProgress(String id, int progress) {
                }
            });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        CommonTestSupport.logIn(server);
        CommonTestSupport.resetFileProvider();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MEDIA.clear();
        MEDIA.add(picture("ward.png", 640, 480));
        MEDIA.add(picture("report.png", 300, 400));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks pictures in the selector the host opened; returns the selector's result to the host. */
    private static void pickInSelector(Activity host, int... positions) {
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, opened.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.image_selector_grid);
        assertEquals(1 + MEDIA.size(), grid.getAdapter().getCount()); // the camera tile first
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        if (!selector.isFinishing()) {
            textView(selector.getWindow().getDecorView(), "完成(" + positions.length + "/9)").performClick();
        }
        assertTrue(selector.isFinishing());
        shadowOf(host).receiveResult(opened.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static View addCell(ImagePickerView picker) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 900, picker.getMeasuredHeight());
        return picker.getChildAt(picker.getChildCount() - 1).findViewById(R.id.item_picker_img);
    }

    @Test
    public void picturesPickedInTheSelectorAreCompressedAndUploaded() throws Exception {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        addCell(host.picker).performClick();
        pickInSelector(host, 2, 1); // report.png, then ward.png

        TestBackend.waitUntil(() -> host.picker.getImages().size() == 2 && host.picker.isAllComplete());
        List<ImageInfo2> images = host.picker.getImages();
        assertEquals(MEDIA.get(1).getPath(), images.get(0).getSrcPath());
        for (ImageInfo2 image : images) {
            JsonObject file = storedFile(server, image.getUrl());
            assertEquals("medicalrecord", Store.text(file, "purpose"));
            assertArrayEquals(java.util.Base64.getDecoder().decode(Store.text(file, "data")),
                    CommonTestSupport.fetch(image.getUrl()));
            // the compressed copy is removed after the upload, the picture itself is kept
            assertFalse(new File(image.getUploadPath()).exists());
            assertTrue(new File(image.getSrcPath()).exists());
        }
    }

    @Test
    public void aRefusedUploadMarksThePictureFailed() {
        synchronized (server.store()) {
            server.store().endSession(Store.text(storedDoctor(server), "sskey"));
        }
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        addCell(host.picker).performClick();
        pickInSelector(host, 1);

        TestBackend.waitUntil(() -> !host.failed.isEmpty());
        assertFalse(host.picker.isAllComplete());
        addCell(host.picker);
        assertEquals(View.VISIBLE, host.picker.getChildAt(0).findViewById(R.id.item_picker_retry).getVisibility());
        assertTrue(server.store().table("files").isEmpty());
    }

    @Test
    public void anAvatarIsCroppedByTheCropAppAndUploaded() throws Exception {
        AvatarHost host = Robolectric.buildActivity(AvatarHost.class).setup().get();
        host.handler.imagePicker.pickFromAlbum();
        pickInSelector(host, 1); // single mode: the tap returns at once

        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(5001, crop.requestCode);
        // the crop app writes its square picture to the file behind the output it was given
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyvoto.doctor.fileProvider", output.getAuthority());
        assertEquals("external_files", output.getPathSegments().get(0));
        File target = new File(host.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        byte[] cropped = Files.readAllBytes(picture("square.png", 200, 200).toPath());
        Files.write(target.toPath(), cropped);
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        TestBackend.waitUntil(() -> host.uploaded != null);
        JsonObject file = storedFile(server, host.uploaded.getUrl());
        assertEquals("useravatar", Store.text(file, "purpose"));
        assertArrayEquals(cropped, CommonTestSupport.fetch(host.uploaded.getUrl()));
    }

    @Test
    public void cropScreenCutsTheFramedSquareToTheAskedSize() throws Exception {
        File wide = picture("wide.png", 900, 600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAvtivity.class)
                .putExtra(ImageCropAvtivity.BUNDLE_IMAGEPATH, wide.getPath())
                .putExtra(ImageCropAvtivity.BUNDLE_IMAGEWIDTH, 120);
        ImageCropAvtivity crop = Robolectric.buildActivity(ImageCropAvtivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        textView(crop.getWindow().getDecorView(), "使用").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra(ImageCropAvtivity.BUNDLE_IMAGEPATH));
        assertEquals("avatar.jpg.tmp", cropped.getName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);
    }

    @Test
    public void previewShowsThePicturesFromTheTappedOneAndATapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> urls = Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg");
        ViewPagerActivity.startActivity(host, urls, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView index = (TextView) preview.findViewById(R.id.view_pager_index);
        assertEquals("2/3", index.getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        View photo = pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(photo);
        photo.performClick();
        assertTrue(preview.isFinishing());
    }
}
