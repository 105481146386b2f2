// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * VERSION: the iCalendar version.
 */
public class Version extends Property {

	public Version(TextValue value) {
		super("VERSION", value);
	}
}
