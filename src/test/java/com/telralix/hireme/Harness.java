package com.telralix.hireme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import hireme.server.Server;

/** What the tests share: the server stand-in, and waiting for its replies on the main looper. */
public final class Harness {

    private Harness() {
    }

    public static void startServer() {
        Server.start();
    }

    /** Idles the main looper until the condition holds, as the app's HTTP replies arrive; fails after 10 s. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
