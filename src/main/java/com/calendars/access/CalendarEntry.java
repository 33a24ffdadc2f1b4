package com.calendars.access;

/**
 * One of the device's calendars: its id (the provider's _ID, as text) and display name.
 */
public class CalendarEntry {
	private final String id;
	private final String name;

	public CalendarEntry(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
