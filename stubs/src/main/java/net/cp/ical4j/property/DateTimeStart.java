// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.Value;

/**
 * DTSTART: when a component starts: a DateTimeValue, or a DateValue for all day.
 */
public class DateTimeStart extends Property {

	public DateTimeStart(Value value) {
		super("DTSTART", value);
	}

	public DateTimeStart(Property parsed) {
		super(parsed);
	}
}
