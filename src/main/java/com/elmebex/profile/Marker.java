/*
 * Declares no members; CalendarObserver reads the calendar view's dayPool as this type.
 */
package com.elmebex.profile;

public interface Marker
{
}
