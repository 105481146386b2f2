// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.TextValue;

/**
 * PRODID: the product that wrote the calendar.
 */
public class ProductIdentifier extends Property {

	public ProductIdentifier(TextValue value) {
		super("PRODID", value);
	}
}
