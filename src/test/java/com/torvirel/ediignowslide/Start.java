package com.torvirel.ediignowslide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start (not a test: it asserts nothing and surefire leaves it out of the test run).
 * It runs the stub server, then the app from the manifest's MAIN/LAUNCHER activity with
 * Robolectric as the host, and prints every screen the app shows. The host's part only:
 * Firebase init as the manifest provider would do it, starting each activity the app asks for,
 * and idling the main Looper. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(StubServer.configuredBase());
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
        String shown = "";
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                STARTED.add(Robolectric.buildActivity(cls, intent).setup().get());
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String screen = screen();
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("(outside the app) " + intent);
                intent = null;
            }
        }
        server.stop();
    }

    private static final List<Activity> STARTED = new ArrayList<>();

    private static String screen() {
        StringBuilder sb = new StringBuilder();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            Activity a = STARTED.get(i);
            if (!a.isFinishing() && !a.isDestroyed()) {
                sb.append("== screen: ").append(a.getClass().getSimpleName()).append('\n');
                texts(a.getWindow().getDecorView(), sb);
                break;
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("== dialog\n");
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                sb.append("   ").append(t.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }
}
