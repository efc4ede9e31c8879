/*
 * Tests the insurance order screen reached from the mine tab. Orders are seeded straight into the
 * test server's policies and moved through pricing, payment and shipping with its order API before
 * the screen loads them. Each test calls user first, which logs in and stores the main screen that
 * ordersScreen taps from, so no screen helper works before it. The screen shows four pages in a
 * ViewPager: fragment finds a page by the tag its pager adapter gives it, and row and rows shift
 * by one to skip the pull-to-refresh header. Pay tests drive PayOrderActivity and feed UnionPay's
 * result back to it by hand.
 */
package com.brameria.scarsale.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ScreenTest;
import com.brameria.scarsale.net.NetURL;
import com.brameria.scarsale.pay.order.PayOrderActivity;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.main.BrowsePhotoActivity;
import com.brameria.scarsale.ui.main.TouBaoExpressActivity;
import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;
import scarserver.ScarServer;

/** My insurance orders by state, cancelling, quote and policy images, paying, code and address, delivery. */
public class OrderTest extends ScreenTest {

    @Test
    public void ordersShowByStateInFourPagedTabsWithEmptyView() throws Exception {
        ScarServer.User u = user("13900060101");
        // Plates are zero-padded, so i=1 gives 京A60101 and i=12 gives 京A60112; twelve orders are
        // more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) {
            order(u, "京A601" + (i < 10 ? "0" : "") + i);
        }
        // One order is priced and one is shipped, so the to-pay and finished tabs each have
        // exactly one row.
        ScarServer.Policy toPay = priced(order(u, "京B60101"), quote("平安", "3200.00"));
        ScarServer.Policy done = shipped(order(u, "京C60101"), "EX60101");
        TouBaoOrderActivity a = openOrders();

        // pricing: 10 of 12 orders, newest first; pulling up at the end loads the other 2
        ListView pricing = list(a, 0);
        waitUntil(() -> rows(pricing) == 10);
        assertEquals("京A60112", rowText(pricing, 0, R.id.tv_carno));
        assertEquals("车损险套餐", rowText(pricing, 0, R.id.tv_package));
        // The list is scrolled to its end first, because pulling up loads more only from the
        // bottom.
        pricing.setSelection(pricing.getCount() - 1);
        idleFor(100);
        // down=false drags the finger from y 400 to 100, which is an upward pull.
        pull(lv(a, 0), false);
        waitUntil(() -> rows(pricing) == 12);
        assertEquals("京A60101", rowText(pricing, 11, R.id.tv_carno));

        // to pay: the priced order with its quote
        click(a, R.id.tv_paying);
        // The selected tab is shown by its text colour.
        assertEquals(a.getResources().getColor(R.color.s_orange_dark), ((TextView) a.findViewById(R.id.tv_paying)).getCurrentTextColor());
        ListView paying = list(a, 1);
        waitUntil(() -> rows(paying) == 1);
        assertEquals(toPay.orderNum, rowText(paying, 0, R.id.tv_ordernum));
        assertEquals("平安:￥", rowText(paying, 0, R.id.tv_safe1));
        assertEquals("3200.00", rowText(paying, 0, R.id.tv_price1));
        // ll_pay is INVISIBLE in a to-pay row: it keeps its place in the layout but is not shown.
        assertEquals(View.INVISIBLE, row(paying, 0).findViewById(R.id.ll_pay).getVisibility());

