// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.DateValue;
import net.cp.ical4j.value.Value;

/**
 * EXDATE: the instances that a recurring component leaves out, by their dates.
 */
public class ExceptionDateTimes extends Property {

	public ExceptionDateTimes() {
		super("EXDATE", null);
	}

	public void addDate(DateValue date) {
		setValue(new Value(getValue() == null ? date.toString() : getValue() + "," + date));
	}
}
