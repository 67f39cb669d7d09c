package com.elmebex.bpu.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * The Class BloodPressureReading.
 */
@SuppressWarnings("serial") public final class BloodPressureReading implements Serializable {
    /**
     * Plain holder with no validation. All fields, including unit, go through default Java
     * serialization.
     */
    private float systolic, diastolic, pulse;
    private long userId;
    /**
     * id mirrors the bprecord _id column.
     */
    private int year, month, day, hour, minute, second, id;

    private PressureUnit unit;

    /**
     * Instantiates a new blood pressure reading.
     */
    public BloodPressureReading() {
    }

    /**
     * Gets the systolic.
     * 
     * @return the systolic
     */
    public final float getSystolic() {
        return systolic;
    }

    /**
     * Sets the systolic.
     * 
     * @param systolic the new systolic
     */
    public final void setSystolic(float systolic) {
        this.systolic = systolic;
    }

    /**
     * Sets the year.
     * 
     * @param year the new year
     */
    public final void setYear(int year) {
        this.year = year;
    }

    /**
     * Sets the user id.
     * 
     * @param userId the new user id
     */
    public final void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Sets the unit.
     * 
     * @param unit the new unit
     */
    public final void setUnit(PressureUnit unit) {
        this.unit = unit;
    }

    /**
     * Gets the diastolic.
     * 
     * @return the diastolic
     */
    public final float getDiastolic() {
        return diastolic;
    }

    /**
     * Sets the diastolic.
     * 
     * @param diastolic the new diastolic
     */
    public final void setDiastolic(float diastolic) {
        this.diastolic = diastolic;
    }

    /**
     * Sets the month.
     * 
     * @param month the new month
     */
    public final void setMonth(int month) {
        this.month = month;
    }

    /**
     * Gets the pulse.
     * 
     * @return the pulse
     */
    public final float getPulse() {
        return pulse;
    }

    /**
     * Sets the pulse.
     * 
     * @param pulse the new pulse
     */
    public final void setPulse(float pulse) {
        this.pulse = pulse;
    }

    /**
     * Sets the day.
     * 
     * @param day the new day
     */
    public final void setDay(int day) {
        this.day = day;
    }

    /**
     * Gets the user id.
     * 
     * @return the user id
     */
    public final long getUserId() {
        return userId;
    }

    /**
     * Sets the hour.
     * 
     * @param hour the new hour
     */
    public final void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * Gets the year.
     * 
     * @return the year
     */
    public final int getYear() {
        return year;
    }

    /**
     * Sets the minute.
     * 
     * @param minute the new minute
     */
    public final void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Gets the month.
     * 
     * @return the month
     */
    public final int getMonth() {
        return month;
    }

    /**
     * Sets the second.
     * 
     * @param second the new second
     */
    public final void setSecond(int second) {
        this.second = second;
    }

    /**
     * Gets the day.
     * 
     * @return the day
     */
    public final int getDay() {
        return day;
    }

    /**
     * Sets the id.
     * 
     * @param id the new id
     */
    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the hour.
     * 
     * @return the hour
     */
    public final int getHour() {
        return hour;
    }

    /**
     * Gets the minute.
     * 
     * @return the minute
     */
    public final int getMinute() {
        return minute;
    }

    /**
     * Gets the second.
     * 
     * @return the second
     */
    public final int getSecond() {
        return second;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public final int getId() {
        return id;
    }

    /**
     * To date.
     * 
     * @return the date
     */
    public final Date toDate() {
        // getInstance starts from the current time. set does not touch MILLISECOND, so the result
        // keeps the milliseconds of the moment of the call.
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so an out-of-range field rolls over into the next unit.
        // For example, second 60 becomes second 0 of the following minute.
        c.set(year, month, day, hour, minute, second);
        return c.getTime();
    }
}
