package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.imageloader.ImageLoaderProperties;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

public class ProfileRegistration_DocumentsTest extends RegistrationSteps {

    /** A new number with its categories and personal details, at the KYC screen. */
    private ProfileRegistration_Documents toDocuments(String mobile) {
        ProfileRegistartion_Personal personal = toPersonal(mobile);
        // The buyer id is "K" plus the number, so 7123456789 becomes K7123456789. The upload keys
        // and the myProfile lookup below expect this same form.
        fillPersonal(personal, "K" + mobile);
        personal.findViewById(R.id.btn_proceed).performClick();
        return next(ProfileRegistration_Documents.class);
    }

    /** Taps an upload field, chooses the camera and answers with the camera's thumbnail; returns the key once uploaded. */
    private String photo(Activity screen, int field) {
        screen.findViewById(field).performClick();
        ((AlertDialog) waitForDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent capture = nextStarted();
        // Intents started before the capture request are skipped, so the result is delivered to
        // the capture intent itself.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            capture = nextStarted();
        }
        // A filled 8x8 bitmap is enough for a non-empty thumbnail. It goes back in the "data"
        // extra, where a camera capture without an output file puts its thumbnail.
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff3366cc);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // The latest dialog is taken right after the result is delivered, so it is the loading
        // dialog of this upload rather than the chooser.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the upload", () -> !loading.isShowing());
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    private static byte[] stored(String key) throws Exception {
        // The object's URL is the stub base, then ImageLoaderProperties.NameProperty, then a slash
        // and the key. Try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(StubServer.configuredBase() + ImageLoaderProperties.NameProperty + "/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void panAndAddressProofPhotosAreUploadedPreviewedAndStored() throws Exception {
        String mobile = newMobile();
        ProfileRegistration_Documents screen = toDocuments(mobile);
        type(screen, R.id.input_pan_num, "ABCDE1234F");
        String pan = photo(screen, R.id.input_pan_doc);
        // The key must begin with eDiigKYC/K<mobile>/pan_K<mobile>_ and carry any suffix after it.
        // The key itself is passed as the assertion message, so a mismatch shows it.
        assertTrue(pan, pan.startsWith("eDiigKYC/K" + mobile + "/pan_K" + mobile + "_"));
        // Only the PAN photo has been taken so far, so the first file in the folder named after
        // the app is compared byte for byte with the stored object.
        File[] shots = new File(app.getFilesDir(), app.getString(R.string.app_name)).listFiles();
        assertArrayEquals(Files.readAllBytes(shots[0].toPath()), stored(pan));

        // Tapping a field that already holds a key opens a full-image preview instead of the
        // chooser. The loaded image is detected when the drawable stops being the placeholder the
        // preview first showed.
        screen.findViewById(R.id.input_pan_doc).performClick();
        ImageView preview = waitForDialog().findViewById(R.id.fullimage);
        Drawable placeholder = preview.getDrawable();
        waitUntil("the preview", () -> preview.getDrawable() != placeholder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        screen.findViewById(R.id.input_address_proof).performClick();
        PopupMenu proofs = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 is chosen, and the assertion below shows that it names the proof "Voter-ID"
        // in the upload keys.
        shadowOf(proofs).getOnMenuItemClickListener().onMenuItemClick(proofs.getMenu().getItem(1));
        String front = photo(screen, R.id.input_photo_front), back = photo(screen, R.id.input_photo_back);
        assertTrue(front, front.contains("/Voter-ID_front_K" + mobile + "_"));
        ((CheckBox) screen.findViewById(R.id.checkBox1)).setChecked(true);
        // The proceed button only moves on once the consent box is ticked and all three keys are
        // present.
        screen.findViewById(R.id.btn_proceed).performClick();
        next(ProfileRegistration_Payment.class);

        JSONObject profile = ask("myProfile", new JSONObject().put("userId", "K" + mobile)).getJSONObject("response");
        // The profile keeps the three keys in upload order: PAN first, then front, then back.
        assertEquals(Arrays.asList(pan, front, back), Arrays.asList(profile.getString("imageOne"), profile.getString("imageTwo"), profile.getString("imageThree")));
        // Stage 5 is the payment step that the screen has just opened.
        assertEquals(5, registration(mobile).getInt("currentTab"));
    }

    @Test
    public void theKycFormRefusesAMissingOrBadPanAPhotoNotTakenAndAProofNotChosen() throws Exception {
        String mobile = newMobile();
        ProfileRegistration_Documents screen = toDocuments(mobile);
        // Tapping the front photo before choosing a proof type is refused with a toast, and no
        // chooser opens.
        screen.findViewById(R.id.input_photo_front).performClick();
        assertEquals(screen.getString(R.string.error_address), ShadowToast.getTextOfLatestToast());
        // Each case types a PAN and expects one message. An empty PAN gives the missing message,
        // and lowercase gives the invalid-format message. A valid PAN without its photo gives the
        // upload message.
        String[][] cases = {{"", screen.getString(R.string.error_pannumber)}, {"abcde1234f", screen.getString(R.string.error_valid_pan)},
                {"ABCDE1234F", screen.getString(R.string.error_upload_pan)}};
        for (String[] c : cases) {
            type(screen, R.id.input_pan_num, c[0]);
            screen.findViewById(R.id.btn_proceed).performClick();
            waitForText(screen, c[1]);
        }
        // None of the refused attempts advanced the stored stage, which is still the documents
        // step, 4.
        assertEquals(4, registration(mobile).getInt("currentTab"));
    }
}
