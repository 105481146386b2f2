// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.Value;

/**
 * DTEND: when an event ends: a DateTimeValue, or a DateValue for all day.
 */
public class DateTimeEnd extends Property {

	public DateTimeEnd(Value value) {
		super("DTEND", value);
	}

	public DateTimeEnd(Property parsed) {
		super(parsed);
	}
}
