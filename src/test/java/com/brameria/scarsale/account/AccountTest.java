/*
 * Drives the account screens end to end against a ScarServer whose users the tests change
 * directly. Each test checks the screen that opens next, the state left on the server, and the
 * user saved through ObjectUtils. Splash routing runs one pass per account state. Login and
 * registration report local input errors before server ones. Registration and password reset share
 * RegisterActivity, opened from login in one of two modes. Screens are built one at a time, so
 * each next activity is opened from the intent the previous one started, and results are handed
 * back through returnToLogin.
 */
package com.brameria.scarsale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.UserBean;
import com.brameria.scarsale.ui.MainActivity;
import com.brameria.scarsale.ui.SplashActivity;
import com.brameria.scarsale.ui.login.AgreementActivity;
import com.brameria.scarsale.ui.login.LoginActivity;
import com.brameria.scarsale.ui.login.RegisterActivity;
import com.brameria.scarsale.ui.login.ValidateActivity;
import com.brameria.scarsale.utils.ObjectUtils;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import scarserver.ScarServer;

/** Launch routing, login, register, password reset and the agreement, with their error paths. */
public class AccountTest extends AccountScreens {

    @Test
    public void launchRoutesSavedUserByState() {
        // Each row holds an account state, the screen the splash should start for it, and the
        // title that screen shows, or null where no title is checked. States "0" and "1" both
        // reach ValidateActivity and differ only in title; "9" is the rejected case.
        String[][] cases = {{"0", ValidateActivity.class.getName(), "认证信息"}, {"1", ValidateActivity.class.getName(), "审核中"},
                {"2", MainActivity.class.getName(), null}, {"9", LoginActivity.class.getName(), null}};
        // Post-increment gives each pass its own phone, from 13100000000 for the first row to
        // 13100000003 for the last, so addUser never sees a number twice.
        int n = 0;
        for (String[] c : cases) {
            ScarServer.User u = server.addUser("1310000000" + n++, "123456");
            // State and nickname are changed on the server after the user exists, so the
            // assertions below pass only if the splash fetched the record rather than reusing what
            // was saved.
            u.isnormal = c[0];
            u.nickname = "新昵称" + c[0];
            // Only the id is stored locally, so every other field read back later must have come
            // from the server.
            UserBean saved = new UserBean();
            saved.id = u.id;
            ObjectUtils.saveUserInfo(saved);

            SplashActivity splash = start(SplashActivity.class);
            assertEquals("v1.0", text(splash, R.id.tv_version));
            waitForNextScreen(splash);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only its own splash's jump.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(c[1], next.getComponent().getClassName());
            if (c[2] != null) {
                // The title is read from a ValidateActivity built from the very intent the splash
                // sent, so it reflects the extras that intent carries.
                assertEquals(c[2], text(open(ValidateActivity.class, next).get(), R.id.titlebar_name));
            }
            // A rejected account shows a toast and clears the saved user, so readUserInfo returns
            // null; the other states keep the refreshed copy.
            if ("9".equals(c[0])) {
                assertEquals("无效用户，请重新登陆！", toast());
                assertNull(ObjectUtils.readUserInfo());
            } else {
                assertEquals(c[0], ObjectUtils.readUserInfo().isnormal);
                assertEquals("新昵称" + c[0], ObjectUtils.readUserInfo().nickname);
            }
        }
    }

    @Test
    public void loginChecksPasswordAndRoutes() {
        server.addUser("13100000011", "secret1").isnormal = "1";
        LoginActivity login = start(LoginActivity.class);
        // An empty phone and then an empty password are caught on the device, so the toasts are
        // read at once without waiting on the server.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号！", toast());
        type(login, R.id.et_telephone, "13100000011");
        click(login, R.id.btn_login);
        assertEquals("请输入密码！", toast());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // A wrong password needs a server round trip, hence the wait, and it must leave login
        // without starting any screen.
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        waitForNext(login);
        // The default is true, so this check fails when the extra is missing as well as when it is
        // true; a user under review gets false.
        assertFalse(shadowOf(login).peekNextStartedActivity().getBooleanExtra("isValidate", true));
        assertEquals("审核中", text(openNext(login, ValidateActivity.class), R.id.titlebar_name));
        assertEquals("13100000011", ObjectUtils.readUserInfo().telephone);
    }

