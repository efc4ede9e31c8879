/*
 * Drives the mine tab of a logged-in MainActivity and the screens it opens, and checks what each
 * screen shows against what the test server has recorded. Each test logs in its own number through
 * loginApproved and opens the tab through openTab. It then works the list rows with clickRow,
 * which fires the ListView item click and drains posted work so that started activities and
 * dialogs can be inspected. Robolectric only records a started activity, so the test builds it
 * from the recorded intent and hands its result back with receiveResult, following the app's own
 * start-and-return order.
 */
package com.brameria.scarsale.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.TelePhoneDialog;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.brameria.scarsale.ui.mine.FeedbackActivity;
import com.brameria.scarsale.ui.mine.PersonInfoActivity;
import com.brameria.scarsale.ui.mine.UpdateNameActivity;
import com.brameria.scarsale.widget.SelectPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import scarserver.ScarServer;

/** The mine tab and its rows, feedback, the profile. */
public class MineTest extends TabScreens {

    @Test
    public void mineTabShowsTheUserAndItsRowsDoTheirWork() throws Exception {
        // Each test logs in a number of its own, so the user it later looks up on the server is
        // the one this test changed.
        MainActivity main = loginApproved("13900040701");
        // 4096 zero bytes in the cache directory give the cache row a size other than 0.0KB, so
        // clearing it later has a visible effect.
        File junk = new File(main.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        View mine = openTab(main, R.id.menu_mine);
        assertEquals("13900040701", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13900040701", ((TextView) mine.findViewById(R.id.tv_telephone)).getText().toString());
        ListView rows = (ListView) mine.findViewById(R.id.mine_list);
        assertEquals("我的投保单", rowText(rows, 0, R.id.tv_name));
        assertEquals("当前版本v1.0", rowText(rows, 1, R.id.tv_message));
        assertNotEquals("0.0KB", rowText(rows, 2, R.id.tv_message));

        // getNextStartedActivity pops the recorded start, so each row check below reads only the
        // intent its own click produced.
        clickRow(rows, 0);
        assertEquals(TouBaoOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // version 2 on the server is newer than the installed 1: the browser gets the file's address
        clickRow(rows, 1);
        // The version row asks the server first, so the browser intent appears only after that
        // reply has been handled.
        waitForNext(main);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("ScarSale_1.1.apk"));

        // Clearing the cache deletes the file written above, and the row's size drops back to
        // 0.0KB.
        clickRow(rows, 2);
        assertFalse(junk.exists());
        assertEquals("0.0KB", rowText(rows, 2, R.id.tv_message));

        clickRow(rows, 3);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the number shown is the number dialled
        assertEquals("400-555-0100", rowText(rows, 4, R.id.tv_message));
        clickRow(rows, 4);
        Dialog call = ShadowDialog.getLatestDialog();
        // getLatestDialog could return an older dialog, so checking its type and that it is
        // showing ties it to the tap on row 4.
        assertTrue(call instanceof TelePhoneDialog && call.isShowing());
        call.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_CALL places the call directly, without the dialer's own step, using the number
        // the row displays.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        // performClick answers true only when a click listener is set, so this also proves the
        // avatar has one.
        assertTrue(mine.findViewById(R.id.iv_photo).performClick());
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentFromTheMineTab() {
        MainActivity main = loginApproved("13900040801");
        // Feedback is reached through row 3, as a user would reach it, rather than started
        // directly as in the next test.
        clickRow((ListView) openTab(main, R.id.menu_mine).findViewById(R.id.mine_list), 3);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        type(feedback, R.id.et_content, "报价页希望能保存草稿");
        type(feedback, R.id.et_linknum, "agent0801@example.com");
        click(feedback, R.id.btn_commit);
        // Waiting for the screen to finish before reading the toast and the server's list keeps
        // them from being read before the send is done.
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功！", toast());
        // The last entry is read, not a fixed index, so reports already kept by earlier tests do
        // not matter.
        Map<String, String> kept = server.mainApi.problems.get(server.mainApi.problems.size() - 1);
        assertEquals("报价页希望能保存草稿", kept.get("content"));
        assertEquals("agent0801@example.com", kept.get("linknum"));
        assertEquals("1", kept.get("type"));
    }

    @Test
    public void feedbackWithoutContentOrWithABadContactIsNotSent() {
        // Started without a login: only the checks made on the phone are under test here.
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The list size before both attempts; comparing it at the end shows that neither attempt
        // reached the server.
        int kept = server.mainApi.problems.size();
        // Content made only of spaces counts as empty.
        type(feedback, R.id.et_content, "   ");
        type(feedback, R.id.et_linknum, "13900040802");
        click(feedback, R.id.btn_commit);
        assertEquals("内容不能为空！", toast());
        type(feedback, R.id.et_content, "好用");
        // A contact that is neither a phone number nor an email address is refused with its own
        // message.
        type(feedback, R.id.et_linknum, "agent#0802");
        click(feedback, R.id.btn_commit);
        assertEquals("请您输入正确的手机或邮箱", toast());
        // Half a second of idle time lets any request that had been sent come back before the
        // checks.
        idleFor(500);
        assertFalse(feedback.isFinishing());
        assertEquals(kept, server.mainApi.problems.size());
    }

    @Test
    public void profileTakesAnAvatarFromTheCameraOrTheGalleryAndANewNickname() throws Exception {
        MainActivity main = loginApproved("13900040901");
        View mine = openTab(main, R.id.menu_mine);
        mine.findViewById(R.id.iv_photo).performClick();
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        assertEquals("13900040901", text(info, R.id.tv_telephone));

        // camera: the capture app writes the picture to the file the popup named
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.ll_photo);
        // The popup is found through the application's shadow, which keeps the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        byte[] picture = new byte[8192];
        Arrays.fill(picture, (byte) 7);
        // The test acts as the capture app: it writes 8192 bytes of value 7 to the path in
        // EXTRA_OUTPUT, and the screen then uploads that file.
        Files.write(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), picture);
        // The result data is null, so the screen can only take the picture from the output file.
        shadowOf(info).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ScarServer.User user = server.userByPhone("13900040901");
        // App.userBean.photo is set only once the upload and profile update finish; after that it
        // must name the server's stored photo.
        waitUntil(() -> App.userBean.photo != null);
        assertEquals(user.photo, App.userBean.photo);
        // The server's file holds exactly the bytes written, so the picture is sent byte for byte.
        assertTrue(Arrays.equals(picture, server.file(user.photo)));

        // gallery: the device's media store holds one picture
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_0901.jpg");
        gallery.getParentFile().mkdirs();
        Arrays.fill(picture, (byte) 9);
        Files.write(gallery.toPath(), picture);
        // Adding the path to ScreenTest.gallery puts the picture into the media store that the
        // photo picker lists.
        com.brameria.scarsale.ScreenTest.gallery.add(gallery.getPath());
        click(info, R.id.ll_photo);
        popup.getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // Request code 10 marks the gallery pick; the rename below uses 0.
        assertEquals(10, pick.requestCode);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick.intent).setup().get();
        GridView cells = (GridView) select.findViewById(R.id.photo_list);
        // The picker fills its grid asynchronously; the single cell is the file added above.
        waitUntil(() -> cells.getAdapter().getCount() == 1);
        idleFor(100);
        // Tapping the cell selects it, and the title bar's right text then returns the choice.
        assertTrue(cells.getChildAt(0).performClick());
        click(select, R.id.titlebar_rightText);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The camera photo's name is kept so the wait below can tell when the avatar has switched
        // to the gallery one.
        String cameraPhoto = user.photo;
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitUntil(() -> !cameraPhoto.equals(App.userBean.photo));
        assertEquals(user.photo, App.userBean.photo);
        assertTrue(Arrays.equals(picture, server.file(user.photo)));

        // nickname, counted against 10 characters
        click(info, R.id.ll_nickname);
        ShadowActivity.IntentForResult rename = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(0, rename.requestCode);
        UpdateNameActivity name = Robolectric.buildActivity(UpdateNameActivity.class, rename.intent).setup().get();
        type(name, R.id.tv_nickname, "老张");
        // The tip counts typed characters against 10: the two-character nickname gives 2/10.
        assertEquals("2/10", text(name, R.id.tv_tip));
        click(name, R.id.btn_confirm);
        waitUntil(name::isFinishing);
        assertEquals("老张", user.nickname);
        assertEquals("the empty photo part keeps the avatar", App.userBean.photo, user.photo);
        // The rename result is handed back by hand because the two activities were built
        // separately and Robolectric does not pass results between them.
        shadowOf(info).receiveResult(rename.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitUntil(() -> "老张".equals(text(info, R.id.tv_nickname)));
    }

    /**
     * Clicks the row's view at its position with the adapter's id, then runs posted work so a
     * started screen or a dialog is already recorded.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idleFor(0);
    }
}
