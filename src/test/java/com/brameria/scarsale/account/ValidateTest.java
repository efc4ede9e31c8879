/*
 * Covers the verification screen from both sides. A new user fills in a job, a name and four
 * photos and submits them, while users who have already submitted wait in review until the server
 * approves them. Photos arrive two ways: by camera, where the test writes a JPEG to the file the
 * capture intent names, and by gallery through SelectPhotoActivity. Each result is forwarded with
 * receiveResult. After submission the server's stored files are compared byte for byte with the
 * local ones, and the logout tests check that destroyed screens start nothing later, even after
 * approval.
 */
package com.brameria.scarsale.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.dialog.UploadDialog;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.SplashActivity;
import com.brameria.scarsale.ui.login.LoginActivity;
import com.brameria.scarsale.ui.login.ValidateActivity;
import com.brameria.scarsale.ui.mine.PersonInfoActivity;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.ObjectUtils;
import com.brameria.scarsale.widget.SelectPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import scarserver.ScarServer;

/** Real-name verification with four photos, waiting for approval, and logging out. */
public class ValidateTest extends AccountScreens {
    /**
     * Photo paths below are built under external storage, which is marked mounted before every
     * test.
     */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Writes a real JPEG of the given size (noise, so it is not tiny) where a camera or gallery keeps it. */
    static File jpeg(String path, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeding from the path's hash gives the same noise for the same path on every run;
        // nextInt(0xFFFFFF) yields colours from 0 to 0xFFFFFE.
        Random r = new Random(path.hashCode());
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, r.nextInt(0xFFFFFF));
            }
        }
        File f = new File(path);
        // Parent folders such as DCIM may not exist yet; mkdirs creates them and does nothing when
        // they already exist.
        f.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /**
     * Taps an image view and returns the popup it opened, taken as the latest popup the
     * application shadow recorded and checked to be showing.
     */
    private static PopupWindow openPhotoPopup(Activity a, int imageId) {
        click(a, imageId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Taps the image, picks 拍照 and lets the camera write its photo to the file it was handed. */
    private static File cameraPhoto(ValidateActivity a, int imageId) throws Exception {
        openPhotoPopup(a, imageId).getContentView().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path handed to the camera must be the one saved under key_camera.
        assertEquals(ConfigUtils.read("key_camera", ""), out.getPath());
        File f = jpeg(out.getPath(), 160, 120);
        // The result carries no data, so the screen has to load the photo from that saved path.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        return f;
    }

    /** Taps the image, picks 相册, chooses the first photo in SelectPhotoActivity and confirms. */
    private static File galleryPhoto(ValidateActivity a, int imageId) throws Exception {
        String dir = Environment.getExternalStorageDirectory() + "/DCIM/";
        File photo = jpeg(dir + "photo" + imageId + ".jpg", 160, 120);
        // Two files are listed, the photo and an 8 by 8 image, yet the grid below shows only one,
        // so an image that small is left out of the choice.
        gallery.add(photo.getPath());
        gallery.add(jpeg(dir + "tiny.jpg", 8, 8).getPath());
        openPhotoPopup(a, imageId).getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Request code 10 marks the gallery pick.
        assertEquals(10, r.requestCode);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, r.intent).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.photo_list);
        // The grid fills later, hence the wait before counting its rows.
        waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the only row selects it, and the right title text confirms, which finishes the
        // picker with its result.
        grid.getChildAt(0).performClick();
        click(select, R.id.titlebar_rightText);
        assertTrue(select.isFinishing());
        shadowOf(a).receiveResult(r.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return photo;
    }

    /**
     * Logs in with password 123456, which the users passed here are created with, and builds
     * ValidateActivity from the intent login started. It returns the controller so that a test can
     * drive the screen's lifecycle.
     */
    private ActivityController<ValidateActivity> login(String telephone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_telephone, telephone);
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitForNext(login);
        return open(ValidateActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /** A user who has submitted verification data, as the server keeps it after saveInfoValidate. */
    private static ScarServer.User submitted(String telephone) throws Exception {
        ScarServer.User u = server.addUser(telephone, "123456");
        // State "1" with type "0" shows the review title and the job label checked in
        // reviewPollsUntilApproved.
        u.isnormal = "1";
        u.realname = "李四";
        u.type = "0";
        // One generated image is stored four times on the server, once for each photo slot.
        byte[] img = Files.readAllBytes(jpeg(Environment.getExternalStorageDirectory() + "/card.jpg", 160, 120).toPath());
        u.cardUp = server.keepFile("cardUp.jpg", img);
        u.cardDown = server.keepFile("cardDown.jpg", img);
        u.workUp = server.keepFile("workUp.jpg", img);
        u.workDown = server.keepFile("workDown.jpg", img);
        return u;
    }

    /**
     * Builds a saved user holding only the id, so whatever else the app shows has to be fetched
     * from the server.
     */
    private static UserBean userOf(ScarServer.User u) {
        UserBean b = new UserBean();
        b.id = u.id;
        return b;
    }

    @Test
    public void submitVerification() throws Exception {
        server.addUser("13100000041", "123456");
        ValidateActivity va = login("13100000041").get();
        assertEquals("认证信息", text(va, R.id.titlebar_name));
        // The job choice is checked before the photos, and each step below fills one more field so
        // that the next missing one is reported.
        click(va, R.id.btn_commit);
        assertEquals("请选择您的职业！", toast());

        click(va, R.id.tv_selectjob);
        Dialog job = ShadowDialog.getLatestDialog();
        assertTrue(job.isShowing());
        // rb_xsy is the choice that fills the label with 销售员 and is later sent as type "1";
        // iv_true confirms it and closes the dialog.
        job.findViewById(R.id.rb_xsy).performClick();
        job.findViewById(R.id.iv_true).performClick();
        assertFalse(job.isShowing());
        assertEquals("销售员", text(va, R.id.tv_selectjob));
        type(va, R.id.et_realname, "张三");
        click(va, R.id.btn_commit);
        assertEquals("身份证正面照不能为空！", toast());

        // Three photos leave only the job back photo missing, so the photo check reports that
        // slot. Both ways of picking a photo are used.
        File card = cameraPhoto(va, R.id.iv_card);
        File cardSide = cameraPhoto(va, R.id.iv_card_side);
        File jobUp = galleryPhoto(va, R.id.iv_job);
        click(va, R.id.btn_commit);
        assertEquals("从业资格证反面照不能为空！", toast());
        File jobSide = cameraPhoto(va, R.id.iv_job_side);
        assertNotNull(((ImageView) va.findViewById(R.id.iv_job_side)).getDrawable());

        click(va, R.id.btn_commit);
        // Submitting opens an UploadDialog. By the time the title switches to the review state it
        // has been dismissed, with its last progress showing full.
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof UploadDialog);
        waitUntil(() -> "审核中".equals(text(va, R.id.titlebar_name)));
        assertFalse(upload.isShowing());
        assertEquals("上传进度", ((TextView) upload.findViewById(R.id.dialog_status)).getText().toString());
        assertEquals("100/100", ((TextView) upload.findViewById(R.id.dialog_message)).getText().toString());
        ((UploadDialog) upload).setProgress(0, 0, true); // an empty transfer
        assertEquals("0/100", ((TextView) upload.findViewById(R.id.dialog_message)).getText().toString());
        // Under review the submit button is gone.
        assertEquals(View.GONE, va.findViewById(R.id.btn_commit).getVisibility());

        ScarServer.User u = server.userByPhone("13100000041");
        assertEquals("1", u.isnormal);
        assertEquals("张三", u.realname);
        assertEquals("1", u.type);
        // Each local file must match the server copy in its slot: card to cardUp, card side to
        // cardDown, job to workUp, job side to workDown.
        assertArrayEquals(Files.readAllBytes(card.toPath()), server.file(u.cardUp));
        assertArrayEquals(Files.readAllBytes(cardSide.toPath()), server.file(u.cardDown));
        assertArrayEquals(Files.readAllBytes(jobUp.toPath()), server.file(u.workUp));
        assertArrayEquals(Files.readAllBytes(jobSide.toPath()), server.file(u.workDown));
        // The saved user now carries the server's validate data, with the same stored file name.
        assertEquals(u.cardUp, ObjectUtils.readUserInfo().validate.cardUp);
    }

    @Test
    public void reviewPollsUntilApproved() throws Exception {
        // Only the id is saved, so the splash must fetch the submitted data and route to the
        // review screen.
        ScarServer.User u = submitted("13100000051");
        ObjectUtils.saveUserInfo(userOf(u));
        SplashActivity splash = start(SplashActivity.class);
        waitForNextScreen(splash);
        ValidateActivity va = openNext(splash, ValidateActivity.class);
        assertEquals("审核中", text(va, R.id.titlebar_name));
        assertEquals("李四", text(va, R.id.et_realname));
        assertEquals("保险员", text(va, R.id.tv_selectjob));

        // The screen sees the approval only through its polling. It then starts MainActivity,
        // finishes itself and saves state "2".
        assertTrue(server.userApi.approveValidate(u.id));
        waitForNextScreen(va);
        assertEquals(MainActivity.class.getName(), shadowOf(va).getNextStartedActivity().getComponent().getClassName());
        assertTrue(va.isFinishing());
        assertEquals("2", ObjectUtils.readUserInfo().isnormal);
    }

    @Test
    public void logoutFromVerificationStopsPolling() throws Exception {
        ScarServer.User u = submitted("13100000061");
        ActivityController<ValidateActivity> c = login("13100000061");
        ValidateActivity va = c.get();
        assertEquals("审核中", text(va, R.id.titlebar_name));
        // The left title button opens the exit dialog; choosing exit returns to login and clears
        // the saved user.
        click(va, R.id.titlebar_left);
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(va).getNextStartedActivity().getComponent().getClassName());
        assertNull(ObjectUtils.readUserInfo());
        // Destroying the screen must stop its polling.
        c.pause().stop().destroy();

        // After approval, twelve seconds of looper time pass in one-second steps, with short real
        // sleeps so that work on other threads can post back. A poll still running would start
        // MainActivity, as reviewPollsUntilApproved shows.
        server.userApi.approveValidate(u.id);
        for (int i = 0; i < 12; i++) {
            idleFor(1000);
            Thread.sleep(50);
        }
        assertNull(shadowOf(va).peekNextStartedActivity());

        // Leaving the splash before it jumps: nothing opens afterwards.
        ObjectUtils.saveUserInfo(userOf(u));
        ActivityController<SplashActivity> s = open(SplashActivity.class, null);
        // Once validate is non-null the splash has fetched the account. It is destroyed right
        // after, and three seconds of looper time must pass without any screen starting.
        waitUntil(() -> ObjectUtils.readUserInfo().validate != null);
        s.pause().stop().destroy();
        idleFor(3000);
        assertNull(shadowOf(s.get()).peekNextStartedActivity());
    }

    @Test
    public void logoutFromProfile() {
        MainActivity main = loginApproved("13100000071");
        main.findViewById(R.id.menu_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_photo) != null);
        click(main, R.id.iv_photo);
        // The nickname changes on the server after the photo is tapped, so the wait below passes
        // only if PersonInfoActivity fetches it.
        server.userByPhone("13100000071").nickname = "小王";
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        waitUntil(() -> "小王".equals(text(info, R.id.tv_nickname)));
        // Exit finishes both screens, opens login and clears the saved user.
        click(info, R.id.btn_exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(info.isFinishing());
        assertNull(ObjectUtils.readUserInfo());
    }
}
