package com.elmebex.bpu.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Class BloodPressureDao.
 */
public final class BloodPressureDao {
    /**
     * Singleton. The helper built from the first caller's context is reused for every later call.
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private static BloodPressureDao instance = null;
    
    /**
     * Instantiates a new blood pressure dao.
     * 
     * @param context
     *            the context
     */
    private BloodPressureDao(Context context) {
        // Only the helper is created here; the database itself is opened lazily by ensureOpen.
        helper = new DatabaseHelper(context);
    }
    
    
    /**
     * Read record.
     * 
     * @param cursor
     *            the cursor
     * @return the blood pressure reading
     */
    private static  BloodPressureReading readRecord(Cursor cursor) {
        BloodPressureReading data = new BloodPressureReading();
        data.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        data.setSystolic(cursor.getFloat(cursor.getColumnIndexOrThrow("systolic")));
        data.setDiastolic(cursor.getFloat(cursor.getColumnIndexOrThrow("diastolic")));
        data.setPulse(cursor.getFloat(cursor.getColumnIndexOrThrow("pluse")));
        long datetime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
        
        // datetime is read as epoch milliseconds in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datetime);
        data.setYear(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the stored month is 1-based: January 0 becomes 1.
        data.setMonth(c.get(Calendar.MONTH) + 1);
        data.setDay(c.get(Calendar.DAY_OF_MONTH));
        data.setHour(c.get(Calendar.HOUR_OF_DAY));
        data.setMinute(c.get(Calendar.MINUTE));
        data.setSecond(c.get(Calendar.SECOND));
        return data;
    }
    
    /**
     * Gets the single instance of BloodPressureDao.
     * 
     * @param context
     *            the context
     * @return single instance of BloodPressureDao
     */
    public static synchronized  BloodPressureDao getInstance(Context context) {
        // Synchronized so that two threads cannot create separate instances. Contexts passed on
        // later calls are ignored.
        if (instance == null) {
            instance = new BloodPressureDao(context);
        }
        return instance;
    }
    
    /**
     * Query by id.
     * 
     * @param table
     *            the table
     * @param recordId
     *            the record id
     * @return the cursor
     */
    private Cursor queryById(String table, long recordId) {
        ensureOpen();
        Cursor cursor = null;
        try {
            // The limit " 0,1 " means offset 0 and count 1, so the cursor holds at most one row.
            // The cursor is null if an SQLException was caught, and the caller must close it.
            cursor = database.query(table, null, " _id = ? ", new String[] {
                    String.valueOf(recordId)
            }, null, null, null, " 0,1 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * Query by datetime.
     * 
     * @param datetime
     *            the datetime to match
     * @return the cursor
     */
    private Cursor queryByDatetime(long datetime) {
        ensureOpen();
        Cursor cursor = null;
        try {
            cursor = database.query("bprecord", null, " " + "datetime" + " = ? ",
                    new String[] {
                        String.valueOf(datetime)
                    }, null, null, null, " 0,1 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * Query table by datetime desc.
     * 
     * @param table
     *            the table
     * @return the cursor
     */
    private Cursor queryTableByDatetimeDesc(String table) {
        ensureOpen();
        Cursor cursor = null;
        try {
            cursor = database.query(table, null, null, null, null, null, " datetime desc ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * Ensure open.
     */
    private void ensureOpen() {
        // Opens the database again after close(), so close() is not final for this singleton.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
    }
    
    /**
     * Query raw records for user.
     * 
     * @param userRowId
     *            the user row id
     * @return the cursor
     */
    private Cursor queryRawRecordsForUser(String userRowId) {
        ensureOpen();
        Cursor cursor = null;
        
        try {
            cursor = database.rawQuery("select * from bprecord" + " where "
                    + "use_id" + " = ?" + " order by "  
                    + "datetime" + " desc",
                    new String[] {
                        String.valueOf(userRowId)
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * Insert user.
     * 
     * @param u
     *            the u
     * @return the insert row state
     */
    public final int insertUser(UserProfile u) {
        ensureOpen();
        database.beginTransaction();
        try {
        	// The values must follow the user table's column order: _id, userphone, username,
        	// gender, dateofbirth, weight, height.
        	database.execSQL("insert into user values(?,?,?,?,?,?,?)",
        			new String[]{u.getId(),u.getPhotoPath(),u.getName(),u.getGender(),u.getDateOfBirth(),u.getWeight(),u.getHeight()});
            database.setTransactionSuccessful();
            // Returns 1 if the insert committed and 0 if an SQLException occurred, for example on
            // a duplicate _id.
            return 1;

        } catch (SQLException e) {
        } finally {
            database.endTransaction();
        }
        return 0;
    }
    
    /**
     * Query records between.
     * 
     * @param start
     *            the start
     * @param end
     *            the end
     * @param userId
     *            the user id
     * @return the cursor
     */
    public final Cursor queryRecordsBetween(long start, long end, String userId) {
        Cursor cursor = null;
        ensureOpen();
        try {
        	// BETWEEN includes both ends. start and end are concatenated into the SQL as numbers;
        	// only userId is bound.
        	cursor = database.rawQuery("select * from bprecord where "
        			+ "use_id" + " = ?"
        			+ " and datetime BETWEEN " + start + " AND " + end,
        			new String[] {
        			    String.valueOf(userId)
        			});
        } catch (SQLException e) {
        	e.printStackTrace();
        }
        return cursor;
    }
    
    /**
     * Find record.
     * 
     * @param rowid
     *            the rowid
     * @return the blood pressure reading
     */
    public final BloodPressureReading findRecord(long rowid) {
        Cursor cursor = null;
        BloodPressureReading data = null;
        try {
            cursor = queryById("bprecord", rowid);
            // Returns null when no row matches. Unlike readRecord, this path does not set the id.
            if (cursor.moveToFirst()) {
                data = new BloodPressureReading();
                data.setSystolic(cursor.getFloat(
                        cursor.getColumnIndexOrThrow("systolic")));
                data.setDiastolic(cursor.getFloat(
                        cursor.getColumnIndexOrThrow("diastolic")));
                data.setPulse(cursor.getFloat(cursor.getColumnIndexOrThrow("pluse")));
                long datetime = cursor.getLong(cursor.getColumnIndexOrThrow("datetime"));
                
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(datetime);
                data.setYear(c.get(Calendar.YEAR));
                data.setMonth(c.get(Calendar.MONTH) + 1);
                data.setDay(c.get(Calendar.DAY_OF_MONTH));
                data.setHour(c.get(Calendar.HOUR_OF_DAY));
                data.setMinute(c.get(Calendar.MINUTE));
                data.setSecond(c.get(Calendar.SECOND));
            }
        } catch (SQLException e) {
        	e.printStackTrace();
        } finally {
            cursor.close();
        }
        return data;
    }
    
    /**
     * Gets the user.
     * 
     * @param id
     *            the id
     * @return the user
     */
    public final UserProfile getUser(String id) {
        ensureOpen();
        Cursor cs = database.rawQuery("select * from user where _id=?", new String[] {
            id
        });
        // If no row matches, the result is a UserProfile with all fields null rather than null.
        UserProfile u = new UserProfile();
        while (cs.moveToNext()) {
            u.id = cs.getString(cs.getColumnIndex("_id"));
            u.photoPath = cs.getString(cs.getColumnIndex("userphone"));
            u.name = cs.getString(cs.getColumnIndex("username"));
            u.gender = cs.getString(cs.getColumnIndex("gender"));
            u.dateOfBirth = cs.getString(cs.getColumnIndex("dateofbirth"));
            u.weight = cs.getString(cs.getColumnIndex("weight"));
            u.height = cs.getString(cs.getColumnIndex("height"));
        }
        cs.close();
        return u;

    }
    
    /**
     * Close.
     */
    public final void close() {
        // Later calls reopen the database through ensureOpen.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
    
    /**
     * Insert row.
     * 
     * @param table
     *            the table
     * @param contentValues
     *            the content values
     * @return the insert row state
     */
    public final boolean insertRow(String table, ContentValues contentValues) {
        ensureOpen();
        database.beginTransaction();
        try {
            // Returns false when insert fails: it returns -1 or an SQLException escapes it.
            if (database.insert(table, null, contentValues) == -1) {
                return false;
            }
            database.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
        } finally {
            database.endTransaction();
        }
        return false;
    }
    
    /**
     * Delete record.
     * 
     * @param rowid
     *            the rowid
     * @return the delete row state
     */
    public final int deleteRecord(long rowid) {
        ensureOpen();
         database.beginTransaction();
         try {
        	 // A result of 1 means the statement ran; it does not mean a row existed and was
        	 // deleted.
        	 database.execSQL("delete from bprecord"
        			 +" where _id = ?",
        			 new Object[]{rowid});
        	 database.setTransactionSuccessful();
        	 return 1;
         }catch (SQLException e) {
        } finally {
            database.endTransaction();
        }
        return 0;
    }
    
    /**
     * Delete user.
     * 
     * @param u
     *            the u
     * @return the delete row state
     */
    public final int deleteUser(UserProfile u) {
        ensureOpen();
        database.beginTransaction();
        try {
        	// Both deletes run in one transaction, so the user and their readings are removed
        	// together or not at all.
        	database.execSQL("delete from user where _id = ?",
        			new Object[]{u.id});		
        	database.execSQL("delete from bprecord where use_id=?",
        			new Object[] { u.id });
        	database.setTransactionSuccessful();
        	return 1;
        }catch (SQLException e) {
        } finally {
        	database.endTransaction();
        }
        return 0;
    }
    
    /**
     * Query records by user.
     * 
     * @param userRowId
     *            the user row id
     * @return the cursor
     */
    public final Cursor queryRecordsByUser(String userRowId) {
        ensureOpen();
        return database.rawQuery("select * from bprecord"
                + " where "
                + "use_id"
                + " = ?" + " order by "  
                + "datetime" + " desc",
                new String[] {
                    userRowId
                });
    }

    /**
     * Gets the all users.
     * 
     * @return the all users
     */
    public final ArrayList getAllUsers() {
        ensureOpen();
        // Raw list of UserProfile. It is empty, never null, when the table has no users.
        ArrayList l = new ArrayList();
        Cursor cs = database.rawQuery("select * from user", null);
        while (cs.moveToNext()) {
            UserProfile u = new UserProfile();
            u.id = cs.getString(cs.getColumnIndex("_id"));
            u.photoPath = cs.getString(cs.getColumnIndex("userphone"));
            u.name = cs.getString(cs.getColumnIndex("username"));
            u.gender = cs.getString(cs.getColumnIndex("gender"));
            u.dateOfBirth = cs.getString(cs.getColumnIndex("dateofbirth"));
            u.weight = cs.getString(cs.getColumnIndex("weight"));
            u.height = cs.getString(cs.getColumnIndex("height"));
            l.add(u);
        }
        cs.close();
        return l;
    }
    
    /**
     * Update user.
     * 
     * @param user
     *            the user
     * @return the update row state
     */
    public final int updateUser(UserProfile user) {
        ensureOpen();
        database.beginTransaction();
        try {
        	// Bound values follow the placeholders in order, with id last for the WHERE clause.
        	database.execSQL("update user set userphone=?, username=?, gender=?,dateofbirth=?,weight=?, height=? where _id=?",
					new String[] { user.photoPath, user.name, user.gender,user.dateOfBirth,user.weight,user.height, user.id });
			database.setTransactionSuccessful();
			 return 1;
		} catch (SQLException e) {
		} finally {
			database.endTransaction();
		}
		return 0;
	}
    
    /**
     * Gets the all records.
     * 
     * @return the all records
     */
    public final ArrayList getAllRecords() {
        Cursor cursor = queryTableByDatetimeDesc("bprecord");
        ArrayList records = null;
        if (cursor != null) {
            // Returns null, not an empty list, when the query fails or finds no rows.
            int count = cursor.getCount();
            if (count != 0) {
                records = new ArrayList();
                for (int i = 0; i < count; i++) {
                    // The cursor is newest first. Reading from the last position fills the list
                    // oldest first; with 3 rows, i=0 reads position 2.
                    cursor.moveToPosition(count - i - 1);
                    records.add(readRecord(cursor));
                }
            }
            cursor.close();
        }
        return records;
    }
    
    /**
     * Gets the records for user.
     * 
     * @param userId
     *            the user id
     * @return the records for user
     */
    public final ArrayList getRecordsForUser(String userId) {
        Cursor cursor = queryRawRecordsForUser(userId);
        ArrayList records = null;
        if (cursor != null) {
            int count = cursor.getCount();
            if (count != 0) {
            	records = new ArrayList();
                for (int i = 0; i < count; i++) {
                    // Same reversal as getAllRecords: the list comes out in ascending datetime
                    // order.
                    cursor.moveToPosition(count - i - 1);
                    records.add(readRecord(cursor));
                }
            }
            cursor.close();
        }
        return records;
    }
    
    /**
     * Checks for record.
     * 
     * @param datetime
     *            the datetime to look for
     * @return true, if successful
     */
    public final boolean hasRecord(long datetime) {
        // The argument is matched against datetime, not _id.
        Cursor cursor = queryByDatetime(datetime);
        return cursor.getCount() != 0;
    }
}
