/*
 * Gives every Robolectric screen test a fresh setup. Before each test it resets MyUtil's click
 * timer, starts SchoolServer and signs in; after each test it drains the main looper and stops the
 * server. The main looper is paused, so posted work runs only when a test drives it. waitFor and
 * pause are the helpers subclasses use to let answers from OkHttp threads arrive and click
 * debounces expire.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.zhibaoteacher.stubs.SchoolServer;
import com.example.zhibaoteacher.stubs.SignIn;
import com.example.zhibaoteacher.util.MyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the server stand-in runs and the seed teacher is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // MyUtil's last accepted click is static and outlives a test, while each test's clock
        // starts afresh.
        ReflectionHelpers.setStaticField(MyUtil.class, "lastClickTime", -1000L);
        server = SchoolServer.start();
        SignIn.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Runs ButterKnife's pending re-enable of clicks, which is static and outlives the test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Runs the main looper until done holds, for up to 5 s: HTTP answers come from OkHttp's
     * threads.
     */
    public static void waitFor(BooleanSupplier done) {
        // Up to 250 rounds of 10 ms looper time plus 20 ms real sleep: the sleep gives OkHttp's
        // threads time to post, and idleFor runs what they posted.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lets a second pass, so that MyUtil and ButterKnife take the next click.
     */
    public static void pause() {
        // Moves only the looper's clock, by more than MyUtil's 500 ms, without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
