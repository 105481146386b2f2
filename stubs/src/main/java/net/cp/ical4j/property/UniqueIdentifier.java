// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * UID: the unique identifier of a component.
 */
public class UniqueIdentifier extends Property {

	public UniqueIdentifier(TextValue value) {
		super("UID", value);
	}

	public UniqueIdentifier(Property parsed) {
		super(parsed);
	}
}
