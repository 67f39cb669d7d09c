/*
 * Checks the splash screen's timed hand-off. After 1400 ms of main-looper time, nothing has
 * started and the splash is still open. After 100 ms more, 1500 in all, the splash has started
 * UsersActivity and is finishing.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ScreenActivityTest extends AppTest {

    @Test
    public void splashOpensUsersAfterOneAndAHalfSeconds() {
        ScreenActivity screen = Robolectric.setupActivity(ScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // Splitting the wait into 1400 plus 100 pins the delay into the last 100 ms before 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UsersActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
