// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A date without a time: yyyyMMdd.
 */
public class DateValue extends Value {

	/**
	 * @param month the month of the year, from 1
	 */
	public DateValue(int year, int month, int day) {
		super(String.format("%04d%02d%02d", year, month, day));
	}
}
