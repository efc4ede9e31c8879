/*
 * Drives the wallet tab and the income, bank card, withdrawal and trade password screens it opens.
 * Each test logs in with its own phone number and seeds the shared server directly before it
 * touches the UI. The seeding helpers (order, card, withdrawal) write into the server's order,
 * card and withdrawal records, which the screens then fetch. The navigation helpers (openWallet,
 * fromRow, income, smsCheck) walk from the main activity held in main to the screen under test.
 * The row, popup and keypad helpers turn list positions and digits into clicks and read TextViews
 * back. login must run first, because the seeding helpers read user.id and user.telephone.
 */
package com.brameria.scarsale.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.scarsale.App;
import com.brameria.scarsale.R;
import com.brameria.scarsale.ScreenTest;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.login.AgreementActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.AddCardActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.BankCardActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.CardInfoActivity;
import com.brameria.scarsale.ui.purse.b.bankcard.CheckPhoneActivity;
import com.brameria.scarsale.ui.purse.b.cash.CashActivity;
import com.brameria.scarsale.ui.purse.b.cash.CashDetailsActivity;
import com.brameria.scarsale.ui.purse.b.cash.CashRecordActivity;
import com.brameria.scarsale.ui.purse.b.income.InComeActivity;
import com.brameria.scarsale.ui.purse.b.income.InComeResultActivity;
import com.brameria.scarsale.ui.purse.b.income.InComeSearchActivity;
import com.brameria.scarsale.ui.purse.b.income.adapter.MyFragmentPagerAdapter;
import com.brameria.scarsale.ui.purse.b.tradepwd.PwdCheckActivity;
import com.brameria.scarsale.ui.purse.b.tradepwd.PwdInputActivity;
import com.brameria.scarsale.ui.purse.b.tradepwd.PwdManagerActivity;
import com.brameria.scarsale.utils.DateUtils;
import com.brameria.scarsale.widget.wheelview.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import scarserver.MainApi;
import scarserver.MoneyApi;
import scarserver.ScarServer;

/** The wallet tab and the screens it opens, against the server stand-in. */
public class PurseTest extends ScreenTest {
    /**
     * The card helper names a card by prefix: only ICBC starts with 622202, so it gets the first
     * bank name and CCB gets the second. The lists show their last four digits, 0123 and 5678.
     */
    private static final String ICBC = "6222021234567890123", CCB = "6227001234567895678";
    /**
     * Same pattern the seeded useTime and createTime strings use, so they compare equal to the
     * dates the screens print.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Set by login; every navigation helper starts from this activity.
     */
    private MainActivity main;
    /**
     * The server record of the logged-in user; tests write tradePassword on it directly to skip
     * the set-password flow.
     */
    private ScarServer.User user;

    @Test
    public void walletShowsBalancesAndRoutesRows() {
        // Commissions 30.50 + 20.00 give the 50.50 balance, and prices 300.00 + 200.00 give the
        // 500.00 sales total asserted below.
        login("13970000001");
        order("收益A", "300.00", "30.50", 0);
        order("收益B", "200.00", "20.00", 3);
        card(ICBC);
        View purse = openWallet();
        waitUntil(() -> t(purse, R.id.tv_myMoney).equals("50.50"));
        assertEquals("500.00", t(purse, R.id.tv_saleMoney));
        ListView rows = purse.findViewById(R.id.lv_purse);
        // Row 0 counts the bound cards (one here); row 2 reports whether a trade password exists.
        assertEquals("1张", t(row(rows, 0), R.id.tv_status));
        assertEquals("未设置", t(row(rows, 2), R.id.tv_status));
        // With no trade password, both the withdraw row and the password row open the SMS check;
        // the withdraw row also sets isSet.
        clickRow(rows, 1);
        assertTrue(next(main, PwdCheckActivity.class).getIntent().getBooleanExtra("isSet", false));
        clickRow(rows, 2);
        next(main, PwdCheckActivity.class);

        // A password set on the server record shows in the wallet only after a tab round trip
        // makes the wallet reload.
        user.tradePassword = ScarServer.md5("123456");
        tab(R.id.menu_mine);
        tab(R.id.menu_purse);
        waitUntil(() -> t(row(rows, 2), R.id.tv_status).equals("已设置"));
        // Once a password exists, each row routes straight to its own screen.
        clickRow(rows, 0);
        next(main, BankCardActivity.class);
        clickRow(rows, 1);
        next(main, CashActivity.class);
        clickRow(rows, 2);
        next(main, PwdManagerActivity.class);
        assertTrue(purse.findViewById(R.id.titlebar_right).performClick());
        next(main, InComeActivity.class);
    }

