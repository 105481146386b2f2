// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import java.util.ArrayList;
import java.util.List;

import net.cp.ical4j.parameter.Parameter;
import net.cp.ical4j.value.Value;

/**
 * A property: a name, its parameters and its value, written NAME;PARAMETER=VALUE:value.
 */
public class Property {

	private final String name;
	private Value value;
	private final List<Parameter> parameters = new ArrayList<Parameter>();

	public Property(String name, Value value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Makes a typed property of a parsed one.
	 */
	protected Property(Property parsed) {
		this(parsed.name, parsed.value);
		parameters.addAll(parsed.parameters);
	}

	public String getName() {
		return name;
	}

	public Value getValue() {
		return value;
	}

	protected void setValue(Value value) {
		this.value = value;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * Sets a parameter, in place of any other of the same name.
	 */
	public void setParameter(Parameter parameter) {
		parameters.removeIf(p -> p.getName().equals(parameter.getName()));
		parameters.add(parameter);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name);
		for (Parameter parameter : parameters)
			text.append(';').append(parameter);
		return text.append(':').append(value == null ? "" : value).toString();
	}
}
