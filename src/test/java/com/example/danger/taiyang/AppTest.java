/*
 * Robolectric base for screen tests. start fully sets up an activity and remembers its controller,
 * and startNext follows the intents the app fired. type and click drive views. Answers from OkHttp
 * threads reach the screen only when the main looper is idled, which waitFor does every 20 ms
 * until its condition holds or 10 s pass.
 */
package com.example.danger.taiyang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Starts screens as the app does, waits on the stand-in server's answers and reads the SMS codes
 * it prints to target/stub-server.log. Screens are destroyed after each test, so that no LoginAct
 * of an earlier test stays registered on the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Every activity opened through start, in start order, so each can be torn down after the
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, so init and any binding have
        // run when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    // Starts the next activity that the app asked for, oldest first
    protected Activity startNext() {
        // Each call takes the oldest start request not yet taken.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The same intent is passed on, so the new screen sees its extras, such as
            // ForgetPsdAct's type.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, such as a countdown's first tick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) throws Exception {
        // Only the most recent toast's text is compared.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitFor(BooleanSupplier done) throws Exception {
        // Polls every 20 ms for up to 10 s and idles the main looper each time, so posted
        // callbacks run.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String newPhone() {
        // Eleven digits starting with 13: nextInt gives 0 to 899999999, so the suffix runs from
        // 100000000 to 999999999.
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    protected static String smsCode(String mobile, String type) throws Exception {
        String prefix = "SMS to " + mobile + " (type " + type + "): ";
        List<String> lines = Files.readAllLines(Paths.get("target/stub-server.log"));
        // Scans from the end, so the newest code for this phone and type wins when several were
        // sent.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) return lines.get(i).substring(prefix.length());
        }
        throw new AssertionError("no SMS to " + mobile);
    }
}
