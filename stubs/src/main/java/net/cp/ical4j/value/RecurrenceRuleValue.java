// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A recurrence rule, such as FREQ=WEEKLY;COUNT=4.
 */
public class RecurrenceRuleValue extends Value {

	private RecurrenceRuleValue(String rule) {
		super(rule);
	}

	public static RecurrenceRuleValue parse(String rule) {
		return new RecurrenceRuleValue(rule);
	}
}
