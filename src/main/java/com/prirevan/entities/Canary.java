/*
 * Holds one canary's record, its parent links and its genetic codes, and carries it between
 * Android components as a Parcel. Identity rests on number, year and ring code: getKey joins them
 * and equals compares them. Parent lookups, saving and deleting go through CanaryRepository's
 * static cache, which is also what fills childIds.
 */
package com.prirevan.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirevan.global.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Canary implements Parcelable {
	/** Meta */
	public long   canaryId;
	public int    number;
	public int    year;
	public String ringCode;
	public long   birthday;
	public int    breed;
	public String cage;
	public int    sex;
	public long   fatherId;
	public long   motherId;
	public String notes;
	public String photoPath;
	public int    deceased;
	public List   childIds; /* ids of the offspring canaries, filled by the repository cache */
	
	/** Genetic factors: the genotype and phenotype code of each */
	public int lipoGenotype;
	public int lipoPhenotype;
	public int melaGenotype;
	
	public int melaPhenotype;
	public int mutationGenotype;
	public int mutationPhenotype;

	public int featherGenotype;
	public int featherPhenotype;
	public int eyesGenotype;
	public int eyesPhenotype;
	
	public int ivoryGenotype;
	public int ivoryPhenotype;
	public int whitewingsGenotype;
	public int whitewingsPhenotype;

	public int redbeakGenotype;
	public int redbeakPhenotype;
	
	public Canary() {
		// New records take the current year, the breeder's ring code and the preferred breed from
		// AppPreferences, so those settings must be loaded before any Canary is built.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		String breeder = AppPreferences.breeder;
		// -1 marks a canary not yet saved, and getChildCount and hasChildren then report none.
		canaryId = -1;
		number = 0;
		year = currentYear;
		ringCode = breeder;
		birthday = -1;
		breed = AppPreferences.canaryBreed;
		cage = "";
		sex = 0;
		// -1 for either parent means none is set; findCanary returns null for any negative id
		// without scanning.
		fatherId = -1;
		motherId = -1;
		notes = "";
		photoPath = "";
		deceased = 0;
		childIds = new ArrayList();
		
		lipoGenotype = 0;
		lipoPhenotype = 0;
		melaGenotype = 0;
		melaPhenotype = 0;
		mutationGenotype = 0;
		mutationPhenotype = 0;
		featherGenotype = 0;
		featherPhenotype = 0;
		eyesGenotype = 0;
		eyesPhenotype = 0;
		whitewingsGenotype = 0;
		whitewingsPhenotype = 0;
		redbeakGenotype = 0;
		redbeakPhenotype = 0;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field on one side only shifts every later value.
	 */
	Canary(Parcel source) {
		canaryId = source.readLong();
		number = source.readInt();
		year = source.readInt();
		ringCode = source.readString();
		birthday = source.readLong();
		breed = source.readInt();
		cage = source.readString();
		sex = source.readInt();
		fatherId = source.readLong();
		motherId = source.readLong();
		notes = source.readString();
		photoPath = source.readString();
		deceased = source.readInt();
		childIds = new ArrayList();
		// childIds starts as a fresh list here, so the ids come only from the parcel and not from
		// the repository cache.
		source.readList(childIds, null);
		
		lipoGenotype = source.readInt();
		lipoPhenotype = source.readInt();
		melaGenotype = source.readInt();
		melaPhenotype = source.readInt();
		mutationGenotype = source.readInt();
		mutationPhenotype = source.readInt();
		featherGenotype = source.readInt();
		featherPhenotype = source.readInt();
		eyesGenotype = source.readInt();
		eyesPhenotype = source.readInt();
		ivoryGenotype = source.readInt();
		ivoryPhenotype = source.readInt();
		whitewingsGenotype = source.readInt();
		whitewingsPhenotype = source.readInt();
		redbeakGenotype = source.readInt();
		redbeakPhenotype = source.readInt();
	}
	
	/**
	 * Joins the same three fields that equals compares, one per line; for example number 12 with
	 * ring code AB gives "12", then the year, then "AB".
	 */
	public String getKey() {
		StringBuilder key = new StringBuilder();
		key.append(number);
		key.append("\n");
		key.append(year);
		key.append("\n");
		key.append(ringCode);
		return key.toString();
	}
	
	public Canary getFather() {
		return CanaryRepository.findCanary(fatherId);
	}
	
	public Canary getMother() {
		return CanaryRepository.findCanary(motherId);
	}
	
	/**
	 * An unsaved canary (negative id) reports 0 even if childIds holds entries.
	 */
	public int getChildCount() {
		int count = 0;
		if (canaryId >= 0) count = childIds.size();
		return count;
	}
	
	public boolean hasChildren() {
		boolean hasChildren = false;
		if (canaryId >= 0) {
			if (getChildCount() > 0) hasChildren = true;
		}
		return hasChildren;
	}
	
	/**
	 * Two canaries are equal when number, year and ring code match, whatever their ids, parents or
	 * other fields.
	 */
	@Override
	public boolean equals(Object v) {
		boolean bRc = false;
    if(v != null)
        if(v instanceof Canary) {
        	Canary other = (Canary)v;
            if((number == other.number) &&
               (year == other.year)      &&
               (ringCode.equals(other.ringCode))) {
                bRc = true;
            }
        }
    return bRc;
	}

	public long save() {
		return CanaryRepository.saveCanary(this);
	}
	
	public void delete() {
		// The photo file is removed only after the store reports the row deleted, so a failed
		// delete leaves the picture in place.
		boolean success = CanaryRepository.deleteCanary(canaryId);
		if (success) {
			deletePhoto();
		}
	}
	
	public void deletePhoto() {
		if (photoPath.equals("")) return;
		File photoFile = new File(photoPath);
		if (photoFile.exists()) photoFile.delete();
		// The path is cleared even when the file was already gone; this change is made only on
		// this object.
		photoPath = "";
	}
	
	@Override
	public String toString() {
		// Short label such as "12 - " followed by the year; unlike getKey it leaves out the ring
		// code.
		StringBuilder details = new StringBuilder();
		details.append(number);
		details.append(" - ");
		details.append(year);
		return details.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// Write order must match the Canary(Parcel) constructor field for field.
		p.writeLong(canaryId);
		p.writeInt(number);
		p.writeInt(year);
		p.writeString(ringCode);
		p.writeLong(birthday);
		p.writeInt(breed);
		p.writeString(cage);
		p.writeInt(sex);
		p.writeLong(fatherId);
		p.writeLong(motherId);
		p.writeString(notes);
		p.writeString(photoPath);
		p.writeInt(deceased);
		// childIds travels in the parcel, so the receiving copy keeps its offspring list without
		// consulting the cache.
		p.writeList(childIds);
		
		p.writeInt(lipoGenotype);
		p.writeInt(lipoPhenotype);
		p.writeInt(melaGenotype);
		p.writeInt(melaPhenotype);
		p.writeInt(mutationGenotype);
		p.writeInt(mutationPhenotype);
		p.writeInt(featherGenotype);
		p.writeInt(featherPhenotype);
		p.writeInt(eyesGenotype);
		p.writeInt(eyesPhenotype);
		p.writeInt(ivoryGenotype);
		p.writeInt(ivoryPhenotype);
		p.writeInt(whitewingsGenotype);
		p.writeInt(whitewingsPhenotype);
		p.writeInt(redbeakGenotype);
		p.writeInt(redbeakPhenotype);
	}
	
	public static final Parcelable.Creator CREATOR = new CanaryCreator();
}
