// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * LOCATION: where an event takes place.
 */
public class Location extends Property {

	public Location(TextValue value) {
		super("LOCATION", value);
	}
}
