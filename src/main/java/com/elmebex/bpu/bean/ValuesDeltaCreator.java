/*
 * Parcelable creator that builds an empty ValuesDelta and fills it through readFromParcel.
 */
package com.elmebex.bpu.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ValuesDeltaCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		ValuesDelta values = new ValuesDelta(); values.readFromParcel(source); return values;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ValuesDelta[size];
	}
}
