package com.brameria.scarsale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brameria.scarsale.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: SplashActivity under Robolectric against the server named by
 * -Dscarsale.base_url, then prints the screen it lands on. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Landed on: " + (next == null ? screen.getClass().getName() : next.getComponent().getClassName()));
    }
}
