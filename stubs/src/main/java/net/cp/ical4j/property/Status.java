// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * STATUS: the status of a todo.
 */
public class Status extends Property {

	public Status(TextValue value) {
		super("STATUS", value);
	}
}
