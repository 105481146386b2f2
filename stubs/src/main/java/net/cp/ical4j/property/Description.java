// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * DESCRIPTION: the description of a component.
 */
public class Description extends Property {

	public Description(TextValue value) {
		super("DESCRIPTION", value);
	}
}
