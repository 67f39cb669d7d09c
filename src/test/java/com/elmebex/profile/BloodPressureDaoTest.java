/*
 * Checks the DAO's reads and deletes against rows stored through Fixtures. Ann's readings are
 * inserted out of time order, and one reading for Bob is mixed in, so the filters on user and on
 * time range both have something to exclude. Each test gets a new DAO singleton from AppTest
 * before it runs.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.BloodPressureReading;
import com.elmebex.bpu.bean.UserProfile;

import org.junit.Test;

import java.util.List;

public class BloodPressureDaoTest extends AppTest {

    /**
     * Reads the row count and then closes the cursor, so an assertion can count a query's rows
     * without leaving the cursor open.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void queriesSelectTheUsersReadingsInTimeOrder() {
        BloodPressureDao dao = Fixtures.dao();
        UserProfile ann = Fixtures.user("Ann");
        UserProfile bob = Fixtures.user("Bob");
        Fixtures.reading(ann, 130, 85, 72, 3000L);
        Fixtures.reading(ann, 120, 80, 70, 1000L);
        Fixtures.reading(ann, 125, 82, 71, 2000L);
        Fixtures.reading(bob, 150, 95, 80, 1500L);

        // Both bounds are inclusive: Ann's readings at 1000 and 2000 match, and Bob's reading at
        // 1500 is left out by the user id. Moving the bounds in by 1 ms leaves no match.
        assertEquals(2, count(dao.queryRecordsBetween(1000L, 2000L, ann.getId())));
        assertEquals(0, count(dao.queryRecordsBetween(1001L, 1999L, ann.getId())));
        // This query is expected to return the newest reading first (3000), while
        // getRecordsForUser below returns the oldest first: 120 at time 1000 comes first and 130
        // at time 3000 comes last.
        Cursor newestFirst = dao.queryRecordsByUser(ann.getId());
        newestFirst.moveToFirst();
        assertEquals(3000L, newestFirst.getLong(newestFirst.getColumnIndex("datetime")));
        newestFirst.close();

        List readings = dao.getRecordsForUser(ann.getId());
        assertEquals(3, readings.size());
        assertEquals(120f, ((BloodPressureReading) readings.get(0)).getSystolic(), 0);
        assertEquals(130f, ((BloodPressureReading) readings.get(2)).getSystolic(), 0);
        assertEquals(4, dao.getAllRecords().size());
        // A user with no readings gets null from getRecordsForUser, not an empty list.
        assertNull(dao.getRecordsForUser("99"));

        BloodPressureReading first = (BloodPressureReading) readings.get(0);
        BloodPressureReading found = dao.findRecord(first.getId());
        assertEquals(80f, found.getDiastolic(), 0);
        assertEquals(70f, found.getPulse(), 0);
        assertNull(dao.findRecord(999));
        // hasRecord looks up a datetime. 1000 is a stored time, and the test relies on the
        // reading's id not being one.
        assertTrue(dao.hasRecord(1000L));
        assertFalse(dao.hasRecord(first.getId()));
        assertEquals("Bob", dao.getUser(bob.getId()).getName());
    }

    @Test
    public void deletesRemoveOnlyTheirRows() {
        BloodPressureDao dao = Fixtures.dao();
        UserProfile ann = Fixtures.user("Ann");
        UserProfile bob = Fixtures.user("Bob");
        Fixtures.reading(ann, 120, 80, 70, 1000L);
        Fixtures.reading(ann, 125, 82, 71, 2000L);
        Fixtures.reading(bob, 150, 95, 80, 1500L);

        BloodPressureReading annFirst = (BloodPressureReading) dao.getRecordsForUser(ann.getId()).get(0);
        dao.deleteRecord(annFirst.getId());
        List left = dao.getRecordsForUser(ann.getId());
        assertEquals(1, left.size());
        assertEquals(125f, ((BloodPressureReading) left.get(0)).getSystolic(), 0);

        // Deleting Ann also removes her readings, but it leaves Bob and his single reading in
        // place.
        dao.deleteUser(ann);
        assertNull(dao.getRecordsForUser(ann.getId()));
        assertEquals(1, dao.getAllUsers().size());
        assertEquals(1, dao.getRecordsForUser(bob.getId()).size());
        // The DAO is expected to keep answering queries after close().
        dao.close();
        assertEquals(1, count(dao.queryRecordsByUser(bob.getId())));
    }
}
