// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.IntegerValue;

/**
 * SEQUENCE: the revision of a component.
 */
public class SequenceNumber extends Property {

	public SequenceNumber(IntegerValue value) {
		super("SEQUENCE", value);
	}
}
