/*
 * Stores readings for two users, opens the container activity for one of them, switches to the
 * records list, and drives the list through swipes and taps. The swipe helper sends a horizontal
 * gesture through Touches and then drains the main looper, so that posted UI work has finished
 * before the next assert. The single test checks, in order: newest-first ordering and the month
 * heading, swipe-to-reveal deletion in two clicks that removes the reading from both the adapter
 * and the store, and then a tap that opens the detail view, whose arrows step between readings.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.bpu.bean.UserProfile;
import com.rentavan.charts.Touches;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.DateFormat;
import java.util.Date;

public class RecordsFragmentTest extends AppTest {

    /**
     * Millisecond timestamps. DEC_24 is the later one, so its reading must head the list.
     */
    private static final long NOV_14 = 1700000000000L;
    private static final long DEC_24 = 1703400000000L;

    /**
     * A finger on the list, across the row.
     */
    static void swipe(ListView list, View row, float fromX, float toX) {
        // Placing the touch 10 px below the row's top keeps the whole gesture inside that row.
        float y = row.getTop() + 10;
        // The second argument, 20, is the step time in ms. The points run start, midpoint, end,
        // and end again. When fromX equals toX, the finger never moves.
        Touches.touch(list, 20, fromX, y, (fromX + toX) / 2, y, toX, y, toX, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsNewestFirstDeletesOnSwipeAndOpensOnTap() {
        UserProfile ann = Fixtures.user("Ann");
        Fixtures.reading(ann, 120, 80, 70, NOV_14);
        Fixtures.reading(ann, 130, 85, 72, DEC_24);
        // Bob's reading is one ms after Ann's first reading, but it must not show in Ann's list.
        Fixtures.reading(Fixtures.user("Bob"), 150, 95, 80, NOV_14 + 1);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                Fixtures.open(ann)).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_record_view);
        // Only Ann's two readings make rows.
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("130/85", text(newest, R.id.sysDia));
        assertEquals("72", text(newest, R.id.pulse));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(DEC_24)),
                text(newest, R.id.dateTime));
        assertEquals("120/80", text(list.getChildAt(1), R.id.sysDia));
        // The month heading follows the newest reading shown.
        assertEquals("Dec 2023", text(activity.findViewById(R.id.layoutRecordsContent), R.id.tvwRecordMonth));

        // A 290 px swipe to the right reveals the delete icon. Clicking it then shows the confirm
        // item, and only that second click deletes.
        swipe(list, newest, 10, 300);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ifDelete).getVisibility());
        newest.findViewById(R.id.ifDelete).performClick();
        assertEquals(View.VISIBLE, newest.findViewById(R.id.record_delete_item).getVisibility());
        newest.findViewById(R.id.record_delete_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // The deletion must reach the stored records, not only the adapter.
        assertEquals(1, Fixtures.dao().getRecordsForUser(ann.getId()).size());

        View remaining = list.getChildAt(0);
        // A swipe of zero distance acts as a tap on the remaining 120/80 row and opens its detail
        // view.
        swipe(list, remaining, 10, 10);
        assertTrue(text(activity.findViewById(R.id.fragment_container), R.id.sysvalue).startsWith("120"));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(NOV_14)),
                text(activity.findViewById(R.id.fragment_container), R.id.tvwStatusshow));
        // The test expects the right arrow to move to the 150 reading and the left arrow to return
        // to 120.
        activity.findViewById(R.id.righticon).performClick();
        assertTrue(text(activity.findViewById(R.id.fragment_container), R.id.sysvalue).startsWith("150"));
        activity.findViewById(R.id.lefticon).performClick();
        assertTrue(text(activity.findViewById(R.id.fragment_container), R.id.sysvalue).startsWith("120"));
    }
}
