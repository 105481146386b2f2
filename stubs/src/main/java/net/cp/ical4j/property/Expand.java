// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.BooleanValue;

/**
 * EXPAND: whether a query returns each instance of a recurring component.
 */
public class Expand extends Property {

	public Expand(BooleanValue value) {
		super("EXPAND", value);
	}
}
