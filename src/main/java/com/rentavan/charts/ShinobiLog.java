/*
 * Thin wrapper over android.util.Log that writes debug, warning and error messages under one fixed
 * tag. When a class is given, its fully qualified name is prefixed to the message. The throwable
 * is passed to Log only when it is non-null, and the single-argument overloads log the bare
 * message.
 */
package com.rentavan.charts;

import android.util.Log;

class ShinobiLog {

	static void debug(Class<?> cls, String message, Throwable throwable) {
		if (cls != null) {
			message = String.format("%s: %s", cls.getName(), message);
		}

		if (throwable == null) {
			Log.d("ShinobiCharts", message);
		}
		else {
			Log.d("ShinobiCharts", message, throwable);
		}
	}

	static void debug(String message) {
		debug(null, message, null);
	}

	static void warn(Class<?> cls, String message, Throwable throwable) {
		if (cls != null) {
			message = String.format("%s: %s", cls.getName(), message);
		}

		if (throwable == null) {
			Log.w("ShinobiCharts", message);
		}
		else {
			Log.w("ShinobiCharts", message, throwable);
		}
	}

	static void warn(String message) {
		warn(null, message, null);
	}

	static void error(Class<?> cls, String message, Throwable throwable) {
		if (cls != null) {
			message = String.format("%s: %s", cls.getName(), message);
		}

		if (throwable == null) {
			Log.e("ShinobiCharts", message);
		}
		else {
			Log.e("ShinobiCharts", message, throwable);
		}
	}

	static void error(String message) {
		error(null, message, null);
	}
}
