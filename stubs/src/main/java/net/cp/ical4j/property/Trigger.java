// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.DurationValue;

/**
 * TRIGGER: when an alarm goes off, from the start of its component.
 */
public class Trigger extends Property {

	public Trigger(DurationValue value) {
		super("TRIGGER", value);
	}
}
