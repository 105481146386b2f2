// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.parameter.CommonName;
import net.cp.ical4j.value.CalendarUserAddressValue;

/**
 * ORGANIZER: the calendar user who organizes a component.
 */
public class Organizer extends Property {

	public Organizer(CalendarUserAddressValue address) {
		super("ORGANIZER", address);
	}

	public void setCommonName(CommonName commonName) {
		setParameter(commonName);
	}
}
