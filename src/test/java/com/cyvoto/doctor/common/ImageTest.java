/*
 * Tests the picture flow against the HTTP test backend. Two hosts defined here mimic app screens:
 * one around an ImagePickerView grid, one around an ImageHandler with the system crop. Pictures
 * picked from a media store seeded in setUp are uploaded and compared byte for byte with what the
 * backend stores and serves. Other tests drive the built-in crop screen, including a synthetic
 * pinch, and the pager preview. setUp gives each test a fresh backend, a logged-in doctor and a
 * cleared FileProvider cache, in that order.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.addCell;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.mediaStore;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.pickInSelector;
import static com.cyvoto.doctor.TestScreens.picture;
import static com.cyvoto.doctor.TestScreens.textView;
import static com.cyvoto.doctor.TestScreens.MediaStoreProvider.PICTURES;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static com.cyvoto.doctor.common.CommonTestSupport.storedDoctor;
import static com.cyvoto.doctor.common.CommonTestSupport.storedFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.followup.FileUploadApiImpl;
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

/** Pictures picked, compressed or cropped, uploaded to the stand-in and previewed. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    /** A screen with a picture grid, set up as the certification screens set theirs. */
    public static class PickerHost extends Activity {
        ImagePickerView picker;
        /**
         * Pictures the picker reported as failed, in order; the refused-upload test waits for this
         * list to fill.
         */
        final List<ImageInfo2> failed = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            picker = new ImagePickerView(this);
            picker.setNumColumns(3);
            // This purpose is what the stored file records; the tests assert it.
            picker.uploadType = "medicalrecord";
            picker.setUploadFileApi(new FileUploadApiImpl());
            // Only upload failures are recorded; the other callbacks are left empty.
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
            // Results must be forwarded here, or the picker would never receive the pictures
            // chosen in the selector.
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
            // 5001 is the request code the crop intent must carry, as checked in
            // anAvatarIsCroppedByTheCropAppAndUploaded.
            handler = new ImageHandler(this, 5001, 200, new FileUploadApiImpl());
            handler.imagePicker.setMaxPictures(1);
            // With one picture in single mode, a tap in the selector returns at once without a
            // confirm step.
            handler.imagePicker.setSingleMode(true);
            // The cropper is built with the app's package name; the test expects the crop output
            // URI under the provider authority "com.cyvoto.doctor.fileProvider".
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
                    // Null on failure, so a failed upload leaves the test's wait for a non-null
                    // value running until it gives up.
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
        logIn(server, DOCTOR);
        CommonTestSupport.resetFileProvider();
        // The seeded media store lists these two pictures as PICTURES, ward.png at index 0 and
        // report.png at index 1.
        mediaStore(picture("ward.png", 640, 480), picture("report.png", 300, 400));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picturesPickedInTheSelectorAreCompressedAndUploaded() throws Exception {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        // Clicking the grid's add cell opens the selector.
        addCell(host.picker).performClick();
        pickInSelector(host, 2, 1); // report.png, then ward.png

        // Both pictures must be listed and all uploads complete before their URLs and paths are
        // read.
        TestBackend.waitUntil(() -> host.picker.getImages().size() == 2 && host.picker.isAllComplete());
        List<ImageInfo2> images = host.picker.getImages();
        // The first image is report.png, PICTURES.get(1), so getImages follows the order of
        // picking.
        assertEquals(PICTURES.get(1).getPath(), images.get(0).getSrcPath());
        for (ImageInfo2 image : images) {
            JsonObject file = storedFile(server, image.getUrl());
            assertEquals("medicalrecord", Store.text(file, "purpose"));
            // The store keeps the upload as Base64; the decoded bytes must equal the bytes the
            // backend serves for the URL.
            assertArrayEquals(java.util.Base64.getDecoder().decode(Store.text(file, "data")),
                    fetch(image.getUrl()));
            // the compressed copy is removed after the upload, the picture itself is kept
            assertFalse(new File(image.getUploadPath()).exists());
            assertTrue(new File(image.getSrcPath()).exists());
        }
    }

    @Test
    public void aRefusedUploadMarksThePictureFailed() {
        synchronized (server.store()) {
            // Ending the doctor's session by its sskey makes the backend refuse the upload that
            // follows.
            server.store().endSession(Store.text(storedDoctor(server), "sskey"));
        }
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        addCell(host.picker).performClick();
        pickInSelector(host, 1);

        TestBackend.waitUntil(() -> !host.failed.isEmpty());
        assertFalse(host.picker.isAllComplete());
        addCell(host.picker);
        // The only cell holds the failed picture, and its retry view shows.
        assertEquals(View.VISIBLE, host.picker.getChildAt(0).findViewById(R.id.item_picker_retry).getVisibility());
        // The refused upload stored nothing.
        assertTrue(server.store().table("files").isEmpty());
    }

    @Test
    public void anAvatarIsCroppedByTheCropAppAndUploaded() throws Exception {
        AvatarHost host = Robolectric.buildActivity(AvatarHost.class).setup().get();
        // pickFromAlbum opens the selector directly, without a grid.
        host.handler.imagePicker.pickFromAlbum();
        pickInSelector(host, 1); // single mode: the tap returns at once

        // After the pick, the handler asks for the system crop with the request code it was given.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(5001, crop.requestCode);
        // the crop app writes its square picture to the file behind the output it was given
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cyvoto.doctor.fileProvider", output.getAuthority());
        assertEquals("external_files", output.getPathSegments().get(0));
        // Drops the leading "/external_files/" and resolves the rest under the app's external
        // files folder, which the test takes to be where that provider path points.
        File target = new File(host.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        byte[] cropped = Files.readAllBytes(picture("square.png", 200, 200).toPath());
        // The handler reads the crop from that file, so the bytes must be written before the
        // result is delivered.
        Files.write(target.toPath(), cropped);
        // receiveResult goes through AvatarHost.onActivityResult to the handler, which then
        // uploads the file.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        TestBackend.waitUntil(() -> host.uploaded != null);
        JsonObject file = storedFile(server, host.uploaded.getUrl());
        assertEquals("useravatar", Store.text(file, "purpose"));
        // The uploaded bytes equal the crop byte for byte, so nothing is recompressed on the way.
        assertArrayEquals(cropped, fetch(host.uploaded.getUrl()));
    }

    @Test
    public void cropScreenCutsTheFramedSquareToTheAskedSize() throws Exception {
        ImageCropAvtivity crop = openCropScreen();
        // The confirm control is found by its label text.
        textView(crop.getWindow().getDecorView(), "使用").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra(ImageCropAvtivity.BUNDLE_IMAGEPATH));
        // The result path is a temporary file named avatar.jpg.tmp.
        assertEquals("avatar.jpg.tmp", cropped.getName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check the output is 120 by 120.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);
    }

    @Test
    public void cropScreenCutsAZoomedOutPictureToTheAskedSize() throws Exception {
        ImageCropAvtivity crop = openCropScreen();
        // a pinch to a tenth about the middle: the picture ends up smaller than the frame
        View image = crop.findViewById(R.id.crop_imageView);
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // The first finger goes down 150 px left of the centre, and a second goes down 150 px
        // right of it, 300 px apart. Both then move to 15 px from the centre, 30 px apart, so the
        // pinch scales by 30/300, a tenth.
        touch(image, MotionEvent.ACTION_DOWN, y, x - 150);
        // Pointer index 1 is packed into the action's pointer-index bits, so the down and up
        // events refer to the second finger.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 150, x + 150);
        touch(image, MotionEvent.ACTION_MOVE, y, x - 15, x + 15);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 15, x + 15);
        touch(image, MotionEvent.ACTION_UP, y, x - 15);
        textView(crop.getWindow().getDecorView(), "使用").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(ImageCropAvtivity.BUNDLE_IMAGEPATH), size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);
    }

    @Test
    public void previewShowsThePicturesFromTheTappedOneAndATapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> urls = Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg");
        // Index 1 opens the second of three URLs, hence "2/3".
        ViewPagerActivity.startActivity(host, urls, 1);
        Activity preview = openNext(ViewPagerActivity.class);
        // The preview's queued work runs before the index text is read.
        ShadowLooper.idleMainLooper();
        TextView index = (TextView) preview.findViewById(R.id.view_pager_index);
        assertEquals("2/3", index.getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // Clicks the pager's last child view; a tap on a page closes the preview.
        View photo = pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(photo);
        photo.performClick();
        assertTrue(preview.isFinishing());
    }

    /** The crop screen over a 900x600 picture, asked for a 120-pixel square. */
    private static ImageCropAvtivity openCropScreen() throws Exception {
        // A 900 by 600 picture, wider than tall, is passed with a requested width of 120.
        File wide = picture("wide.png", 900, 600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropAvtivity.class)
                .putExtra(ImageCropAvtivity.BUNDLE_IMAGEPATH, wide.getPath())
                .putExtra(ImageCropAvtivity.BUNDLE_IMAGEWIDTH, 120);
        ImageCropAvtivity crop = open(ImageCropAvtivity.class, intent);
        // The screen's posted setup runs before a test touches or confirms it.
        ShadowLooper.idleMainLooper();
        return crop;
    }

    /** A touch of one finger per x, all at the height y. */
    private static void touch(View view, int action, float y, float... xs) {
        // Pointer ids run from 0 in the order of xs, so index 1 in the action means the second x.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = y;
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now; the arguments after the coordinates give meta
        // state 0, button state 0, precision 1 by 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
