package com.brameria.scarsale;

import static org.junit.Assert.assertEquals;

import com.brameria.scarsale.ui.SplashActivity;
import com.brameria.scarsale.ui.login.LoginActivity;

import org.junit.Test;

/** With no saved user the app shows its version and lands on login. */
public class LaunchTest extends ScreenTest {
    @Test
    public void launchWithoutSavedUserOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals("v1.0", text(splash, R.id.tv_version));
        next(splash, LoginActivity.class);
    }
}