        // paid: none, so the empty view shows
        click(a, R.id.tv_payed);
        // With no paid orders the page shows ll_nodata, and the adapter holds only the header, so
        // rows answers 0.
        waitUntil(() -> page(a, 2).findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list(a, 2)));

        click(a, R.id.tv_done);
        ListView finished = list(a, 3);
        waitUntil(() -> rows(finished) == 1);
        assertEquals(done.orderNum, rowText(finished, 0, R.id.tv_ordernum));

        // back on pricing, rebuilt and shown again: reloaded from its first page, no order twice
        click(a, R.id.tv_start);
        // Going back shows the pricing page again, and it must hold the same first ten orders.
        waitUntil(() -> rows(list(a, 0)) == 10);
        // settleRequests lets every load still in progress finish, so a second first-page load
        // that appended its rows would push the count above 10.
        settleRequests();
        assertEquals(10, rows(list(a, 0)));
        assertEquals("京A60112", rowText(list(a, 0), 0, R.id.tv_carno));
    }

    @Test
    public void reopenedOrdersScreenStartsOnItsFirstTabAndTheOldPagesStopListening() {
        ScarServer.User u = user("13900060201");
        order(u, "京A60201");
        shipped(order(u, "京C60201"), "EX60201");
        ActivityController<TouBaoOrderActivity> first = ordersScreen();
        TouBaoOrderActivity a = first.get();
        click(a, R.id.tv_done);
        waitUntil(() -> rows(list(a, 3)) == 1);
        // The four pages are kept before the screen is finished so that they can be checked after
        // it is gone.
        List<Fragment> oldPages = Arrays.asList(fragment(a, 0), fragment(a, 1), fragment(a, 2), fragment(a, 3));
        a.finish();
        // Running pause, stop and destroy lets each page unregister from EventBus; a page still
        // registered would go on receiving events while the new screen is open.
        first.pause().stop().destroy();
        for (Fragment f : oldPages) {
            assertFalse(EventBus.getDefault().isRegistered(f));
        }

        // A second screen opened from the same row must start on the pricing tab, even though the
        // first screen was left on the finished tab.
        TouBaoOrderActivity b = ordersScreen().get();
        waitUntil(() -> rows(list(b, 0)) == 1);
        // pulling down on the first tab reloads the pricing orders, not those of the tab left last time
        pull(lv(b, 0), true);
        waitUntil(() -> !lv(b, 0).isRefreshing());
        assertEquals(1, rows(list(b, 0)));
        assertEquals("京A60201", rowText(list(b, 0), 0, R.id.tv_carno));
        click(b, R.id.tv_done);
        assertEquals(b.getResources().getColor(R.color.s_orange_dark), ((TextView) b.findViewById(R.id.tv_done)).getCurrentTextColor());
        // Only the chosen tab turns orange; the pricing tab goes back to black.
        assertEquals(b.getResources().getColor(R.color.s_black), ((TextView) b.findViewById(R.id.tv_start)).getCurrentTextColor());
        waitUntil(() -> rows(list(b, 3)) == 1);
    }

    @Test
    public void ordersArePricedOrToPayAreCancelledAfterConfirming() {
        ScarServer.User u = user("13900060301");
        ScarServer.Policy pricing = order(u, "京A60301");
        ScarServer.Policy toPay = priced(order(u, "京B60301"), quote("平安", "3100.00"), quote("人保", "2990.50"));
        ScarServer.Policy paidMeanwhile = priced(order(u, "京B60302"), quote("平安", "2800.00"));
        TouBaoOrderActivity a = openOrders();

        ListView first = list(a, 0);
        waitUntil(() -> rows(first) == 1);
        // Pricing rows use bt_cancle and to-pay rows use bt_cancel; either opens a dialog that
        // confirm answers.
        row(first, 0).findViewById(R.id.bt_cancle).performClick();
        confirm(true);
        // The toast comes only after the server's reply, so waiting for it also waits for the
        // request.
        waitUntil(() -> "订单已取消".equals(toast()));
        assertEquals(0, rows(first));
        // The server's record is checked as well as the list: its state is now 5.
        assertEquals(5, pricing.state);

        click(a, R.id.tv_paying);
        ListView paying = list(a, 1);
        waitUntil(() -> rows(paying) == 2);
        // "取消" in the dialog keeps the order
        row(paying, 1).findViewById(R.id.bt_cancel).performClick();
        confirm(false);
        // Idle time gives any cancel sent after the 取消 answer time to reach the server before the
        // state is checked.
        idleFor(500);
        assertEquals(1, toPay.state);
        row(paying, 1).findViewById(R.id.bt_cancel).performClick();
        confirm(true);
        waitUntil(() -> "订单已经取消".equals(toast()));
        assertEquals(5, toPay.state);
        // Only the cancelled order leaves the list; the order left at row 0 is the newer one,
        // which is paid below.
        assertEquals(1, rows(paying));

        // paid meanwhile: the server refuses, the order stays
        assertTrue(server.orderApi.markPaid(paidMeanwhile.orderNum));
        row(paying, 0).findViewById(R.id.bt_cancel).performClick();
        confirm(true);
        waitUntil(() -> "订单已支付，不能取消".equals(toast()));
        assertEquals(1, rows(paying));
        // The order keeps the state 2 that markPaid set, because the refused cancel did not change
        // it.
        assertEquals(2, paidMeanwhile.state);
    }

    @Test
    public void quoteAndPolicyImagesAreBrowsedAndDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScarServer.User u = user("13900060401");
        Map<String, String> q1 = quote("平安", "3000.00"), q2 = quote("人保", "2900.00");
        // The second quote's stored bytes are read before pricing so they can be compared with the
        // file the download writes.
        byte[] second = server.file(q2.get("priceimg"));
        priced(order(u, "京B60401"), q1, q2);
        ScarServer.Policy done = shipped(order(u, "京C60401"), "EX60401");
        TouBaoOrderActivity a = openOrders();

        click(a, R.id.tv_paying);
        waitUntil(() -> rows(list(a, 1)) == 1);
        row(list(a, 1), 0).findViewById(R.id.bt_baojia).performClick();
        BrowsePhotoActivity quotes = next(a, BrowsePhotoActivity.class);
        assertEquals("报价详情", text(quotes, R.id.titlebar_name));
        ViewPager pager = (ViewPager) quotes.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Picasso delivers its loads in timed batches: the clock has to move on
        waitUntil(() -> {
            // Each poll moves the clock 50 ms so that Picasso's timed batch can be delivered.
            idleFor(50);
            return ((ImageView) pager.getChildAt(0)).getDrawable() != null;
        });
        pager.setCurrentItem(1);
        idleFor(500);
        // The position label counts from 1, so page index 1 of 2 reads 2/2.
        assertEquals("2/2", text(quotes, R.id.tv_position));
        click(quotes, R.id.iv_download);
        waitUntil(() -> String.valueOf(toast()).startsWith("图片已保存到"));
        // The toast text after its prefix is the saved file's path; that file's bytes must equal
        // the second quote's picture.
        assertArrayEquals(second, Files.readAllBytes(new File(toast().substring("图片已保存到".length())).toPath()));

        click(a, R.id.tv_done);
        waitUntil(() -> rows(list(a, 3)) == 1);
        row(list(a, 3), 0).findViewById(R.id.bt_chabaodan).performClick();
        BrowsePhotoActivity policy = next(a, BrowsePhotoActivity.class);
        assertEquals("保单详情", text(policy, R.id.titlebar_name));
        ViewPager pages = (ViewPager) policy.findViewById(R.id.viewPager);
        // Shipping stored three policy images, so there are three pages, and index 2 reads 3/3.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        idleFor(500);
        assertEquals("3/3", text(policy, R.id.tv_position));
        // The third entry of the photo array extra is the jq image, which ship received last.
        assertEquals(done.jqimg, policy.getIntent().getStringArrayExtra("photo")[2]);
    }

    @Test
    public void payingAQuoteByUnionPayAlipayOrWeChatFailsWithTheUnpaidStandIns() {
        ScarServer.User u = user("13900060501");
        // The totals checked below show that bt_pay2 pays the second quote (3150.80) and bt_pay1
        // the first (3300.00).
        ScarServer.Policy p = priced(order(u, "京B60501"), quote("平安", "3300.00"), quote("人保", "3150.80"));
        TouBaoOrderActivity a = openOrders();
        click(a, R.id.tv_paying);
        waitUntil(() -> rows(list(a, 1)) == 1);

        // UnionPay (the default): the stand-in's pay screen answers "fail"
        ActivityController<PayOrderActivity> c = payScreen(a, R.id.bt_pay2);
        PayOrderActivity pay = c.get();
        assertEquals("￥3150.80", text(pay, R.id.tv_mony));
        assertEquals("1", text(pay, R.id.tv_number));
        click(pay, R.id.bt_submitorder);
        // unionPay waits until the pay screen has its transaction number and has started
        // PayActivity, then returns that start.
        ShadowActivity.IntentForResult bank = unionPay(pay);
        // Robolectric only records the start, so the bank screen is built from its intent and its
        // result is read from its shadow.
        Activity bankScreen = Robolectric.buildActivity(PayActivity.class, bank.intent).setup().get();
        // That screen answers fail, and the pay screen must report it as a failed payment.
        assertEquals("fail", shadowOf(bankScreen).getResultIntent().getStringExtra("pay_result"));
        shadowOf(pay).receiveResult(bank.intent, shadowOf(bankScreen).getResultCode(), shadowOf(bankScreen).getResultIntent());
        assertFailed(c);

        // Alipay
        c = payScreen(a, R.id.bt_pay1);
        assertEquals("￥3300.00", text(c.get(), R.id.tv_mony));
        // This radio button switches the pay method before the order is submitted.
        click(c.get(), R.id.rb_zhifubao);
        click(c.get(), R.id.bt_submitorder);
        assertFailed(c);

        // WeChat
        c = payScreen(a, R.id.bt_pay1);
        click(c.get(), R.id.rb_weixin);
        click(c.get(), R.id.bt_submitorder);
        assertFailed(c);
        // After three failed payments the order is still in state 1, the state of a to-pay order.
        assertEquals(1, p.state);

        // only a test can answer paid: UnionPay's "success" reaches the screen
        c = payScreen(a, R.id.bt_pay1);
        click(c.get(), R.id.bt_submitorder);
        bank = unionPay(c.get());
        // A success result built by the test is passed in directly, without building PayActivity.
        shadowOf(c.get()).receiveResult(bank.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", toast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void codeAndAddressOfAPaidOrderAreSent() {
        ScarServer.User u = user("13900060601");
        ScarServer.Policy p = priced(order(u, "京B60601"), quote("平安", "3000.00"));
        // The order is paid on the server before the screen opens, so it appears in the paid tab.
        assertTrue(server.orderApi.markPaid(p.orderNum));
        TouBaoOrderActivity a = openOrders();
        click(a, R.id.tv_payed);
        ListView paid = list(a, 2);
        waitUntil(() -> rows(paid) == 1);
        View row = row(paid, 0);

        // an empty code or address is refused on the phone
        ((EditText) row.findViewById(R.id.et_sms)).setText("  ");
        ((EditText) row.findViewById(R.id.et_address)).setText("北京市海淀区中关村大街1号");
        // A code made only of spaces counts as empty, and the send is refused on the phone.
        row.findViewById(R.id.bt_sendsms).performClick();
        assertEquals("验证码或快递地址不能为空", toast());
        ((EditText) row.findViewById(R.id.et_sms)).setText("613508");
        ((EditText) row.findViewById(R.id.et_address)).setText("");
        row.findViewById(R.id.bt_sendsms).performClick();
        // An empty address gets the same message as an empty code.
        assertEquals("验证码或快递地址不能为空", toast());
        idleFor(500);
        // Neither refused send reached the server, so both fields are still null.
        assertNull(p.validatecode);
        assertNull(p.expressaddress);

        ((EditText) row.findViewById(R.id.et_address)).setText("北京市海淀区中关村大街1号");
        row.findViewById(R.id.bt_sendsms).performClick();
        waitUntil(() -> "发送成功".equals(toast()));
        // After a valid send the server holds the code and the address exactly as typed.
        assertEquals("613508", p.validatecode);
        assertEquals("北京市海淀区中关村大街1号", p.expressaddress);
    }

    @Test
    public void deliveryOfAShippedPolicyIsTrackedThroughTheCourier() {
        ScarServer.User u = user("13900060701");
        ScarServer.Policy known = shipped(order(u, "京C60701"), "EX60701");
        // With no traces, the courier lookup for EX60702 finds nothing.
        shipped(order(u, "京C60702"), "EX60702", Collections.emptyList());
        TouBaoOrderActivity a = openOrders();
        click(a, R.id.tv_done);
        ListView finished = list(a, 3);
        waitUntil(() -> rows(finished) == 2);

        // the courier has no trace yet of the newer one
        row(finished, 0).findViewById(R.id.button_toubao_searchexpress).performClick();
        waitUntil(() -> "对不起，没有查到此快递信息".equals(toast()));

        // an error page in place of the courier's answer is told as an error
        Object courier = NetURL.searchExpressUrl[1];
        NetURL.searchExpressUrl[1] = server.keepFile("error.html", "<html><body>502 Bad Gateway</body></html>".getBytes());
        try {
            row(finished, 1).findViewById(R.id.button_toubao_searchexpress).performClick();
            waitUntil(() -> "请求出错!".equals(toast()));
        } finally {
            NetURL.searchExpressUrl[1] = courier;
        }
        // Neither failed lookup opened the delivery screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Row 1 is the order with two traces; this lookup succeeds and starts the delivery screen.
        row(finished, 1).findViewById(R.id.button_toubao_searchexpress).performClick();
        waitForNext(a);
        TouBaoExpressActivity express = next(a, TouBaoExpressActivity.class);
        assertEquals(known.orderNum, text(express, R.id.tv_ordernum));
        assertEquals("EX60701", text(express, R.id.tv_kuaidi));
        assertEquals("京C60701", text(express, R.id.tv_carno));
        ListView traces = (ListView) express.findViewById(R.id.listview_toubao_express);
        idleFor(100);
        assertEquals(2, traces.getCount());
        TextView newest = (TextView) traces.getChildAt(0).findViewById(R.id.tv_toubao_express_station);
        assertEquals("北京分拨中心已发出", newest.getText().toString());
        // The top trace's text colour is the ARGB value 0xFFFF9900.
        assertEquals(0xFFFF9900, newest.getCurrentTextColor());
        assertEquals("已揽收", ((TextView) traces.getChildAt(1).findViewById(R.id.tv_toubao_express_station)).getText().toString());
    }

    // ---------------------------------------------------------------- setup on the server

    /** The main screen of the user logged in by the test. */
    private MainActivity main;

    /**
     * Logs in and stores the main screen in the field that openOrders and ordersScreen tap from,
     * so it has to be called first.
     */
    private ScarServer.User user(String phone) {
        main = loginApproved(phone);
        return server.userByPhone(phone);
    }

    /** An order as a submitted quote request leaves it (pricing). */
    private static ScarServer.Policy order(ScarServer.User u, String carNo) {
        ScarServer.Policy p = new ScarServer.Policy();
        // newId gives each order a fresh number, with TB in front.
        p.orderNum = "TB" + server.newId();
        p.userId = u.id;
        p.createtime = "2024-05-06 10:00:00";
        p.carNo = carNo;
        p.safename = "平安,人保";
        p.name = "车损险套餐";
        // The add is made under the lock of the server object, so it cannot interleave with code
        // that synchronizes on that object.
        synchronized (server) {
            server.policies.add(p);
        }
        return p;
    }

    @SafeVarargs
    private static ScarServer.Policy priced(ScarServer.Policy p, Map<String, String>... quotes) {
        // priceOrder's answer is asserted, so a refused pricing fails the test here instead of
        // showing up later on the screen.
        assertTrue(server.orderApi.priceOrder(p.orderNum, Arrays.asList(quotes)));
        return p;
    }

    private static Map<String, String> quote(String company, String total) {
        Map<String, String> q = new HashMap<>();
        q.put("name", company);
        q.put("totalprices", total);
        // Each quote gets its own stored PNG whose colour comes from the total's hashCode, so
        // quotes with different totals usually get different bytes.
        q.put("priceimg", server.keepFile("quote.png", png(total.hashCode())));
        return q;
    }

    /** Priced, paid, code and address sent (as the paid orders tab does), shipped with two traces (or those given) and the policy images. */
    private static ScarServer.Policy shipped(ScarServer.Policy p, String expressid) {
        return shipped(p, expressid, Arrays.asList(trace("已揽收", "2024-05-07 09:00:00"),
                trace("北京分拨中心已发出", "2024-05-07 18:30:00")));
    }

    private static ScarServer.Policy shipped(ScarServer.Policy p, String expressid, List<Map<String, String>> traces) {
        // Shipping needs the earlier steps first: priced, then paid, then the code and address set
        // directly on the record.
        priced(p, quote("平安", "3000.00"));
        assertTrue(server.orderApi.markPaid(p.orderNum));
        p.validatecode = "123456";
        p.expressaddress = "北京市朝阳区";
        assertTrue(server.orderApi.ship(p.orderNum, expressid, traces, server.keepFile("cc.png", png(4)),
                server.keepFile("sy.png", png(5)), server.keepFile("jq.png", png(6))));
        return p;
    }

    /** A small PNG picture of its own colour. */
    private static byte[] png(int colour) {
        // Only pixel (0,0) takes the colour and the rest stay zero, so pictures given different
        // colours differ in their bytes.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    private static Map<String, String> trace(String content, String time) {
        Map<String, String> t = new HashMap<>();
        t.put("content", content);
        t.put("time", time);
        return t;
    }

    // ---------------------------------------------------------------- the screens

    private TouBaoOrderActivity openOrders() {
        return ordersScreen().get();
    }

    /** From the mine tab, the row 我的投保单. */
    private ActivityController<TouBaoOrderActivity> ordersScreen() {
        // Opens the mine tab and then row 0; the 100 ms idle lets the list lay out its rows before
        // getChildAt(0).
        main.findViewById(R.id.menu_mine).performClick();
        idleFor(100);
        ListView rows = (ListView) main.findViewById(R.id.mine_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TouBaoOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built from the intent, and setup
        // takes it through to resumed.
        return Robolectric.buildActivity(TouBaoOrderActivity.class, intent).setup();
    }

    private static Fragment fragment(TouBaoOrderActivity a, int tab) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; a page it
        // has not created yet is not found, and page would then fail.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + tab);
    }

    private static View page(TouBaoOrderActivity a, int tab) {
        return fragment(a, tab).getView();
    }

    private static PullToRefreshListView lv(TouBaoOrderActivity a, int tab) {
        return (PullToRefreshListView) page(a, tab).findViewById(R.id.lv_order);
    }

    private static ListView list(TouBaoOrderActivity a, int tab) {
        // getRefreshableView returns the inner ListView, whose adapter counts the header.
        return lv(a, tab).getRefreshableView();
    }

    /** Order rows (the list's row 0 is the pull header). */
    private static int rows(ListView list) {
        // The adapter counts the pull header as a row: ten orders give a count of 11, so 10. With
        // no adapter yet the answer is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    /** The view of order row n, scrolled to and laid out. */
    private static View row(ListView list, int n) {
        // Order row n sits at list position n+1, so order row 0 is at position 1.
        int position = n + 1;
        idleFor(100);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idleFor(100);
        }
        // Child views are numbered from the first visible position, so the index is shifted by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String rowText(ListView list, int n, int id) {
        return ((TextView) row(list, n).findViewById(id)).getText().toString();
    }

    /** Drags a finger 300 px down (refresh) or up (load more) over the list. */
    private static void pull(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, down ? 100 : 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, down ? 400 : 100, 0));
    }

    /** Answers the NormalDialog now showing. */
    private static void confirm(boolean ok) {
        // tv_commit confirms and tv_cancel dismisses; idleFor(0) runs any work the click posted.
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.tv_commit : R.id.tv_cancel).performClick();
        idleFor(0);
    }

    /** Taps a pay button of the first to-pay row and opens PayOrderActivity. */
    private static ActivityController<PayOrderActivity> payScreen(TouBaoOrderActivity a, int button) {
        // bt_pay1 and bt_pay2 on the same row pick between that row's quotes.
        row(list(a, 1), 0).findViewById(button).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        // the starts so far, also kept as started for a result, are not UnionPay's
        while (shadowOf(c.get()).getNextStartedActivityForResult() != null) {
            continue;
        }
        return c;
    }

    /** Waits until the pay screen got its transaction number and started UnionPay's pay screen. */
    private static ShadowActivity.IntentForResult unionPay(PayOrderActivity pay) {
        // peek checks without taking; the entry is taken only once it exists.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bank = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), bank.intent.getComponent().getClassName());
        return bank;
    }

    private static void assertFailed(ActivityController<PayOrderActivity> c) {
        waitUntil(() -> c.get().isFinishing());
        assertEquals("支付失败,请检查手机是否安装相关支付软件客户端", toast());
        // The finished screen is destroyed before the next payScreen call builds another.
        c.pause().stop().destroy();
    }
}
