/*
 * Rebuilds Egg objects from a Parcel for Android's Parcelable machinery, passing each untyped call
 * through to the Egg(Parcel) constructor or a typed array.
 */
package com.prirevan.entities;

import android.os.Parcel;
import android.os.Parcelable;

class EggCreator implements Parcelable.Creator {
	public Egg createEgg(Parcel source) {
		return new Egg(source);
	}
	
	public Egg[] newEggArray(int size) {
		return new Egg[size];
	}

	@Override
	public Object createFromParcel(Parcel p) {
		return createEgg(p);
	}

	@Override
	public Object[] newArray(int size) {
		return newEggArray(size);
	}
}
