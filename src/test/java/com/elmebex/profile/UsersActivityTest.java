/*
 * Tests the user grid. One test lists stored users and then adds a user through the
 * AddUserActivity form, whose OK result makes the grid show the new user. The other test uses edit
 * mode to delete a user with readings and then taps a photo to open the remaining user. The add
 * flow is wired by hand: the form is built from the captured request intent, and its result is
 * delivered back to the grid with receiveResult.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class UsersActivityTest extends AppTest {

    /**
     * Asks the adapter for a fresh row view, passing a null convertView, instead of reading a
     * laid-out child, so any adapter position works.
     */
    private static String nameInRow(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.user_name_item)).getText().toString();
    }

    @Test
    public void gridListsStoredUsersAndTheFormAddsOne() {
        // The user is inserted straight through the DAO with only a name set, and the grid must
        // list it on start.
        UserProfile stored = new UserProfile();
        stored.setName("Ann");
        BloodPressureDao.getInstance(RuntimeEnvironment.getApplication()).insertUser(stored);
        UsersActivity users = Robolectric.setupActivity(UsersActivity.class);
        GridView grid = (GridView) users.findViewById(R.id.allUserGrid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Ann", nameInRow(grid, 0));

        users.findViewById(R.id.addUser).performClick();
        ShadowActivity.IntentForResult request = shadowOf(users).getNextStartedActivityForResult();
        assertEquals(AddUserActivity.class.getName(), request.intent.getComponent().getClassName());
        AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class, request.intent).setup().get();
        // The form opens with defaults: weight 70 and birth date 09-1960. The height default, 170,
        // is checked after saving.
        assertEquals("70", ((EditText) form.findViewById(R.id.user_weight)).getText().toString());
        assertEquals("09-1960", form.dateField.getText().toString());
        ((EditText) form.findViewById(R.id.user_name)).setText("Bob");
        form.findViewById(R.id.user_gender).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.chooseMale).performClick();
        form.findViewById(R.id.user_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());

        // Robolectric does not pass the form's result back by itself, so the test hands RESULT_OK
        // to the grid. The grid must then show two users.
        shadowOf(users).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(2, grid.getAdapter().getCount());
        List stored2 = BloodPressureDao.getInstance(users).getAllUsers();
        // The new user is the second entry of the raw list returned by getAllUsers.
        UserProfile added = (UserProfile) stored2.get(1);
        assertEquals("Bob", added.getName());
        assertEquals("Male", added.getGender());
        // Height was never typed, so the saved value is the form's default.
        assertEquals("170", added.getHeight());
    }

    @Test
    public void editDeletesAUserWithReadingsAndAPhotoOpensTheUser() {
        UserProfile ann = Fixtures.user("Ann");
        UserProfile bob = Fixtures.user("Bob");
        Fixtures.reading(ann, 120, 80, 70, 1000L);
        Fixtures.reading(bob, 130, 85, 72, 2000L);
        UsersActivity users = Robolectric.setupActivity(UsersActivity.class);
        GridView grid = (GridView) users.findViewById(R.id.allUserGrid);
        TextView editDone = (TextView) users.findViewById(R.id.editUserDone);

        // Edit switches the label to "Done" and shows the delete icon on both rows.
        editDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done", editDone.getText().toString());
        View annRow = grid.getChildAt(0);
        View icon = annRow.findViewById(R.id.user_delete_item_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.user_delete_item_icon).getVisibility());
        // The icon only reveals the delete item, and clicking that item removes Ann.
        icon.performClick();
        View delete = annRow.findViewById(R.id.user_delete_item);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Bob", nameInRow(grid, 0));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.user_name_item).getVisibility());
        assertEquals(1, Fixtures.dao().getAllUsers().size());
        // Deleting a user also removes that user's readings. Here getRecordsForUser gives null
        // rather than an empty list, while Bob's single reading stays.
        assertNull(Fixtures.dao().getRecordsForUser(ann.getId()));
        assertEquals(1, Fixtures.dao().getRecordsForUser(bob.getId()).size());

        // A second click leaves edit mode: the label returns to "Edit" and the icons become GONE.
        editDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Edit", editDone.getText().toString());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.user_delete_item_icon).getVisibility());

        // A photo tap opens the container activity with the user in the "user" extra. The users
        // are compared by id.
        grid.getChildAt(0).findViewById(R.id.user_photo_item).performClick();
        Intent opened = shadowOf(users).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bob.getId(), ((UserProfile) opened.getSerializableExtra("user")).getId());
    }
}
