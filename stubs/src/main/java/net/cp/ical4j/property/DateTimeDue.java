// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.DateTimeValue;

/**
 * DUE: when a todo is due.
 */
public class DateTimeDue extends Property {

	public DateTimeDue(DateTimeValue value) {
		super("DUE", value);
	}

	public DateTimeDue(Property parsed) {
		super(parsed);
	}
}
