package com.example.danger.taiyang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Waits on the stand-in server's answers and reads the SMS codes it prints to target/stub-server.log. */
public class TestSupport {

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String newPhone() {
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    public static String smsCode(String mobile, String type) throws Exception {
        String prefix = "SMS to " + mobile + " (type " + type + "): ";
        List<String> lines = Files.readAllLines(Paths.get("target/stub-server.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) return lines.get(i).substring(prefix.length());
        }
        throw new AssertionError("no SMS to " + mobile);
    }
}