    /** Opens RegisterActivity from login as the user does. */
    private static RegisterActivity openRegister(LoginActivity login, int id) {
        // The id chooses the mode: titlebar_right opens registration and tv_findpwd opens password
        // reset, as the tests below use them.
        click(login, id);
        return next(login, RegisterActivity.class);
    }

    /**
     * Types the phone, requests a code and waits until the button is disabled, which marks the
     * countdown's start, when it reads 29. Returns the code the server recorded for that purpose
     * and phone, so a register code is never mixed up with a findpwd one.
     */
    private static String getCode(RegisterActivity reg, String purpose, String telephone) {
        type(reg, R.id.et_telephone, telephone);
        click(reg, R.id.btn_getcode);
        waitUntil(() -> !reg.findViewById(R.id.btn_getcode).isEnabled());
        assertEquals("29", text(reg, R.id.btn_getcode));
        return server.lastSms(purpose, telephone);
    }

    /** Hands the finished RegisterActivity's result back to login, as the system does. */
    private static void returnToLogin(LoginActivity login, RegisterActivity reg) {
        // Activities built separately do not pass results to each other. Once RegisterActivity is
        // finishing, its result code and data go to login's result handling, together with the
        // intent that launched it.
        waitUntil(reg::isFinishing);
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = openRegister(login, R.id.titlebar_right);
        assertEquals("注册", text(reg, R.id.titlebar_name));
        String code = getCode(reg, "register", "13100000021");

        type(reg, R.id.et_password, "pass21");
        type(reg, R.id.et_repassword, "pass21");
        // The checks run in the order code, matching passwords, agreement; each step below fixes
        // one field so that the next toast names the next rule.
        click(reg, R.id.btn_register);
        assertEquals("请输入验证码！", toast());
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_repassword, "pass22");
        click(reg, R.id.btn_register);
        assertEquals("二次输入的密码不一致！", toast());
        type(reg, R.id.et_repassword, "pass21");
        click(reg, R.id.btn_register);
        assertTrue(toast().startsWith("请阅读"));
        reg.findViewById(R.id.cb_agree).performClick();
        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_register);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A rejected code must not create the account.
        assertNull(server.userByPhone("13100000021"));

        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_register);
        returnToLogin(login, reg);
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(ScarServer.md5("pass21"), server.userByPhone("13100000021").password);
        // Once the result reaches login, the new account is logged in. The false default makes a
        // missing isValidate extra fail, and the phone field stays filled in.
        waitForNext(login);
        assertTrue(shadowOf(login).peekNextStartedActivity().getBooleanExtra("isValidate", false));
        assertEquals("认证信息", text(openNext(login, ValidateActivity.class), R.id.titlebar_name));
        assertEquals("13100000021", text(login, R.id.et_telephone));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        ScarServer.User u = server.addUser("13100000031", "oldpass");
        // State "2" makes the login after the reset go straight to MainActivity.
        u.isnormal = "2";
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = openRegister(login, R.id.tv_findpwd);
        assertEquals("找回密码", text(reg, R.id.titlebar_name));
        // Reset mode hides the agreement row, so no agreement tick is needed before submitting.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_agreement).getVisibility());
        String code = getCode(reg, "findpwd", "13100000031");

        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_password, "newpass");
        type(reg, R.id.et_repassword, "newpass");
        click(reg, R.id.btn_register);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong code leaves the stored hash unchanged; u is the server's own record, so no
        // refetch is needed.
        assertEquals(ScarServer.md5("oldpass"), u.password);

        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_register);
        returnToLogin(login, reg);
        assertEquals(ScarServer.md5("newpass"), u.password);
        waitForNext(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementFromRegister() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = openRegister(login, R.id.titlebar_right);
        click(reg, R.id.tv_agreement);
        AgreementActivity agreement = next(reg, AgreementActivity.class);
        WebView wv = (WebView) agreement.findViewById(R.id.agreement_wv);
        // The WebView loads the bundled asset page, and the asset is also read directly to check
        // its content.
        assertEquals("file:///android_asset/agreement.html", shadowOf(wv).getLastLoadedUrl());
        try (InputStream in = agreement.getAssets().open("agreement.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        // The left title button closes the agreement screen.
        click(agreement, R.id.titlebar_left);
        assertTrue(agreement.isFinishing());
    }
}
