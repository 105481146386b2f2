// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * An integer value.
 */
public class IntegerValue extends Value {

	public IntegerValue(int value) {
		super(Integer.toString(value));
	}
}
