/*
 * Opens the settings screen for a fixture user inside the container activity and drives the
 * profile form: plain fields, the gender popup, the birth-month dialog, a photo from the camera or
 * from the gallery followed by a crop, and the back key. Every helper reads the activity field
 * that openSettings sets, so each test calls openSettings first. The done and cancel buttons
 * appear once something is edited. Done writes the profile to the store, which the tests read back
 * through Fixtures.dao.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.bpu.bean.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SettingsTest extends AppTest {

    /**
     * Set by openSettings and read by every helper below.
     */
    private FragmentContainerActivity activity;

    /**
     * Clicking the settings tab and then idling the main looper lets the fragment switch finish
     * before any field is looked up.
     */
    private FragmentContainerActivity openSettings(UserProfile user) {
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(user)).setup().get();
        activity.findViewById(R.id.iv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The field gets focus before its text changes, as happens when a user types. The test then
     * expects that change alone to show done and cancel.
     */
    private void type(int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Returns true only when both buttons are visible. If only one is visible, that counts as not
     * shown.
     */
    private boolean buttonsShown() {
        return activity.findViewById(R.id.user_done).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.user_cancel).getVisibility() == View.VISIBLE;
    }

    private PopupWindow latestPopup() {
        // The gender and photo choices open as PopupWindows, so the newest one is the menu just
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The camera or crop app answers the last request with a picture in "data".
     */
    private void answerWithPicture() {
        // Takes the most recent startActivityForResult call and answers it with a 40 x 30 bitmap
        // under the "data" extra. receiveResult matches the request's intent to find its request
        // code, so the activity handles the answer as a reply to that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void showsEditsCancelsAndSavesTheProfile() {
        UserProfile ann = Fixtures.user("Ann");
        openSettings(ann);
        assertEquals("Ann", text(R.id.user_name));
        // These values come from the fixture user. The birth date shows as a two-digit month, a
        // dash, and the year.
        assertEquals("Female", text(R.id.user_gender));
        assertEquals("03-1980", text(R.id.user_date_birth));
        assertEquals("60", text(R.id.user_weight));
        assertEquals("165", text(R.id.user_height));
        assertFalse(buttonsShown());

        type(R.id.user_name, "Anna");
        assertTrue(buttonsShown());
        // Cancel must restore the stored name and hide both buttons, so "Anna" is never saved.
        activity.findViewById(R.id.user_cancel).performClick();
        assertEquals("Ann", text(R.id.user_name));
        assertFalse(buttonsShown());

        type(R.id.user_weight, "62");
        activity.findViewById(R.id.user_gender).performClick();
        latestPopup().getContentView().findViewById(R.id.chooseMale).performClick();
        assertEquals("Male", text(R.id.user_gender));
        // Done saves the typed weight and the picked gender. The name stays "Ann" because the
        // earlier edit was cancelled.
        activity.findViewById(R.id.user_done).performClick();
        assertFalse(buttonsShown());
        UserProfile saved = Fixtures.dao().getUser(ann.getId());
        assertEquals("62", saved.getWeight());
        assertEquals("Male", saved.getGender());
        assertEquals("Ann", saved.getName());
    }

    @Test
    public void birthMonthPickerWritesMonthAndYear() {
        openSettings(Fixtures.user("Ann"));
        activity.findViewById(R.id.user_date_birth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker month = (NumberPicker) dialog.findViewById(R.id.month);
        NumberPicker year = (NumberPicker) dialog.findViewById(R.id.year);
        // The month picker counts from zero: value 2 matches the "03" shown, and 11 becomes "12"
        // below.
        assertEquals(2, month.getValue());
        assertEquals(1980, year.getValue());
        month.setValue(11);
        // NumberPicker.setValue does not notify the listener, so the test calls it itself with the
        // old and new values.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 2, 11);
        year.setValue(1975);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 1980, 1975);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12-1975", text(R.id.user_date_birth));
        // A changed birth date counts as an edit and shows done and cancel.
        assertTrue(buttonsShown());
    }

    @Test
    public void cameraAndCroppedPhotosShowRoundAndDoneStoresTheirPath() {
        UserProfile ann = Fixtures.user("Ann");
        openSettings(ann);
        ImageView photo = (ImageView) activity.findViewById(R.id.user_photo);
        photo.performClick();
        latestPopup().getContentView().findViewById(R.id.chooseFromPhoto).performClick();
        answerWithPicture();
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The 40 x 30 camera picture is shown as 30 x 30, which is the size of the shorter side.
        assertEquals(30, shown.getWidth());
        assertEquals(30, shown.getHeight());
        activity.findViewById(R.id.user_done).performClick();
        String cameraPath = Fixtures.dao().getUser(ann.getId()).getPhotoPath();
        // Done stores the picture as a file and saves its path on the user.
        assertTrue(new File(cameraPath).exists());

        photo.performClick();
        // The gallery route takes two result round trips: the picker answers with a content URI,
        // and the crop request that follows is answered with a bitmap.
        latestPopup().getContentView().findViewById(R.id.chooseFromgallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answerWithPicture();
        activity.findViewById(R.id.user_done).performClick();
        String croppedPath = Fixtures.dao().getUser(ann.getId()).getPhotoPath();
        assertNotNull(croppedPath);
        // The second save must yield a new path rather than overwrite the camera file's path.
        assertFalse(croppedPath.equals(cameraPath));
        assertTrue(new File(croppedPath).exists());
    }

    @Test
    public void backClosesAnOpenPopupBeforeLeaving() {
        openSettings(Fixtures.user("Ann"));
        activity.findViewById(R.id.user_gender).performClick();
        assertTrue(latestPopup().isShowing());
        // With a popup open, the first back press only dismisses the popup, and a second back
        // press finishes the activity.
        activity.onBackPressed();
        assertFalse(latestPopup().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
