// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A calendar query (CAL-QUERY): <code>SELECT ... FROM ... WHERE ...</code>.
 */
public class CalQueryValue extends Value {

	public CalQueryValue(String query) {
		super(query);
	}
}
