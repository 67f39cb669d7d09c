/*
 * Callback that receives a chosen year and month, with no day.
 */
package com.elmebex.profile;

public interface DateSelectionListener {
    public void onSelected(int year, int month);
}
