/*
 * Rebuilds MonthPicker.SavedState objects from a Parcel and makes typed arrays of them for Android
 * parcelling.
 */
package com.elmebex.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new MonthPicker.SavedState(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MonthPicker.SavedState[size];
	}
}
