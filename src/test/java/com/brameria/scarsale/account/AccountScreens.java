package com.brameria.scarsale.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brameria.scarsale.ScreenTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the account tests: the polling screens are opened here and destroyed after the test, as
 * the system does, so no request or poll of one test lands in the next.
 */
public abstract class AccountScreens extends ScreenTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    /** Opens the screen that `from` started last, as the system would. */
    protected <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent).get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Waits for the next screen while the clock runs on (the splash stays at least 1.5 s). */
    protected static void waitForNextScreen(Activity from) {
        waitUntil(() -> {
            idleFor(100);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
    }
}
