package com.torvirel.ediignowslide.ediignow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;


/** Base of the pay screens' tests: a stored session, the payment stand-in's round trip, and the stub server's view. */
public abstract class PayTest extends AppTest {

    /**
     * The pay screens ask the gateway's own host for stored card hashes before every payment. Here
     * that call goes through a proxy on a closed local port: it fails at once and the payment goes on.
     */
    @Before
    public void keepTheMerchantHashCallHere() throws IOException {
        if (System.getProperty("https.proxyHost") == null) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("https.proxyPort", "" + closed.getLocalPort());
            }
            System.setProperty("https.proxyHost", "127.0.0.1");
        }
    }

    /** BaseActivity with the stored session of EDG1001, on the given tab. */
    protected BaseActivity tab(int index, Class<?> fragment) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        BaseActivity base = launch(BaseActivity.class, null);
        base.tabLayout.getTabAt(index).select();
        waitUntil("tab " + index, () -> fragment.isInstance(base.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
        return base;
    }

    /** Runs the payment screen that the host started and hands its result back to the host. */
    protected void pay(Activity host, Intent started) {
        PayUBaseActivity payu = Robolectric.buildActivity(PayUBaseActivity.class, started).setup().get();
        shadowOf(host).receiveResult(started, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
    }

    /** The payment result dialog's text. */
    protected String resultShown() {
        waitUntil("the payment result", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tvText)).getText().toString();
    }

    /** Waits until a message (a snackbar or a field) is on the screen. */
    protected static void shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        waitUntil("\"" + text + "\"", () -> allText(root).contains(text));
    }

    protected static JSONObject subscription() throws Exception {
        return ask("getSubScriptionDetails", "{\"buyerId\":\"EDG1001\"}");
    }
}
