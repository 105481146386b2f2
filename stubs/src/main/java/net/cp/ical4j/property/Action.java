// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.Value;

/**
 * ACTION: what an alarm does.
 */
public class Action extends Property {

	public static final String EMAIL = "EMAIL";

	public Action(String action) {
		super("ACTION", new Value(action));
	}
}
