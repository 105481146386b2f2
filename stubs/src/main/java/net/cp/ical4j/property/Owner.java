// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * OWNER: the owner of a calendar.
 */
public class Owner extends Property {

	public Owner(TextValue value) {
		super("OWNER", value);
	}
}
