/*
 * Robolectric tests for the me tab, my information with doctor certification, the refused and
 * authority certification screens, and my card, run against a backend server started for each
 * test. Seed doctors WANG, CHEN and ZHOU are logged in through TestScreens, screens are opened and
 * followed through nextStarted and openNext, and returnResult or answer hand results back to the
 * screen that asked. Each test then checks the view and the user row the server stored, read
 * through stored(). Local helpers pick rows of ListViews by their text and find the image cell of
 * an ImagePickerView.
 */
package com.cyvoto.doctor.me;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.returnResult;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.me.MeTestSupport.CHEN;
import static com.cyvoto.doctor.me.MeTestSupport.WANG;
import static com.cyvoto.doctor.me.MeTestSupport.ZHOU;
import static com.cyvoto.doctor.me.MeTestSupport.answer;
import static com.cyvoto.doctor.me.MeTestSupport.pickImages;
import static com.cyvoto.doctor.me.MeTestSupport.picture;
import static com.cyvoto.doctor.me.MeTestSupport.row;
import static com.cyvoto.doctor.me.MeTestSupport.stored;
import static com.cyvoto.doctor.me.MeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.friend.ContactListActivity;
import com.cyvoto.doctor.ui.friend.NewFriendsActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.income.MyIncomeActivity;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.MyCommonMouldLibActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorCommitSuccessActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorFailActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorityActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.DoctorAuthorActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyCardActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MyInformationActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.ShareBottomDialogFragment;
import com.cyvoto.doctor.ui.mainpage.me.setting.SettingActivity;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.storage.StorageDirs;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** The me tab, my information and certification, the results, authority, my card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Started in setUp and stopped in tearDown; logIn and stored take it to reach the user rows.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the main page's me tab and returns its view once the server's profile is bound. */
    private static View meTab(MainPageActivity main, String name) {
        // The tab's fragment is added on the click and found by the tag "me".
        click(main.findViewById(R.id.main_tab_me));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("me") != null);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("me");
        // The name is bound only after the profile comes back from the server, so matching it
        // means the tab has loaded.
        waitUntil(() -> name.equals(((TextView) me.getView().findViewById(R.id.myself_tv_name)).getText().toString()));
        return me.getView();
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsMenu() {
        logIn(server, WANG);
        MainPageActivity main = open(MainPageActivity.class, new Intent());
        View me = meTab(main, "王明");
        assertEquals("主任医师", text(main, R.id.myself_tv_pro));
        assertEquals("肿瘤科 | 市第一人民医院", text(main, R.id.myself_tv_yiyuan));
        // WANG is certified, so the header and the certification row both show the certified
        // texts.
        assertEquals(main.getString(R.string.my_apply_certificated), text(main, R.id.myself_tv_apply_certify));
        assertEquals(main.getString(R.string.my_certificated),
                row(me, main.getString(R.string.my_certificatation)).mTvRight.getText().toString());

        // Each pair is a row label resource and the screen its row starts; nextStarted waits for
        // that class.
        Object[][] menu = {{R.string.my_card, MyCardActivity.class}, {R.string.my_income, MyIncomeActivity.class},
                {R.string.my_friend, ContactListActivity.class}, {R.string.my_setting, SettingActivity.class},
                {R.string.my_patient_lib, MyCommonMouldLibActivity.class}};
        for (Object[] item : menu) {
            click(row(me, main.getString((Integer) item[0])));
            nextStarted((Class<?>) item[1]);
        }
    }

    @Test
    public void aFriendRequestShowsOnTheMeTabUntilNewFriendsIsOpened() {
        logIn(server, WANG);
        // The controller is kept so the main page can be paused and resumed to refresh the tab.
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MyItemView friends = row(meTab(controller.get(), "王明"), controller.get().getString(R.string.my_friend));
        click(friends);
        ContactListActivity contacts = openNext(ContactListActivity.class);

        // 李华's request reaches the doctor through the chat SDK while the contact list is shown
        assertTrue(EMClient.getInstance().contactManager().deliverInvitation("18002", "我是李华"));
        TextView count = (TextView) contacts.findViewById(R.id.contact_head_tv_Count);
        // The contact list's badge shows a count of 1 once the invitation is received.
        waitUntil(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
        // Pausing and resuming the main page refreshes the me tab, whose friends row then shows
        // the same count.
        controller.pause().resume();
        assertEquals("1", friends.mTvCount.getText().toString());

        // 新的朋友 has seen it: the badge goes
        click(contacts.findViewById(R.id.contact_head_newFriend));
        openNext(NewFriendsActivity.class);
        controller.pause().resume();
        // After the new friends screen is opened the count is cleared, so the row's badge is
        // hidden on the next resume.
        assertEquals(View.GONE, friends.mTvCount.getVisibility());
    }

    @Test
    public void editedNameShowsOnTheMeTabAndAfterARestart() {
        logIn(server, CHEN);
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        View me = meTab(main, "陈静");
        // CHEN is not certified, so the header offers to apply for certification.
        assertEquals(main.getString(R.string.my_apply_certify), text(main, R.id.myself_tv_apply_certify));

        click(me.findViewById(R.id.myself_ly_avatar));
        MyInformationActivity info = (MyInformationActivity) openNext();
        click(row(info.getWindow().getDecorView(), info.getString(R.string.my_info_name)));
        Activity edit = openNext();
        ((EditText) edit.findViewById(R.id.item_et_small)).setText("");
        click(toolbarRight(edit));
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.item_et_small)).setText("陈静怡");
        click(toolbarRight(edit));
        waitUntil(edit::isFinishing);
        // The edit screen's result is handed back to my information, which then shows the new
        // name.
        returnResult(info, edit);
        assertEquals("陈静怡", row(info.getWindow().getDecorView(), info.getString(R.string.my_info_name)).mTvRight.getText().toString());
        assertEquals("陈静怡", stored(server, CHEN, "name"));

        // A resume makes the me tab read the changed name.
        controller.pause().resume();
        waitUntil(() -> "陈静怡".equals(text(main, R.id.myself_tv_name)));
        // After destroying the page, a new main page must show the new name too, from the session
        // and the server.
        controller.pause().stop().destroy();
        MainPageActivity restarted = open(MainPageActivity.class, new Intent());
        meTab(restarted, "陈静怡");
    }

    @Test
    public void certificationWithAvatarAndCertificateStaysPending() throws Exception {
        logIn(server, CHEN);
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        View root = info.getWindow().getDecorView();
        click(info.findViewById(R.id.my_infomation_tv_update));
        // Submitting checks the avatar before anything else.
        assertEquals("认证需上传头像", ShadowToast.getTextOfLatestToast());

        // The avatar: picked, cropped by the system's crop screen, uploaded and saved.
        click(row(root, info.getString(R.string.my_info_avator)));
        // After the picked image, my information starts the crop screen for a result with an
        // output Uri.
        pickImages(info, picture("face.png"));
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped picture is written where the crop screen would write it: under the tmp
        // directory with the Uri's last segment as file name.
        Files.copy(picture("cropped.png").toPath(), new File(StorageDirs.getDir("tmp"), output.getLastPathSegment()).toPath());
        // The OK result lets the screen upload the cropped file and save it as the avatar.
        answer(info, Activity.RESULT_OK, new Intent());
        waitUntil(() -> UserSession.getInstance().getUser().getAvatar() != null);
        assertEquals(UserSession.getInstance().getUser().getAvatar(), stored(server, CHEN, "avatar"));
        // The stored avatar is a file URL from the server's file endpoint, the same as in the
        // session.
        assertTrue(stored(server, CHEN, "avatar").contains("/api/file/get"));

        click(info.findViewById(R.id.my_infomation_tv_update));
        // With an avatar set, the certificate images are checked next.
        assertEquals("请上传资质证书图片", ShadowToast.getTextOfLatestToast());

        // One certificate through the picker's add cell.
        ImagePickerView certificates = (ImagePickerView) info.findViewById(R.id.my_infomation_ip_auth);
        ListAdapter cells = certificates.getAdapter();
        // The adapter's last cell is the add cell; its image view takes the click that opens the
        // picker.
        click(findDrawee(cells.getView(cells.getCount() - 1, null, certificates)));
        pickImages(info, picture("certificate.png"));
        // Submitting needs the certificate uploaded, which isAllComplete reports.
        waitUntil(() -> certificates.getImageInfos().size() == 1 && certificates.isAllComplete());

        click(info.findViewById(R.id.my_infomation_tv_update));
        // A successful submit closes my information and opens the success screen.
        waitUntil(info::isFinishing);
        AuthorCommitSuccessActivity success = openNext(AuthorCommitSuccessActivity.class);
        tap(success.getWindow().getDecorView(), "进入签约主页");
        nextStarted(CommonWebViewActivity.class);
        // Tapping the action on the success screen also finishes it.
        assertTrue(success.isFinishing());
        assertEquals(UserInfo.AUTH_ING, stored(server, CHEN, "drCertifyStatus"));
        // The uploaded certificate's URL is part of the stored file list.
        assertTrue(stored(server, CHEN, "fileList").contains(certificates.getImageInfos().get(0).getUrl()));
        assertEquals(UserInfo.AUTH_ING, UserSession.getInstance().getUser().getDrCertifyStatus());

        // Under review the page is read-only and shows what was sent.
        MyInformationActivity again = open(MyInformationActivity.class, new Intent());
        waitUntil(() -> ((ImagePickerView) again.findViewById(R.id.my_infomation_ip_auth)).getImageInfos().size() == 1);
        assertEquals("认证审核中", text(again, R.id.my_infomation_tv_update));
    }

    @Test
    public void hospitalPickedFromTheAreaListsIsSaved() {
        logIn(server, CHEN);
        // The location permission is granted before the hospital screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        click(row(info.getWindow().getDecorView(), info.getString(R.string.my_info_hospital)));
        Activity hospitals = openNext();
        tap(hospitals.getWindow().getDecorView(), "选择地区");
        // The hospitals list stays hidden until a province and city are chosen.
        assertEquals(View.GONE, hospitals.findViewById(R.id.hos_list_middle).getVisibility());
        pickFromList(hospitals, R.id.hos_list_left, "江苏省");
        pickFromList(hospitals, R.id.hos_list_right, "南京市");
        assertEquals("南京市", text(hospitals, R.id.hos_tv_slocal));
        pickFromList(hospitals, R.id.hos_list_middle, "市第一人民医院");
        waitUntil(hospitals::isFinishing);
        // Picking a hospital saves its orgId on the server and closes the screen.
        assertEquals("201", stored(server, CHEN, "orgId"));
        // The result updates the hospital row and the session's organisation name.
        returnResult(info, hospitals);
        assertEquals("市第一人民医院", row(info.getWindow().getDecorView(), info.getString(R.string.my_info_hospital)).mTvRight.getText().toString());
        assertEquals("市第一人民医院", UserSession.getInstance().getUser().getOrgName());
    }

    /** Taps the row of the list that shows the name, once the list has it. */
    private static void pickFromList(Activity activity, int listId, String name) {
        ListView list = (ListView) activity.findViewById(listId);
        // The list fills from the server, so the wait lasts until the name is in one of its rows.
        waitUntil(() -> position(list, name) >= 0);
        int position = position(list, name);
        // The row view is built from the adapter and passed to performItemClick with its position
        // and id 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, and its texts are searched for the
            // name.
            if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    private static View findDrawee(View view) {
        // Depth first; the first SimpleDraweeView in child order is returned.
        if (view instanceof SimpleDraweeView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findDrawee(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void refusedCertificationShowsTheReasonAndIsSentAgain() {
        logIn(server, ZHOU);
        // The screen is started with auth_type 1 and the refused state AUTH_NO, and loads the
        // refusal reason from the server.
        AuthorFailActivity fail = open(AuthorFailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorFailActivity.class)
                .putExtra("auth_type", 1).putExtra("authState", UserInfo.AUTH_NO));
        waitUntil(() -> text(fail, R.id.author_fail_tv_des).equals("执业证书照片不清晰，请重新上传"));
        click(fail.findViewById(R.id.author_fail_tv_commit));
        Intent retry = nextStarted(MyInformationActivity.class);
        // Sending again opens my information with the repost flag set.
        assertTrue(retry.getBooleanExtra(MyInformationActivity.EXTRA_REPOST, false));

        DoctorAuthorActivity author = open(DoctorAuthorActivity.class, new Intent());
        click(author.findViewById(R.id.doctor_author_tv_pickker));
        pickImages(author, picture("licence.png"));
        ImagePickerView images = (ImagePickerView) author.findViewById(R.id.ipv);
        waitUntil(() -> images.getImageInfos().size() == 1 && images.isAllComplete());
        click(author.findViewById(R.id.doctor_author_tv_commit));
        // After the image upload, the phone number is the first missing field.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) author.findViewById(R.id.doctor_author_ed_phone)).setText("13800000072");
        click(author.findViewById(R.id.doctor_author_tv_commit));
        waitUntil(() -> UserInfo.AUTH_ING.equals(stored(server, ZHOU, "drCertifyStatus")));
        assertEquals("13800000072", stored(server, ZHOU, "certifyPhone"));
        // Resubmitting clears the stored refusal reason.
        assertEquals(null, stored(server, ZHOU, "authRemark"));
    }

    @Test
    public void authorityCertificationNeedsADoctorCertification() {
        logIn(server, CHEN);
        AuthorityActivity refused = open(AuthorityActivity.class, new Intent());
        // CHEN has no doctor certification, so the server refuses and the failure toast appears.
        tap(refused.getWindow().getDecorView(), "提交认证");
        waitToast("提交失败");

        logIn(server, WANG);
        AuthorityActivity authority = open(AuthorityActivity.class, new Intent());
        tap(authority.getWindow().getDecorView(), "提交认证");
        // WANG is certified, so the submit succeeds, the screen closes and the stored status
        // becomes CERTIFYING.
        waitUntil(authority::isFinishing);
        assertEquals("已提交认证", ShadowToast.getTextOfLatestToast());
        assertEquals("CERTIFYING", stored(server, WANG, "canonicalStatus"));
    }

    @Test
    public void myCardShowsTheQrCodeOfMyCardAndShares() throws Exception {
        logIn(server, WANG);
        MyCardActivity card = open(MyCardActivity.class, new Intent());
        ImageView qr = (ImageView) card.findViewById(R.id.mycard_img_qr);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The QR bitmap's pixels are read into an ARGB array and decoded with the zxing QR reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must be the session user's invite URL.
        assertEquals(UserSession.getInstance().getUser().getInviteUrl(), shown);
        assertEquals("王明", text(card, R.id.mycard_tv_name));
        // The hospital name is cut short with an ellipsis before the department.
        assertEquals("市第一人民医...  |  肿瘤科", text(card, R.id.mycard_tv_hospital));
        // The certification prompt is hidden for a certified doctor.
        assertEquals(View.GONE, card.findViewById(R.id.my_card_ly_author).getVisibility());

        click(toolbarRight(card));
        // The share dialog is added as a fragment; pending transactions are run so it can be found
        // by its tag.
        card.getSupportFragmentManager().executePendingTransactions();
        assertTrue(card.getSupportFragmentManager().findFragmentByTag("sample") instanceof ShareBottomDialogFragment);

        logIn(server, CHEN);
        MyCardActivity uncertified = open(MyCardActivity.class, new Intent());
        // For an uncertified doctor the card shows a link to apply, which opens my information.
        tap(uncertified.getWindow().getDecorView(), "申请认证");
        nextStarted(MyInformationActivity.class);
    }
}
