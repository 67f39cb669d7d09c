/*
 * Parcelable creator that rebuilds VerticalProgressBar saved state from a parcel and allocates
 * typed arrays of it.
 */
package com.elmebex.bpu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elmebex.profile.VerticalProgressBar;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new VerticalProgressBar.SavedState(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new VerticalProgressBar.SavedState[size];
	}
}
