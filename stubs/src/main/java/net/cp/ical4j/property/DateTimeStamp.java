// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.DateTimeValue;

/**
 * DTSTAMP: when the component was written.
 */
public class DateTimeStamp extends Property {

	public DateTimeStamp(DateTimeValue value) {
		super("DTSTAMP", value);
	}
}
