// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.parameter.XParameter;
import net.cp.ical4j.value.Value;

/**
 * A property that iCalendar does not define, named X-..., such as X-CPCAL-DOUBLEBOOKING.
 */
public class XProperty extends Property {

	public XProperty(String name, String value, CalendarParserContext context) {
		super(name, new Value(value));
	}

	public XProperty(Property parsed) {
		super(parsed);
	}

	public void addXParameter(XParameter parameter) {
		getParameters().add(parameter);
	}
}
