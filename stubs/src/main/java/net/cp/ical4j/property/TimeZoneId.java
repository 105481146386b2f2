// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * TZID: the time zone of a calendar.
 */
public class TimeZoneId extends Property {

	public TimeZoneId(TextValue value) {
		super("TZID", value);
	}
}
