/*
 * Uploads KYC photos and submits KYC numbers for buyer EDG1002. A test content provider maps each
 * picked gallery document to a JPEG written in the cache. The upload helper writes that photo and
 * taps a photo button. It answers the dialog and the document pick, waits for the button to show
 * the uploaded path, and compares the bytes held at a matching storage key with the file. The test
 * then checks that an empty Aadhaar field is refused without changing the server. After that it
 * checks that a full form is saved with the five image paths.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvirel.ediignowslide.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;


public class LoginDocumentUploadActivityTest extends AppTest {

    /** The host's media store: image id n is the file kyc<n>.jpg in the cache. */
    public static class HostMedia extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the data column is returned, whatever projection or selection the app asks for,
            // and there is always exactly one row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The first selection argument is taken as the image id; for document "image:3" the
            // app is expected to pass "3", which gives kyc3.jpg.
            c.addRow(new Object[]{photo(args[0]).getAbsolutePath()});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The provider and pick both derive the file from this, so they agree on the file for each n;
     * for example n=2 gives kyc2.jpg in the app's cache directory.
     */
    private static File photo(String n) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "kyc" + n + ".jpg");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a photo button, picks the gallery, answers the document pick with photo n and waits for the upload. */
    private void pick(LoginDocumentUploadActivity kyc, int button, int n) throws Exception {
        try (OutputStream out = new FileOutputStream(photo("" + n))) {
            // A real 4x4 JPEG gives the upload non-empty bytes to compare at the end.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        kyc.findViewById(button).performClick();
        ((AlertDialog) waitForDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click, so that the document pick has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult open = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        // %3A is the encoded colon, so the document id is "image:n", in the form the media
        // documents provider uses.
        shadowOf(kyc).receiveResult(open.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A" + n)));
        shadowOf(app).getNextStartedActivity(); // the pick, answered above
        // The button's text becomes the uploaded file's path, which ends in the cache file's name.
        waitUntil("upload " + n, () -> text(kyc, button).endsWith("/kyc" + n + ".jpg"));
        // The key must contain this prefix, then two digits, a dash, two digits and a dash; for
        // butPanPhoto this means "/eDiigKYC/EDG1002/butPanPhoto" followed by that pattern.
        String prefix = "/eDiigKYC/EDG1002/" + kyc.getResources().getResourceEntryName(button);
        byte[] stored = server.objects().entrySet().stream().filter(e -> e.getKey().matches(".*" + prefix + "\\d\\d-\\d\\d-.*"))
                .map(Map.Entry::getValue).findFirst().orElse(new byte[0]);
        assertTrue(stored.length > 0);
        assertArrayEquals(Files.readAllBytes(photo("" + n).toPath()), stored);
    }

    @Test
    public void kycPhotosAreUploadedAndTheNumbersSaved() throws Exception {
        // Registers the media provider under the "media" authority, which the app's lookup of a
        // picked image reaches.
        Robolectric.setupContentProvider(HostMedia.class, "media");
        JSONObject storage = ask("getMobileVersion", null).getJSONObject("response");
        for (String key : new String[]{"region", "serverId", "storageName"}) {
            pref(key, storage.getString(key)); // as the app's start stores them
        }
        // Logs in as EDG1002, whose stored KYC record the screen loads on start.
        session("EDG1002", "pass1002", "9876500002", "Karnataka");
        LoginDocumentUploadActivity kyc = launch(LoginDocumentUploadActivity.class,
                new Intent(app, LoginDocumentUploadActivity.class).putExtra("USERID", "EDG1002"));
        // The form is filled from the server's saved KYC, with the Aadhaar number shown masked.
        waitUntil("the stored KYC", () -> text(kyc, R.id.etAadhaarNO).equals("XXXX-XXXX-1002"));
        assertEquals("Individual", text(kyc, R.id.etPanNO));

        // Button i gets photo i+1, so butPanPhoto uses kyc1.jpg, butAadhaarPhoto1 uses kyc3.jpg,
        // and butOtherPhoto1 uses kyc5.jpg.
        int[] buttons = {R.id.butPanPhoto, R.id.butAadhaarPhoto, R.id.butAadhaarPhoto1, R.id.butOtherPhoto, R.id.butOtherPhoto1};
        for (int i = 0; i < buttons.length; i++) {
            pick(kyc, buttons[i], i + 1);
        }

        ((TextView) kyc.findViewById(R.id.etAadhaarNO)).setText("");
        kyc.findViewById(R.id.butSubmit).performClick();
        waitUntil("the refusal", () -> allText(kyc.getWindow().getDecorView()).contains("Kindly fill all information..."));
        // The refused submit must leave the server's earlier Aadhaar value untouched.
        assertEquals("XXXX-XXXX-1002", ask("servlet/getkycdetails", new JSONObject().put("buyerId", "EDG1002")).getString("aadhaar_no"));

        ((TextView) kyc.findViewById(R.id.etAadhaarNO)).setText("1234-5678-9012");
        ((TextView) kyc.findViewById(R.id.etPanNO)).setText("ABCDE1234F");
        ((TextView) kyc.findViewById(R.id.etGSTNO)).setText("29ABCDE1234F1Z5");
        kyc.findViewById(R.id.butSubmit).performClick();
        // A successful submit moves on to the password login screen.
        follow(LoginActivity.class);
        JSONObject stored = ask("servlet/getkycdetails", new JSONObject().put("buyerId", "EDG1002"));
        assertEquals("1234-5678-9012", stored.getString("aadhaar_no"));
        // The etPanNO field's text is saved as businessType, which is why it showed "Individual"
        // when loaded.
        assertEquals("ABCDE1234F", stored.getString("businessType"));
        assertEquals("29ABCDE1234F1Z5", stored.getString("gst_no"));
        assertEquals(text(kyc, R.id.butPanPhoto), stored.getString("image_one"));
        assertEquals(text(kyc, R.id.butOtherPhoto1), stored.getString("image_five"));
        assertTrue(stored.getString("image_three").endsWith("/kyc3.jpg"));
    }
}
