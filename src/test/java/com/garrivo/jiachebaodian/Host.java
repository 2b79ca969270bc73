package com.garrivo.jiachebaodian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.WelcomeActivity;
import com.garrivo.jiachebaodian.model.QuestionData;

import org.litepal.LitePal;

/**
 * What the job tests and StartApp share: the backend replacement on this machine, the app pointed at it, and
 * the main looper driven as a device would (clock and network) until a condition holds.
 */
public final class Host {
    /**
     * One server for the whole test process, started on first use and shared by all tests.
     */
    private static BackendServer backend;

    private Host() {
    }

    public static BackendServer backend() {
        if (backend == null) {
            // Port 0 lets the system choose a free port. getPort reports which one.
            backend = BackendServer.start(0);
        }
        // Set on every call, so a test that pointed backend.url elsewhere is undone.
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.getPort());
        return backend;
    }

    /**
     * Starts the app from its launcher activity with consent already given, follows it to the main screen and
     * waits until the question bank of both subjects is downloaded.
     */
    public static MainActivity mainScreen() {
        backend();
        // isFirst=true is what accepting consent stores, so no consent dialog appears.
        SPUtils.setParam("isFirst", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = follow(welcome, MainActivity.class, 20000);
        // 100 subject-one and 50 subject-four questions count as downloaded.
        if (!runUntil(() -> questions("1") >= 100 && questions("4") >= 50, 20000)) {
            throw new AssertionError("question bank not downloaded");
        }
        return main;
    }

    public static int questions(String subject) {
        return LitePal.where("subject = ?", subject).find(QuestionData.class).size();
    }

    /** Runs the main looper in 100 ms steps until the condition holds; false after the timeout. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is wall-clock time, while each step moves looper time 100 ms. Looper time
        // can therefore run far past the timeout.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short real sleep lets network threads post their replies to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The same screen built again from the activity's intent, then recreated by the system as on rotation. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreated(T activity) {
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup().recreate().get();
    }

    /** Waits for the activity to start another one and creates that one, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> next, long timeoutMillis) {
        final Intent[] started = new Intent[1];
        runUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other classes
            // are dropped.
            Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
            if (intent != null && next.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        }, timeoutMillis);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + next.getSimpleName());
        }
        // Robolectric only records the start, so the intent is replayed into a new activity.
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }
}
