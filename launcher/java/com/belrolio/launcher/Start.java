package com.belrolio.launcher;

import android.app.Activity;
import android.content.Intent;

import com.belrolio.ui.common.InitialAcitivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does here: Robolectric launches the manifest's launcher activity,
 * InitialAcitivity, follows the activities it opens, and prints the screens passed through and
 * the texts each one shows. README's start command runs it with the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "launch"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        System.out.println(Host.awaitBackend(30000) ? "backend: 127.0.0.1:443" : "backend: not reachable");
        Host.prepareDevice();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), InitialAcitivity.class.getName());
        Activity screen = Host.start(launch);
        while (screen != null) {
            Activity current = screen;
            Host.idleUntil(() -> false, 3000);
            System.out.println("== " + current.getClass().getSimpleName());
            for (String text : Host.visibleTexts(current.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            screen = Host.follow(current);
        }
    }
}
