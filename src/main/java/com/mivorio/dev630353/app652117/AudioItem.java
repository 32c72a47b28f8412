/*
 * A Parcelable with no fields. Nothing is written to the parcel, and reading one back builds a new
 * empty instance.
 */
package com.mivorio.dev630353.app652117;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	/**
	 * Private, so outside code gets instances only through CREATOR.
	 */
	private AudioItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<AudioItem> CREATOR =
			new Creator<AudioItem>() {
				@Override
				public AudioItem createFromParcel(
						final Parcel source) {
					return new AudioItem();
				}

				@Override
				public AudioItem[] newArray(final int size) {
					return new AudioItem[size];
				}
			};
}
