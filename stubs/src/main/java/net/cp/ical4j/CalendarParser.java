// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;

import net.cp.ical4j.component.Calendar;
import net.cp.ical4j.component.Component;
import net.cp.ical4j.component.ComponentException;
import net.cp.ical4j.parameter.Parameter;
import net.cp.ical4j.property.Property;
import net.cp.ical4j.value.TextValue;

/**
 * Reads iCalendar text into components. For each component, property and parameter it builds the class
 * that the factory list file of its context names (a class path resource of lines
 * <code>component.NAME=class</code>, <code>property.NAME=class</code>, <code>parameter.NAME=class</code>,
 * where <code>X-*</code> stands for any X- name); what is not listed is read as a plain one.
 * A value keeps the text it is written as.
 */
public class CalendarParser {

	private final String text;
	private final boolean unfold;
	private final CalendarParserContext parserContext = new CalendarParserContext();
	private final Properties factoryList = new Properties();

	/**
	 * @param unfold if <code>true</code>, a line that starts with a space or a tab continues the line before it
	 */
	public CalendarParser(InputStream in, boolean unfold) throws UnsupportedEncodingException, IOException {
		this.text = new String(in.readAllBytes(), "UTF-8");
		this.unfold = unfold;
	}

	public CalendarParserContext getParserContext() {
		return parserContext;
	}

	public Calendar parseCalendar() throws ComponentException, ParsingException, IOException {
		String fileName = parserContext.getFactoryListFileName();
		if (fileName != null) {
			InputStream in = getClass().getClassLoader().getResourceAsStream(fileName);
			if (in == null)
				throw new IOException("No factory list file " + fileName + " on the class path");
			try (in) {
				factoryList.load(in);
			}
		}
		Deque<Component> open = new ArrayDeque<Component>();
		Calendar calendar = null;
		for (String line : (unfold ? text.replaceAll("\r?\n[ \t]", "") : text).split("\r?\n")) {
			if (line.isEmpty())
				continue;
			List<String> parts = split(line);
			String name = parts.get(0).toUpperCase();
			String value = parts.get(parts.size() - 1);
			if (name.equals("BEGIN")) {
				Component component;
				if (open.isEmpty()) {
					if (calendar != null || !value.equals("VCALENDAR"))
						throw new ParsingException("Unexpected BEGIN:" + value);
					component = calendar = new Calendar(null, null, parserContext);
				} else {
					component = (Component) build("component", value, null);
					open.peek().addComponent(component);
				}
				open.push(component);
			} else if (name.equals("END")) {
				if (open.isEmpty() || !open.pop().getName().equals(value))
					throw new ParsingException("Unexpected END:" + value);
			} else if (open.isEmpty()) {
				throw new ParsingException("Property outside a component: " + line);
			} else {
				Property property = new Property(name, TextValue.parse(value, parserContext));
				for (String parameter : parts.subList(1, parts.size() - 1)) {
					int equals = parameter.indexOf('=');
					if (equals < 0)
						throw new ParsingException("Parameter without a value: " + line);
					String parameterName = parameter.substring(0, equals).toUpperCase();
					Parameter parsed = null;
					for (String parameterValue : splitValues(parameter.substring(equals + 1))) {
						if (parsed == null)
							parsed = new Parameter(parameterName, parameterValue);
						else
							parsed.addValue(parameterValue);
					}
					property.getParameters().add((Parameter) build("parameter", parameterName, parsed));
				}
				open.peek().addProperty((Property) build("property", name, property));
			}
		}
		if (calendar == null || !open.isEmpty())
			throw new ParsingException("No complete VCALENDAR");
		return calendar;
	}

	/**
	 * Builds the class that the factory list names for a component (from its name), a property or a parameter
	 * (from its parsed form); returns the plain one where none is listed.
	 */
	private Object build(String kind, String name, Object parsed) throws ComponentException {
		String className = factoryList.getProperty(kind + "." + name);
		if (className == null && name.startsWith("X-"))
			className = factoryList.getProperty(kind + ".X-*");
		if (className == null)
			return kind.equals("component") ? new Component(name) : parsed;
		try {
			Class<?> type = Class.forName(className);
			if (kind.equals("component"))
				return type.getConstructor().newInstance();
			return type.getConstructor(parsed.getClass()).newInstance(parsed);
		} catch (ReflectiveOperationException e) {
			throw new ComponentException("Cannot build " + className + " for " + name, e);
		}
	}

	/**
	 * Splits a content line into its name, its parameters and, last, its value, at the ; and the first :
	 * that are not quoted.
	 */
	private static List<String> split(String line) throws ParsingException {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (!quoted && (c == ';' || c == ':')) {
				parts.add(line.substring(start, i));
				start = i + 1;
				if (c == ':') {
					parts.add(line.substring(start));
					return parts;
				}
			}
		}
		throw new ParsingException("No value in line: " + line);
	}

	private static List<String> splitValues(String values) {
		List<String> result = new ArrayList<String>();
		for (String value : values.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
			result.add(value.startsWith("\"") && value.endsWith("\"") && value.length() > 1 ? value.substring(1, value.length() - 1) : value);
		return result;
	}
}
