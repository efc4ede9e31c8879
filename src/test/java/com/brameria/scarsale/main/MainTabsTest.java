/*
 * Checks MainActivity's four bottom tabs, the home banner's timed paging and the version check
 * shown at start. Tab views are opened through openTab and stay attached once created. The banner
 * timer is checked by advancing the main looper five seconds at a time. The update test follows
 * the download onto another thread and waits in real time until the file on disk matches the one
 * the server serves. It then lets the main looper finish and checks that the file is removed and
 * no installer starts.
 */
package com.brameria.scarsale.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.dialog.UpdateDialog;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.main.TouBaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import scarserver.ScarServer;

/** The tabs, the home tab and its banner, the update check at start. */
public class MainTabsTest extends TabScreens {

    @Test
    public void bottomTabsSwitchTheFourScreensAndBackQuits() {
        MainActivity main = loginApproved("13900040101");
        View content = main.findViewById(R.id.main_content);
        assertNotNull(content.findViewById(R.id.viewpager_main));
        // Each tab's view holds its own list or pager, which shows the switch took place.
        assertNotNull(openTab(main, R.id.menu_home).findViewById(R.id.home_lv));
        assertNotNull(openTab(main, R.id.menu_purse).findViewById(R.id.lv_purse));
        assertNotNull(openTab(main, R.id.menu_mine).findViewById(R.id.mine_list));
        ViewPager pager = (ViewPager) openTab(main, R.id.menu_main).findViewById(R.id.viewpager_main);
        // shown again, the banner runs one loop, not two
        int shown = pager.getCurrentItem();
        idleFor(5000);
        assertEquals(shown + 1, pager.getCurrentItem());
        // the other three stay alive, hidden
        assertEquals(4, ((ViewGroup) content).getChildCount());

        // Back on the main screen finishes the activity and kills the process.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void homeTabBannerAdvancesOncePerFiveSecondsAndTilesRespond() {
        MainActivity main = loginApproved("13900040201");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        // A short idle lets the first banner settle before its position is taken as the start.
        idleFor(100);
        int first = pager.getCurrentItem();
        idleFor(5000);
        assertEquals(first + 1, pager.getCurrentItem());
        idleFor(5000);
        assertEquals(first + 2, pager.getCurrentItem());
        // the banners left behind give up their views: the shown one and its two neighbours remain
        assertEquals(3, pager.getChildCount());
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_viewpager_scroll);
        // The dot for the shown banner sits at currentItem modulo 3, so item 5 maps to dot 2, and
        // that dot must carry the highlighted drawable.
        assertEquals(R.drawable.s_guanggao_show,
                shadowOf(((ImageView) dots.getChildAt(pager.getCurrentItem() % 3)).getDrawable()).getCreatedFromResId());

        // ll_lipei only shows a toast, while ll_toubao starts TouBaoActivity.
        click(main, R.id.ll_lipei);
        assertEquals("功能暂未开放，敬请期待！", toast());
        click(main, R.id.ll_toubao);
        assertEquals(TouBaoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionAtStartIsDownloadedAndHandedToTheInstallerCheck() throws Exception {
        MainActivity main = loginApproved("13900040202");
        // The update dialog appears some time after MainActivity starts, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("1.修复已知问题\n2.优化报价流程", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());

        // Accepting replaces the update dialog with a progress dialog.
        update.findViewById(R.id.tv_commit).performClick();
        assertFalse(update.isShowing());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在更新", shadowOf(progress).getTitle().toString());
        // isMust "1": not forced, so the download can be cancelled
        assertEquals("取消", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // the worker saves the served file; the main looper has not yet run the installer check
        Field name = UpdateDialog.class.getDeclaredField("saveFileName");
        // saveFileName is a private static field, so it is read with reflection and get(null).
        name.setAccessible(true);
        File apk = new File((String) name.get(null));
        byte[] served;
        // The served bytes come from the resource that the catalogue names under app.file.
        try (InputStream in = ScarServer.class.getResourceAsStream(
                server.catalogue.getAsJsonObject("app").get("file").getAsString())) {
            served = in.readAllBytes();
        }
        // The download runs on its own thread, so the test polls real time for up to ten seconds
        // until the file is at least as long as the served one.
        long end = System.currentTimeMillis() + 10000;
        while (apk.length() < served.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));

        // the stand-in file is no APK of this app: the check drops it and no installer opens
        waitUntil(() -> !progress.isShowing());
        // The bar must have reached at least 99 before the dialog closed.
        assertTrue(((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress() >= 99);
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
