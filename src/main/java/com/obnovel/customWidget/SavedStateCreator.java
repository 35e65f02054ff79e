/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a Parcel and
 * allocates SavedState arrays of a given size, as Parcelable.Creator requires.
 */
package com.obnovel.customWidget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {
	SavedStateCreator() {
	}

	@Override
	public final CirclePageIndicator.SavedState createFromParcel(Parcel in) {
		return new CirclePageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final CirclePageIndicator.SavedState[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
}
