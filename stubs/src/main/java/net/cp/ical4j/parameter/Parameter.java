// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * A property parameter: a name and its values, written NAME=VALUE,VALUE.
 */
public class Parameter {

	private final String name;
	private final List<String> values = new ArrayList<String>();

	public Parameter(String name, String value) {
		this.name = name;
		values.add(value);
	}

	/**
	 * Makes a typed parameter of a parsed one.
	 */
	protected Parameter(Parameter parsed) {
		name = parsed.name;
		values.addAll(parsed.values);
	}

	public void addValue(String value) {
		values.add(value);
	}

	public String getName() {
		return name;
	}

	public String getValue(int index) {
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('=');
		for (int i = 0; i < values.size(); i++) {
			String value = values.get(i);
			text.append(i > 0 ? "," : "").append(value.matches(".*[:;,].*") ? '"' + value + '"' : value);
		}
		return text.toString();
	}
}
