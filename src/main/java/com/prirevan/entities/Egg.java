package com.prirevan.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clutch (one lay) that can be sent as a parcel. An id of -1 means a clutch not yet saved or,
 * for the parents, no parent.
 */
public class Egg implements Parcelable {
	public long   eggId;
	public long   date; /* lay date in milliseconds; 0 or less is unknown */
	public String cage;
	public long   fatherId;
	public long   motherId;
	public int    laid;
	public int    fertilized;
	public int    born;
	public int    ringed;
	public String notes;

	public Egg() {
		eggId = -1;
		date = 0;
		cage = "";
		fatherId = -1;
		motherId = -1;
		laid = 0;
		fertilized = 0;
		born = 0;
		ringed = 0;
		notes = "";
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them.
	 */
	Egg(Parcel source) {
		eggId = source.readLong();
		date = source.readLong();
		cage = source.readString();
		fatherId = source.readLong();
		motherId = source.readLong();
		laid = source.readInt();
		fertilized = source.readInt();
		born = source.readInt();
		ringed = source.readInt();
		notes = source.readString();
	}

	/**
	 * Always stores a new row and returns its id, or a negative value on failure.
	 */
	public long insert() {
		// The id is cleared first so this clutch counts as not yet saved, and a negative result
		// leaves it at -1.
		eggId = -1;
		long id = CanaryRepository.saveEgg(this);
		// Only a successful save gives the clutch its id.
		if (id >= 0) eggId = id;
		return id;
	}

	/**
	 * Updates the stored row and returns the count of updated rows.
	 */
	public long save() {
		return CanaryRepository.saveEgg(this);
	}

	public void delete() {
		CanaryRepository.deleteEgg(eggId);
	}

	public Canary getFather() {
		return CanaryRepository.findCanary(fatherId);
	}

	public Canary getMother() {
		return CanaryRepository.findCanary(motherId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// The order must match the Parcel constructor, so a new field goes at the same place in
		// both.
		p.writeLong(eggId);
		p.writeLong(date);
		p.writeString(cage);
		p.writeLong(fatherId);
		p.writeLong(motherId);
		p.writeInt(laid);
		p.writeInt(fertilized);
		p.writeInt(born);
		p.writeInt(ringed);
		p.writeString(notes);
	}

	public static final Parcelable.Creator CREATOR = new EggCreator();
}
