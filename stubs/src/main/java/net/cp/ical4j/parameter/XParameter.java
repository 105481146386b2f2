// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.parameter;

/**
 * A parameter that iCalendar does not define, such as RIGHTREF of a GRANT.
 */
public class XParameter extends Parameter {

	public XParameter(String name, String value) {
		super(name, value);
	}

	public XParameter(Parameter parsed) {
		super(parsed);
	}
}
