// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.RecurrenceRuleValue;

/**
 * RRULE: how a component recurs.
 */
public class RecurrenceRule extends Property {

	public RecurrenceRule(RecurrenceRuleValue value) {
		super("RRULE", value);
	}
}
