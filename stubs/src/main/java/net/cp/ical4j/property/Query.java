// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.CalQueryValue;

/**
 * QUERY: the query of a VQUERY.
 */
public class Query extends Property {

	public Query(CalQueryValue value) {
		super("QUERY", value);
	}
}
