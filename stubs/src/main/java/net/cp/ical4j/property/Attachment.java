// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.URIValue;

/**
 * ATTACH: an attachment of a todo.
 */
public class Attachment extends Property {

	public Attachment(URIValue value) {
		super("ATTACH", value);
	}
}
