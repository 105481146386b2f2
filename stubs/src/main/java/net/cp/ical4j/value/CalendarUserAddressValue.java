// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

import java.net.URI;

/**
 * The address of a calendar user, a mailto URI.
 */
public class CalendarUserAddressValue extends Value {

	public CalendarUserAddressValue(URI address) {
		super(address.toString());
	}

	public static CalendarUserAddressValue fromEmailAddress(String emailAddress) {
		return new CalendarUserAddressValue(URI.create("mailto:" + emailAddress));
	}
}
