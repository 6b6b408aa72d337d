package com.torvirel.ediignowslide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs where EDIIG_SERVER points, and the host's part
 * (Firebase init, starting the activities the app asks for, idling the main Looper) is done here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected Application app;
    protected StubState state;

    @Before
    public void startHost() throws IOException {
        if (server == null) {
            server = StubServer.start(StubServer.configuredBase());
        }
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        storageSettings();
        try {
            state = new StubState(server.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void restoreServer() {
        state.restore();
    }

    /**
     * Stores the storage settings as the splash screen does from getMobileVersion: the app reads
     * them once per process (ImageLoaderProperties), whichever screen a test starts from.
     */
    private void storageSettings() throws IOException {
        try {
            JSONObject version = ask("getMobileVersion", null).getJSONObject("response");
            for (String key : new String[] {"region", "serverId", "storageName"}) {
                pref(key, version.getString(key));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Asks the stub server directly, as the app does: a GET without a body, else a POST of the JSON body. */
    protected static JSONObject ask(String path, Object body) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.configuredBase() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Polls (idling the main Looper and its clock) until the condition holds, for up to 30 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits, as a user must, until no loading dialog is up on a screen that is still open. */
    protected static void waitForLoading() {
        waitUntil("the loading to end", () -> !loading());
    }

    protected static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()
                && (d.getOwnerActivity() == null || !(d.getOwnerActivity().isFinishing() || d.getOwnerActivity().isDestroyed())));
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity the app starts, asserts its class and starts it as the host would. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but was " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected Dialog waitForDialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    protected void pref(String key, String value) {
        Helper.setPreferences(key, value, app);
    }

    protected String pref(String key) {
        return Helper.getPreferences(key, app);
    }

    /** Logs a seeded buyer in the way the app stores a session. */
    protected void session(String userId, String password, String mobile, String location) {
        pref("userId", userId);
        pref("password", password);
        pref("mobno", mobile);
        pref("location", location);
        pref("choosen_language", "eng");
    }

    /** Types the text in the older home screen's bid-now form and opens the search it starts. */
    protected SearchActivity olderSearch(String text) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        HomeActivity.boolDisplay = false;
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((EditText) home.findViewById(R.id.bidnow_searchbar_et)).setText(text);
        home.findViewById(R.id.bidnow_searchbtn_tv).performClick();
        SearchActivity screen = follow(SearchActivity.class);
        waitForLoading();
        return screen;
    }

    /** The texts of a ListView's rows, laid out. */
    protected static String rows(ListView list) {
        if (list.getAdapter() == null) {
            return "";
        }
        shadowOf(list).populateItems();
        return allText(list);
    }

    protected static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The fragment in container id of the tab shown in the activity's main frame (the tab's own child). */
    protected static Fragment child(FragmentActivity activity, int id) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return tab == null || !tab.isAdded() ? null : tab.getChildFragmentManager().findFragmentById(id);
    }

    /** Waits until the tab's child in the container is the screen, its list has the rows and nothing is loading. */
    protected static Fragment rowsOf(FragmentActivity activity, int container, Class<? extends Fragment> screen, int list, int rows) {
        waitUntil(rows + " rows of " + screen.getSimpleName(), () -> screen.isInstance(child(activity, container))
                && child(activity, container).getView() != null
                && count(child(activity, container).getView().findViewById(list)) == rows && !loading());
        return child(activity, container);
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** A RecyclerView row, scrolled to and laid out. */
    protected static View row(View screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of all rows of a RecyclerView. */
    protected static String texts(View screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(allText(row(screen, list, i)));
        }
        return sb.toString();
    }

    protected static <T> T notNull(T t) {
        assertNotNull(t);
        return t;
    }
}
