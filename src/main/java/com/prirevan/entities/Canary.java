package com.prirevan.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirevan.global.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A canary record that can be sent as a parcel. Its identity comes from number, year and ring
 * code; -1 ids mean no record or no parent.
 */
public class Canary implements Parcelable {
	/** Meta */
	public long   canaryId;
	public int    number;
	public int    year;
	public String ringCode;
	public long   clutchId;
	public int    breed;
	public String name;
	public int    sex;
	public long   motherId;
	public long   fatherId;
	public String notes;
	public String photoPath;
	public int    deceased;
	public List   eggIds; /* ids of the offspring canaries, filled by the repository cache */
	
	/** Main color plumage */
	public int mainPattern;
	public int mainColor;
	public int mainShade;
	
	/** Sub color plumage */
	public int subPattern;
	public int subShade;
	public int subColor;

	public int eyeColor;
	public int legColor;
	public int beakColor;
	public int crestType;
	
	public int weight;
	public int length;
	public int wingPattern;
	public int wingColor;

	public int birthWeek;
	public int hatchWeek;
	
	public Canary() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		String breeder = AppPreferences.breeder;
		// -1 marks a canary not yet saved, and getEggCount and hasEggs then report none.
		canaryId = -1;
		number = 0;
		year = currentYear;
		// A new canary's ring code starts as the breeder's code.
		ringCode = breeder;
		clutchId = -1;
		breed = AppPreferences.canaryBreed;
		name = "";
		// Sex 0 means undetermined; 1 is male and 2 is female, as the filter in CanaryRepository
		// uses them.
		sex = 0;
		motherId = -1;
		fatherId = -1;
		notes = "";
		photoPath = "";
		deceased = 0;
		eggIds = new ArrayList();
		
		mainPattern = 0;
		mainColor = 0;
		mainShade = 0;
		subPattern = 0;
		subShade = 0;
		subColor = 0;
		eyeColor = 0;
		legColor = 0;
		beakColor = 0;
		crestType = 0;
		wingPattern = 0;
		wingColor = 0;
		birthWeek = 0;
		hatchWeek = 0;
	}
	
	/**
	 * Fields must be read in exactly the order writeToParcel writes them; any change has to be
	 * made on both sides.
	 */
	Canary(Parcel source) {
		canaryId = source.readLong();
		number = source.readInt();
		year = source.readInt();
		ringCode = source.readString();
		clutchId = source.readLong();
		breed = source.readInt();
		name = source.readString();
		sex = source.readInt();
		motherId = source.readLong();
		fatherId = source.readLong();
		notes = source.readString();
		photoPath = source.readString();
		deceased = source.readInt();
		eggIds = new ArrayList();
		// The offspring ids are read with a null class loader, which is fine for boxed Long
		// values.
		source.readList(eggIds, null);
		
		mainPattern = source.readInt();
		mainColor = source.readInt();
		mainShade = source.readInt();
		subPattern = source.readInt();
		subShade = source.readInt();
		subColor = source.readInt();
		eyeColor = source.readInt();
		legColor = source.readInt();
		beakColor = source.readInt();
		crestType = source.readInt();
		weight = source.readInt();
		length = source.readInt();
		wingPattern = source.readInt();
		wingColor = source.readInt();
		birthWeek = source.readInt();
		hatchWeek = source.readInt();
	}
	
	/**
	 * The key takes the same three fields as equals, separated by newlines, for example
	 * "12\n2023\nABC".
	 */
	public String getKey() {
		StringBuilder uno = new StringBuilder();
		uno.append(number);
		uno.append("\n");
		uno.append(year);
		uno.append("\n");
		uno.append(ringCode);
		return uno.toString();
	}
	
	/**
	 * Parents are found only in the repository cache, so the result is null for id -1 or an id
	 * that isn't loaded.
	 */
	public Canary getMother() {
		return CanaryRepository.findCanary(motherId);
	}
	
	public Canary getFather() {
		return CanaryRepository.findCanary(fatherId);
	}
	
	public int getEggCount() {
		int count = 0;
		if (canaryId >= 0) count = eggIds.size();
		return count;
	}
	
	public boolean hasEggs() {
		boolean hasEggs = false;
		if (canaryId >= 0) {
			if (getEggCount() > 0) hasEggs = true;
		}
		return hasEggs;
	}
	
	/**
	 * hashCode is not overridden to match, so keep that in mind when using canaries in hash-based
	 * collections.
	 */
	@Override
	public boolean equals(Object v) {
		boolean bRc = false;
    if(v != null)
        if(v instanceof Canary) {
        	Canary canary02 = (Canary)v;
            if((number == canary02.number) &&
               (year == canary02.year)      &&
               (ringCode.equals(canary02.ringCode))) {
                bRc = true;
            }
        }
    return bRc;
	}

	public long save() {
		return CanaryRepository.saveCanary(this);
	}
	
	/**
	 * The photo file is removed only after the database delete succeeds.
	 */
	public void delete() {
		boolean success = CanaryRepository.deleteCanary(canaryId);
		if (success) {
			deletePhoto();
		}
	}
	
	public void deletePhoto() {
		// An empty path means there is no photo; the path is cleared even if the file was already
		// gone.
		if (photoPath.equals("")) return;
		File photoFile = new File(photoPath);
		if (photoFile.exists()) photoFile.delete();
		photoPath = "";
	}
	
	@Override
	public String toString() {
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
		p.writeLong(canaryId);
		p.writeInt(number);
		p.writeInt(year);
		p.writeString(ringCode);
		p.writeLong(clutchId);
		p.writeInt(breed);
		p.writeString(name);
		p.writeInt(sex);
		p.writeLong(motherId);
		p.writeLong(fatherId);
		p.writeString(notes);
		p.writeString(photoPath);
		p.writeInt(deceased);
		p.writeList(eggIds);
		
		p.writeInt(mainPattern);
		p.writeInt(mainColor);
		p.writeInt(mainShade);
		p.writeInt(subPattern);
		p.writeInt(subShade);
		p.writeInt(subColor);
		p.writeInt(eyeColor);
		p.writeInt(legColor);
		p.writeInt(beakColor);
		p.writeInt(crestType);
		p.writeInt(weight);
		p.writeInt(length);
		p.writeInt(wingPattern);
		p.writeInt(wingColor);
		p.writeInt(birthWeek);
		p.writeInt(hatchWeek);
	}
	
	public static final Parcelable.Creator CREATOR = new CanaryCreator();
}
