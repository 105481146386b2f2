// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

import net.cp.ical4j.CalendarParserContext;

/**
 * A boolean value, written as 1 and 0 where the context says so, else as TRUE and FALSE.
 */
public class BooleanValue extends Value {

	private BooleanValue(String text) {
		super(text);
	}

	public static BooleanValue fromBoolean(boolean value, CalendarParserContext context) {
		if (context.isBooleanValueWrittenAsOneAndZero())
			return new BooleanValue(value ? "1" : "0");
		return new BooleanValue(value ? "TRUE" : "FALSE");
	}
}
