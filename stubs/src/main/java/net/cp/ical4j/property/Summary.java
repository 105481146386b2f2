// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * SUMMARY: the summary of a component.
 */
public class Summary extends Property {

	public Summary(TextValue value) {
		super("SUMMARY", value);
	}
}
