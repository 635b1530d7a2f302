package com.sk.weichat;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once per test JVM (unless -Dstub.server=external names one already
 * running), with Conscrypt's TLS, which Robolectric installs first.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        if (!"external".equals(System.getProperty("stub.server"))) {
            StubServer.start(StubServer.sslContext("Conscrypt"));
        }
    }

    /**
     * Replies still on their way belong to this test: they are let in and run here, so that none
     * reaches the main looper while the next test sets up.
     */
    @Override
    protected void after() {
        try {
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds; replies come back on background threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