    @Test
    public void incomeByDayWeekAndMonthIsPaged() {
        login("13970000002");
        // Eleven orders today, one more than a page of ten: 11 × 2.00 = 22.00 commission and 11 ×
        // 20.00 = 220.00 sales.
        for (int i = 1; i <= 11; i++) {
            order("今日" + i, "20.00", "2.00", 0);
        }
        // The order from 7 days ago is outside the current week, as the week total of 22.00
        // asserts. The one from 40 days ago is outside every tab's period.
        order("上周", "50.00", "5.00", 7);
        order("更早", "90.00", "9.00", 40);
        InComeActivity a = income();
        PullToRefreshListView day = page(a, 0);
        waitUntil(() -> count(day) == 10);
        assertEquals("今日佣金（元）", t(day, R.id.tv_name));
        assertEquals("22.00", t(day, R.id.tv_myMoney));
        assertEquals("220.00", t(day, R.id.tv_saleMoney));
        // Child 2 is the second data row, because the list starts with a header.
        assertEquals("+2.00", t(day.getRefreshableView().getChildAt(2), R.id.tv_money));
        // The eleventh order arrives only after pulling for the next page.
        pullUp(day);
        waitUntil(() -> count(day) == 11);

        click(a, R.id.tv_week);
        PullToRefreshListView week = page(a, 1);
        waitUntil(() -> count(week) == 10);
        assertEquals("本周佣金（元）", t(week, R.id.tv_name));
        assertEquals("22.00", t(week, R.id.tv_myMoney));

        click(a, R.id.tv_month);
        PullToRefreshListView month = page(a, 2);
        waitUntil(() -> count(month) == 10);
        // The order from 7 days ago falls in the month only after day 7. On the 15th the month
        // holds 22.00 + 5.00 = 27.00 over 12 rows; on the 3rd it holds 22.00 over 11 rows.
        boolean lastWeekInMonth = LocalDate.now().getDayOfMonth() > 7;
        assertEquals("本月佣金（元）", t(month, R.id.tv_name));
        assertEquals(lastWeekInMonth ? "27.00" : "22.00", t(month, R.id.tv_myMoney));
        pullUp(month);
        waitUntil(() -> count(month) == (lastWeekInMonth ? 12 : 11));

        click(a, R.id.tv_day); // the day tab is built anew and loads from its first page
        PullToRefreshListView dayAgain = page(a, 0);
        assertFalse(dayAgain == day);
        waitUntil(() -> count(dayAgain) == 10);
    }

    @Test
    public void incomeSearchBetweenTwoPickedDates() {
        login("13970000003");
        order("今日单", "20.00", "2.00", 0);
        order("上周单", "50.00", "5.00", 7);
        order("旧单", "90.00", "9.00", 40);
        InComeActivity income = income();
        click(income, R.id.titlebar_right);
        InComeSearchActivity search = next(income, InComeSearchActivity.class);
        // The window from 10 days ago to 1 day ago holds only the order from 7 days ago; today's
        // order and the 40-day-old one fall outside it.
        LocalDate from = LocalDate.now().minusDays(10), to = LocalDate.now().minusDays(1);
        pickDate(search, R.id.v_start, from);
        pickDate(search, R.id.v_end, to);
        assertEquals(from.toString(), text(search, R.id.tv_start));
        assertEquals(to.toString(), text(search, R.id.tv_end));
        // Round trip through DateUtils: valueOf and then format must give back the same yyyy-MM-dd
        // text.
        assertEquals(from.toString(), DateUtils.format(String.valueOf(DateUtils.valueOf(from.toString()))));
        click(search, R.id.btn_search);
        InComeResultActivity result = next(search, InComeResultActivity.class);
        PullToRefreshListView list = result.findViewById(R.id.lv_income);
        waitUntil(() -> count(list) == 1);
        // Position 1 skips the header row, so this is the only result.
        View first = row(list.getRefreshableView(), 1);
        assertEquals("上周单", t(first, R.id.tv_name));
        assertEquals("+5.00", t(first, R.id.tv_money));
    }

