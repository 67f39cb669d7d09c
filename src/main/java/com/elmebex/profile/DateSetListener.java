package com.elmebex.profile;

public interface DateSetListener {

		/**
		 * Listener of date setting
		 * @param year New selected value of the year
		 * @param month New selected value of the month
		 */
	public void onDateSet(int year, int month);
}
