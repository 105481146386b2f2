// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.Value;

/**
 * TRANSP: whether an event takes up time (OPAQUE, busy) or not (TRANSPARENT, free).
 */
public class TimeTransparency extends Property {

	public static final String OPAQUE = "OPAQUE", TRANSPARENT = "TRANSPARENT";

	public TimeTransparency(String transparency) {
		super("TRANSP", new Value(transparency));
	}
}