    @Test
    public void bankCardsAreListed() {
        login("13970000004");
        card(ICBC);
        card(CCB);
        BankCardActivity cards = bankCards();
        ListView list = cards.findViewById(R.id.card_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("中国工商银行", t(row(list, 0), R.id.tv_bankname));
        assertEquals("借记卡", t(row(list, 0), R.id.tv_banktype));
        // Only the last four digits of ICBC are shown.
        assertEquals("**** **** **** 0123", t(row(list, 0), R.id.tv_cardno));
        assertEquals("中国建设银行", t(row(list, 1), R.id.tv_bankname));
    }

    @Test
    public void bindCardWithHolderDataAndSmsCode() {
        login("13970000005");
        BankCardActivity cards = bankCards();
        // Binding goes through three screens: the card number, then the holder data with the
        // agreement box, then the SMS code sent to the holder's phone.
        click(cards, R.id.tv_add);
        AddCardActivity add = next(cards, AddCardActivity.class);
        type(add, R.id.et_cardno, ICBC);
        click(add, R.id.btn_next);
        waitForNext(add);
        CardInfoActivity info = next(add, CardInfoActivity.class);
        assertEquals("中国工商银行", text(info, R.id.tv_bankname));
        assertEquals("借记卡", text(info, R.id.tv_banktype));
        // The agreement link starts the agreement screen, checked here by class name.
        click(info, R.id.tv_agreement);
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        type(info, R.id.et_realname, "张三");
        type(info, R.id.et_number, "110101199001011234");
        type(info, R.id.et_telephone, "13870000005");
        // With the agreement box unchecked, the next step is refused with a toast.
        click(info, R.id.btn_next);
        assertEquals("请同意用户协议", toast());
        info.findViewById(R.id.cb_agree).performClick(); // a check box has no click listener
        click(info, R.id.btn_next);
        CheckPhoneActivity check = next(info, CheckPhoneActivity.class);
        // The phone is masked as its first three digits, four stars and its last four digits.
        assertTrue(text(check, R.id.tv_info).contains("138****0005"));
        click(check, R.id.btn_getcode);
        // A disabled button marks that the code request went out; lastSms then reads the code the
        // server filed under the card purpose.
        waitUntil(() -> !check.findViewById(R.id.btn_getcode).isEnabled());
        type(check, R.id.et_code, server.lastSms("card", "13870000005"));
        click(check, R.id.btn_next);
        waitUntil(check::isFinishing);
        assertEquals("绑定成功", toast());
        // Robolectric does not pass results back between activities by itself, so each finished
        // screen's result is handed back, innermost first, until the card list reloads.
        giveResult(check, info);
        giveResult(info, add);
        giveResult(add, cards);
        ListView list = cards.findViewById(R.id.card_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("**** **** **** 0123", t(row(list, 0), R.id.tv_cardno));
        // The server keeps the holder's name and ID number with the card.
        MoneyApi.Card saved = server.moneyApi.cardsOf(user.id).get(0);
        assertEquals(ICBC, saved.cardNo);
        assertEquals("张三", saved.name);
        assertEquals("110101199001011234", saved.IDNo);
    }

    @Test
    public void withdrawToPickedCardWithTradePassword() {
        login("13970000006");
        user.tradePassword = ScarServer.md5("123456");
        // One order whose 500.00 commission is the whole balance.
        order("提现单", "5000.00", "500.00", 1);
        card(ICBC);
        card(CCB);
        CashActivity cash = cash();
        assertEquals("500.00元", text(cash, R.id.tv_money));
        // The first bound card is preselected.
        waitUntil(() -> text(cash, R.id.tv_card).equals("中国工商银行 借记卡 (0123)"));
        // The card dialog lists both cards; tapping row 1 picks CCB and closes the dialog.
        click(cash, R.id.ll_card);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView cards = dialog.findViewById(R.id.lv_card);
        waitUntil(() -> cards.getAdapter().getCount() == 2);
        assertTrue(row(cards, 1).performClick());
        assertEquals("中国建设银行 借记卡 (5678)", text(cash, R.id.tv_card));
        assertFalse(dialog.isShowing());
        // 150 meets the 100 minimum and fits the 500.00 balance; the password popup echoes the
        // amount.
        type(cash, R.id.et_money, "150");
        click(cash, R.id.btn_next);
        assertEquals("￥150", t(popup().getContentView(), R.id.tv_money));
        // The popup's keypad takes the six digits.
        keys(popup().getContentView(), "123456");
        waitForNext(cash);
        assertTrue(cash.isFinishing());
        CashDetailsActivity details = next(cash, CashDetailsActivity.class);
        assertEquals("￥150.00", text(details, R.id.tv_money));
        ListView steps = details.findViewById(R.id.lv_cash);
        assertEquals("提交提现申请", t(row(steps, 0), R.id.item_name));
        assertEquals("审核中", t(row(steps, 1), R.id.item_status));
        // The withdrawal is saved as pending (state "0") against the picked card, and the balance
        // drops to 500.00 − 150 = 350.00.
        MoneyApi.Withdrawal w = server.moneyApi.withdrawalsOf(user.id).get(0);
        assertEquals(CCB, w.cardNo);
        assertEquals("0", w.state);
        assertEquals(w.createTime, t(row(steps, 0), R.id.item_date));
        assertEquals("350.00", server.moneyApi.balance(user.id).toPlainString());
    }

    @Test
    public void withdrawalHistoryIsPagedAndOpensDetail() {
        login("13970000007");
        user.tradePassword = ScarServer.md5("123456");
        // Counting down while inserting at index 0 leaves the list newest first: 101.00 (1 day
        // ago) at index 0, down to 110.00 (10 days ago) at index 9.
        for (int i = 10; i >= 1; i--) {
            withdrawal(String.valueOf(100 + i) + ".00", i);
        }
        // Those ten are approved. A pending 300.00 from today then goes to index 0, which pushes
        // 110.00 to index 10.
        server.moneyApi.approveWithdrawals(user.id);
        withdrawal("300.00", 0);
        CashActivity cash = cash();
        click(cash, R.id.titlebar_right);
        CashRecordActivity record = next(cash, CashRecordActivity.class);
        PullToRefreshListView list = record.findViewById(R.id.lv_cash);
        waitUntil(() -> count(list) == 10);
        // Position 1 is the first data row after the header: the pending 300.00.
        assertEquals("￥300.00", t(row(list.getRefreshableView(), 1), R.id.tv_cash));
        assertEquals("审核中", t(row(list.getRefreshableView(), 1), R.id.tv_status));
        // The first page holds ten rows; the eleventh, 110.00, loads after the pull.
        pullUp(list);
        idleFor(600);
        waitUntil(() -> count(list) == 11);
        // Scrolling first brings position 11 among the list's children, so row() can reach it.
        list.getRefreshableView().setSelection(11);
        idleFor(50);
        clickRow(list.getRefreshableView(), 11);
        CashDetailsActivity details = next(record, CashDetailsActivity.class);
        assertEquals("￥110.00", text(details, R.id.tv_money));
        ListView steps = details.findViewById(R.id.lv_cash);
        assertEquals("审核通过", t(row(steps, 1), R.id.item_status));
        // The approved step shows the completion time the server holds for that same withdrawal,
        // index 10.
        assertEquals(server.moneyApi.withdrawalsOf(user.id).get(10).completeTime, t(row(steps, 1), R.id.item_date));
    }

    @Test
    public void setTradePasswordWithSmsCode() {
        login("13970000008");
        // Row 2 with no password opens the check screen titled for setting; the new password is
        // then typed twice.
        PwdInputActivity input = smsCheck(2, true, "设置密码");
        keys(input.findViewById(android.R.id.content), "135790");
        assertEquals("请再次输入支付密码", text(input, R.id.tv_info));
        keys(input.findViewById(android.R.id.content), "135790");
        waitUntil(input::isFinishing);
        assertEquals("交易密码设置成功！", toast());
        // The server stores the password as its MD5, so the test compares digests.
        assertEquals(ScarServer.md5("135790"), user.tradePassword);
        tab(R.id.menu_mine);
        tab(R.id.menu_purse);
        waitUntil(() -> t(row(purse().findViewById(R.id.lv_purse), 2), R.id.tv_status).equals("已设置"));
    }

    @Test
    public void changeTradePasswordWithTheOldOne() {
        login("13970000009");
        user.tradePassword = ScarServer.md5("123456");
        PwdManagerActivity manager = manager();
        click(manager, R.id.tv_updatepwd);
        PwdInputActivity input = next(manager, PwdInputActivity.class);
        assertEquals("修改支付密码", text(input, R.id.titlebar_name));
        View keypad = input.findViewById(android.R.id.content);
        // The old password is checked first; the prompt then changes, and the new password is
        // typed twice.
        keys(keypad, "123456");
        waitUntil(() -> text(input, R.id.tv_info).equals("请输入新支付密码"));
        keys(keypad, "246802");
        keys(keypad, "246802");
        waitUntil(input::isFinishing);
        assertEquals(ScarServer.md5("246802"), user.tradePassword);
    }

    @Test
    public void resetForgottenTradePasswordWithSmsCode() {
        login("13970000010");
        user.tradePassword = ScarServer.md5("123456");
        // A row of -1 routes through the manager's find row and the findtrade code.
        PwdInputActivity input = smsCheck(-1, false, "找回密码");
        keys(input.findViewById(android.R.id.content), "975310");
        keys(input.findViewById(android.R.id.content), "975310");
        waitUntil(input::isFinishing);
        assertEquals(ScarServer.md5("975310"), user.tradePassword);
    }

    @Test
    public void withdrawRefusesWrongPasswordSmallAmountAndOverBalance() {
        login("13970000011");
        user.tradePassword = ScarServer.md5("123456");
        // The 150.00 commission is the whole balance.
        order("小额", "1500.00", "150.00", 0);
        card(ICBC);
        CashActivity cash = cash();
        waitUntil(() -> !text(cash, R.id.tv_card).isEmpty());
        // 99 is below the 100 minimum and is refused before any password popup opens.
        type(cash, R.id.et_money, "99");
        click(cash, R.id.btn_next);
        assertEquals("提现金额不能少于100元", toast());
        assertNull(popup());

        // A valid amount with a wrong password is refused by the server.
        type(cash, R.id.et_money, "120");
        click(cash, R.id.btn_next);
        keys(popup().getContentView(), "111111");
        waitUntil(() -> "交易密码错误".equals(toast()));

        // 200 meets the minimum but exceeds the 150.00 balance. The refusal leaves the screen open
        // and records no withdrawal.
        type(cash, R.id.et_money, "200");
        click(cash, R.id.btn_next);
        keys(popup().getContentView(), "123456");
        waitUntil(() -> "余额不足".equals(toast()));
        assertFalse(cash.isFinishing());
        assertTrue(server.moneyApi.withdrawalsOf(user.id).isEmpty());
    }

    @Test
    public void twoDifferentNewPasswordsAreRefused() {
        login("13970000012");
        PwdInputActivity input = smsCheck(2, true, "设置密码");
        View keypad = input.findViewById(android.R.id.content);
        // Two different entries reset the prompt to the first step and save nothing.
        keys(keypad, "111111");
        keys(keypad, "222222");
        assertEquals("2次输入的密码不一致，请重新输入！", toast());
        assertEquals("请输入新支付密码", text(input, R.id.tv_info));
        assertFalse(input.isFinishing());
        assertNull(user.tradePassword);
    }

    @Test
    public void unknownCardNumberIsRefused() {
        login("13970000013");
        BankCardActivity cards = bankCards();
        click(cards, R.id.tv_add);
        AddCardActivity add = next(cards, AddCardActivity.class);
        // The server does not recognise this number, so no next screen starts.
        type(add, R.id.et_cardno, "6200001234567890");
        click(add, R.id.btn_next);
        waitUntil(() -> "无效卡号！".equals(toast()));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- steps

    private void login(String phone) {
        // Logs in through the approved-account flow and keeps the matching server user for
        // seeding.
        main = loginApproved(phone);
        user = server.userByPhone(phone);
    }

    /** Back office: a shop order bound to the user `daysAgo` days ago. */
    private void order(String name, String price, String commission, int daysAgo) {
        MainApi.ShopOrder o = server.mainApi.createShopOrder(user.telephone + "-" + name, name, price, commission);
        o.userId = user.id;
        // Back-dating useTime places the order in the day, week or month periods that the income
        // tabs filter on.
        o.useTime = LocalDateTime.now().minusDays(daysAgo).format(TIME);
    }

    /** A card already bound to the user (as binding a card leaves it). */
    private void card(String cardNo) {
        MoneyApi.Card c = new MoneyApi.Card();
        c.cardNo = cardNo;
        // The ICBC prefix gives the first bank; every other number gets the second.
        c.bankname = cardNo.startsWith("622202") ? "中国工商银行" : "中国建设银行";
        c.banktype = "借记卡";
        server.moneyApi.cardsOf(user.id).add(c);
    }

    /** A withdrawal made `daysAgo` days ago, waiting for review (as a withdrawal leaves it). */
    private void withdrawal(String money, int daysAgo) {
        MoneyApi.Withdrawal w = new MoneyApi.Withdrawal();
        w.money = money;
        w.createTime = LocalDateTime.now().minusDays(daysAgo).format(TIME);
        w.state = "0";
        w.cardNo = ICBC;
        // Inserting at index 0 keeps the list newest first when callers add the oldest first.
        server.moneyApi.withdrawalsOf(user.id).add(0, w);
    }

    private View openWallet() {
        tab(R.id.menu_purse);
        // bankCount is filled once the wallet's data has loaded; until then the rows have no
        // status to read.
        waitUntil(() -> App.userBean.bankCount != null);
        return purse();
    }

    /** A radio button has no click listener, so performClick answers false. */
    private void tab(int id) {
        // Idling the main looper lets the tab switch finish before the next step.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wallet fragment's view among the main screen's tabs. */
    private View purse() {
        ViewGroup content = main.findViewById(R.id.main_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The wallet tab is the child that contains lv_purse. The method returns null when no
            // such child is attached.
            if (content.getChildAt(i).findViewById(R.id.lv_purse) != null) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private <T extends Activity> T fromRow(int position, Class<T> screen) {
        // Row positions are 0 bank cards, 1 withdraw and 2 trade password. Each call reopens the
        // wallet first.
        clickRow(openWallet().findViewById(R.id.lv_purse), position);
        return next(main, screen);
    }

    private BankCardActivity bankCards() {
        return fromRow(0, BankCardActivity.class);
    }

    private CashActivity cash() {
        return fromRow(1, CashActivity.class);
    }

    private PwdManagerActivity manager() {
        return fromRow(2, PwdManagerActivity.class);
    }

    private InComeActivity income() {
        // The assertion requires the title button to have a click listener.
        assertTrue(openWallet().findViewById(R.id.titlebar_right).performClick());
        return next(main, InComeActivity.class);
    }

    /** From the wallet's trade password row (or the manager's "find" row when `row` < 0) through the SMS check. */
    private PwdInputActivity smsCheck(int row, boolean set, String title) {
        PwdCheckActivity check;
        if (row >= 0) {
            check = fromRow(row, PwdCheckActivity.class);
        } else {
            PwdManagerActivity manager = manager();
            click(manager, R.id.tv_findpwd);
            check = next(manager, PwdCheckActivity.class);
        }
        // For example, 13970000008 shows as 139****0008.
        assertEquals(title, text(check, R.id.titlebar_name));
        assertEquals(user.telephone.substring(0, 3) + "****" + user.telephone.substring(7), text(check, R.id.tv_telephone));
        click(check, R.id.btn_getcode);
        // The purpose the server files the code under: settrade when setting, findtrade when
        // recovering.
        String purpose = set ? "settrade" : "findtrade";
        waitUntil(() -> server.lastSms(purpose, user.telephone) != null);
        type(check, R.id.et_code, server.lastSms(purpose, user.telephone));
        click(check, R.id.btn_check);
        waitForNext(check);
        return next(check, PwdInputActivity.class);
    }

    private static void pickDate(InComeSearchActivity a, int field, LocalDate date) {
        click(a, field);
        // Wheel indices: the year counts back from the current year, so a date this year is item 0
        // and last year is item 1. Month and day are zero-based, so 15 March is month 2, day 14.
        View p = popup().getContentView();
        ((WheelView) p.findViewById(R.id.wv_year)).setCurrentItem(LocalDate.now().getYear() - date.getYear());
        ((WheelView) p.findViewById(R.id.wv_month)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView) p.findViewById(R.id.wv_day)).setCurrentItem(date.getDayOfMonth() - 1);
        // The year wheel's second child must show the chosen year before confirming.
        assertEquals(String.valueOf(date.getYear()), t(((ViewGroup) p.findViewById(R.id.wv_year)).getChildAt(1)));
        assertTrue(p.findViewById(R.id.tv_commit).performClick());
    }

    /** Taps the digits on the keypad (gv_number) under `root`: 1-9 are keys 0-8, 0 is key 10. */
    private static void keys(View root, String digits) {
        AbsListView grid = root.findViewById(R.id.gv_number);
        for (char c : digits.toCharArray()) {
            // Mapping "135790" taps 0, 2, 4, 6, 8 and 10; position 9 is never tapped.
            clickRow(grid, c == '0' ? 10 : c - '1');
        }
        // A short idle lets the keypad react to the last digit before the caller checks.
        idleFor(150);
    }

    private static PullToRefreshListView page(InComeActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_pager);
        // Waiting lets the pager build its fragment views before getView is read.
        idleFor(500);
        return ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.lv_income);
    }

    /** Rows of a pull-to-refresh list, without its header rows. */
    private static int count(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Ten loaded rows plus one header give an adapter count of 11, so this returns 10.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    /** Scrolls to the end and drags upwards, as the user asks for the next page. */
    private static void pullUp(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Selecting the last row first puts the list at its end, where an upward drag asks for
        // more.
        lv.setSelection(lv.getCount() - 1);
        idleFor(50);
        long at = SystemClock.uptimeMillis();
        // Down at y 300, move to 200, up at 100: a 200-pixel upward drag over 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result that `from` set back to the screen that started it. */
    private static void giveResult(Activity from, Activity to) {
        // Only an OK result is handed back. The request intent is the one that started from, and
        // the data intent is empty.
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(AbsListView list, int position) {
        // The child index is the position minus the first visible one; the wait lasts until that
        // child exists, so the position must be on screen.
        waitUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickRow(AbsListView list, int position) {
        // The assertion requires the list to have an item click listener.
        assertTrue(list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has opened or the latest one is closed, so callers can assert that
        // none is showing.
        return p != null && p.isShowing() ? p : null;
    }

    private static String t(View root, int id) {
        return t(root.findViewById(id));
    }

    private static String t(View v) {
        return ((TextView) v).getText().toString();
    }
}
