// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.Value;

/**
 * CLASS: who may see an event.
 */
public class Classification extends Property {

	public static final String PUBLIC = "PUBLIC", PRIVATE = "PRIVATE";

	public Classification(String classification) {
		super("CLASS", new Value(classification));
	}
}
