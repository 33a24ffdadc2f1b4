/*
 * Parcelable creator for Canary; it sits in the same package because the Canary(Parcel)
 * constructor it calls is package-private, and the untyped methods forward to the typed ones.
 */
package com.prirevan.entities;

import android.os.Parcel;
import android.os.Parcelable;

class CanaryCreator implements Parcelable.Creator {
	public Canary createCanary(Parcel source) {
		return new Canary(source);
	}
	
	public Canary[] newCanaryArray(int size) {
		return new Canary[size];
	}

	@Override
	public Object createFromParcel(Parcel p) {
		return createCanary(p);
	}

	@Override
	public Object[] newArray(int size) {
		return newCanaryArray(size);
	}
}
