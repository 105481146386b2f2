// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * RELCALID: the calendar that a component belongs to.
 */
public class Relcalid extends Property {

	public Relcalid(TextValue value) {
		super("RELCALID", value);
	}
}
