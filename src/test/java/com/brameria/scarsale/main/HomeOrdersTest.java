/*
 * Exercises the home tab's order list against orders created directly on the server and bound to
 * the logged-in user by setting their userId. The list is a PullToRefreshListView whose row 0 is
 * the pull header, so row counts are orders plus one and the newest order sits at row 1. Pulling
 * down reloads the first page and pulling up appends the next one. Scanning a code binds an
 * unbound order and reloads the list, and tapping a row opens HomeDetailsActivity with that
 * order's fields.
 */
package com.brameria.scarsale.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.home.HomeDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mining.app.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import scarserver.MainApi;
import scarserver.ScarServer;

/** The business orders list, scanning an order code, an order's details. */
public class HomeOrdersTest extends TabScreens {

    @Test
    public void ordersListIsRefreshedByPullingDownAndPagedByPullingUp() {
        MainActivity main = loginApproved("13900040401");
        ScarServer.User user = server.userByPhone("13900040401");
        // Zero-padding keeps the numbers the same length: i = 1 gives HP401001 and i = 11 gives
        // HP401011. Eleven orders are one more than a page.
        for (int i = 1; i <= 11; i++) {
            server.mainApi.createShopOrder("HP4010" + (i < 10 ? "0" : "") + i, "加油卡" + i, "100", "5").userId = user.id;
        }
        View home = openTab(main, R.id.menu_home);
        PullToRefreshListView lv = (PullToRefreshListView) home.findViewById(R.id.home_lv);
        ListView list = lv.getRefreshableView();
        // row 0 of the list is the pull header: 10 orders, newest first
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // While orders are shown the empty image is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_home).getVisibility());
        assertEquals("HP401011", rowText(list, 1, R.id.tv_orderNum));
        assertEquals("加油卡11", rowText(list, 1, R.id.tv_type));
        assertEquals("面值￥100", rowText(list, 1, R.id.tv_price));

        // a new order bound meanwhile shows on top after pulling down
        server.mainApi.createShopOrder("HP401012", "加油卡12", "200", "8").userId = user.id;
        pull(lv, true);
        waitUntil(() -> !lv.isRefreshing());
        // Still one page of ten plus the header: the reload replaces rows rather than adding to
        // them.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("HP401012", rowText(list, 1, R.id.tv_orderNum));

        // scrolled to the last row, pulling up loads page 2 below page 1
        list.setSelection(list.getCount() - 1);
        // Idling lets the list settle at its last row before the pull up.
        idleFor(100);
        pull(lv, false);
        // 13 rows are the header, page one's ten orders and page two's two; row 12, the last,
        // holds the oldest order.
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals("加油卡1", rowText(list, 12, R.id.tv_type));
    }

    @Test
    public void scannedOrderIsBoundToTheUserAndTheListRefreshes() {
        MainActivity main = loginApproved("13900040501");
        // Created without a userId, the order belongs to no one until it is scanned.
        server.mainApi.createShopOrder("HP4050001", "洗车卡", "300", "15");
        View home = openTab(main, R.id.menu_home);
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.home_lv)).getRefreshableView();
        // no order yet: the empty image shows
        waitUntil(() -> home.findViewById(R.id.iv_home).getVisibility() == View.VISIBLE);

        scan(main, home, "HP4050001");
        // Binding reloads the list: the header plus the single order.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_home).getVisibility());
        assertEquals("洗车卡", rowText(list, 1, R.id.tv_type));
        List<MainApi.ShopOrder> bound = server.mainApi.ordersOf(server.userByPhone("13900040501").id);
        assertEquals(1, bound.size());
        assertEquals("HP4050001", bound.get(0).orderNum);

        // Scanning the same code again, and then an unknown one, each end in a server toast and
        // leave the list as it was.
        scan(main, home, "HP4050001");
        waitUntil(() -> "该订单已被绑定".equals(toast()));
        scan(main, home, "HP4059999");
        waitUntil(() -> "订单不存在".equals(toast()));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aRowOfTheOrdersListOpensItsDetails() {
        MainActivity main = loginApproved("13900040601");
        MainApi.ShopOrder order = server.mainApi.createShopOrder("HP4060001", "保养套餐", "580", "30");
        // These fields, set on the server's order, are what the details screen shows below.
        order.nickname = "李四";
        order.telephone = "13700040601";
        order.userId = server.userByPhone("13900040601").id;
        order.useTime = "2024-05-01 10:00:00";
        View home = openTab(main, R.id.menu_home);
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.home_lv)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // performClick returns true only when a click listener ran.
        assertTrue(row(list, 1).performClick());
        HomeDetailsActivity details = next(main, HomeDetailsActivity.class);
        assertEquals("HP4060001", text(details, R.id.tv_orderNum));
        // Labels and values are joined with four spaces.
        assertEquals("李四    13700040601", text(details, R.id.tv_item1));
        assertEquals("共1张，面值￥580", text(details, R.id.tv_item2));
        assertEquals("售价    ￥580", text(details, R.id.tv_item3));
        assertEquals("佣金    ￥30", text(details, R.id.tv_item4));
        assertEquals("使用时间    2024-05-01 10:00:00", text(details, R.id.tv_item5));
        assertEquals("保养套餐", text(details, R.id.tv_type));
        assertEquals("x1", text(details, R.id.tv_number));
        click(details, R.id.titlebar_left);
        assertTrue(details.isFinishing());
    }

    /** Taps 扫一扫 and types the code into the scanner stand-in, whose result reaches MainActivity. */
    private static void scan(MainActivity main, View home, String code) {
        // The scan button sits in the home tab's title bar, and the scan is started for a result
        // with request code 12.
        assertTrue(home.findViewById(R.id.titlebar_right).performClick());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The capture screen's first content child is a form with a text field at index 0 and a
        // button at index 1.
        LinearLayout form = (LinearLayout) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Pressing the button finishes the capture screen with the code as its result, which is
        // forwarded to MainActivity; idleFor(0) runs what that posted on the main looper.
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idleFor(0);
    }
}
