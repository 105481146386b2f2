// Part of the stand-in for the calendar server, which can't be had here (see README.md and CalendarServer).
package net.cp.csapi.csxmlrpcserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cp.ical4j.component.Calendar;
import net.cp.ical4j.component.Component;
import net.cp.ical4j.property.Property;

/**
 * A query of a VQUERY: <code>SELECT * | PROP FROM VEVENT | VTODO | VAGENDA [WHERE cond AND cond ...]</code>,
 * where cond is <code>PROP op value</code> (op one of = != &lt; &lt;= &gt; &gt;=, the value quoted or bare,
 * dates and date-times compared as instants) or <code>PROP IS [NOT] NULL</code>. METHOD is read from the
 * component's VCALENDAR, every other property from the component.
 */
class CalendarQuery {

	private static final Pattern TOKEN = Pattern.compile("'[^']*'|!=|<=|>=|=|<|>|[^\\s'=<>!]+");
	private static final Pattern DATE_TIME = Pattern.compile("(\\d{8})(?:T(\\d{6})Z?)?");
	static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);

	private final String componentName;
	/** Each condition: property, operator (or IS / IS NOT), value (null for IS [NOT] NULL). */
	private final List<String[]> conditions = new ArrayList<String[]>();

	CalendarQuery(String query) {
		List<String> tokens = new ArrayList<String>();
		Matcher matcher = TOKEN.matcher(query);
		while (matcher.find())
			tokens.add(matcher.group());
		if (tokens.size() < 4 || !tokens.get(0).equalsIgnoreCase("SELECT") || !tokens.get(2).equalsIgnoreCase("FROM"))
			throw new IllegalArgumentException("Not a query: " + query);
		componentName = tokens.get(3).toUpperCase();
		int i = 4;
		if (i < tokens.size() && !tokens.get(i++).equalsIgnoreCase("WHERE"))
			throw new IllegalArgumentException("WHERE expected: " + query);
		while (i < tokens.size()) {
			if (!conditions.isEmpty() && !tokens.get(i++).equalsIgnoreCase("AND") || i + 3 > tokens.size())
				throw new IllegalArgumentException("Condition expected: " + query);
			String property = tokens.get(i++).toUpperCase();
			String operator = tokens.get(i++);
			if (operator.equalsIgnoreCase("IS")) {
				if (tokens.get(i).equalsIgnoreCase("NOT"))
					operator += " " + tokens.get(i++);
				if (i >= tokens.size() || !tokens.get(i++).equalsIgnoreCase("NULL"))
					throw new IllegalArgumentException("NULL expected: " + query);
				conditions.add(new String[] { property, operator.toUpperCase(), null });
			} else {
				String value = tokens.get(i++);
				if (value.startsWith("'"))
					value = value.substring(1, value.length() - 1);
				conditions.add(new String[] { property, operator, value });
			}
		}
	}

	/**
	 * @return <code>true</code> if the query compares RECURRENCE-ID with a value, and so sees instances
	 */
	boolean comparesRecurrenceId() {
		for (String[] condition : conditions)
			if (condition[0].equals("RECURRENCE-ID") && condition[2] != null)
				return true;
		return false;
	}

	boolean matches(Calendar entry) {
		Component component = CalendarServer.component(entry);
		if (!component.getName().equals(componentName))
			return false;
		for (String[] condition : conditions) {
			Property property = condition[0].equals("METHOD") ? entry.getProperty("METHOD") : component.getProperty(condition[0]);
			String actual = property == null ? null : String.valueOf(property.getValue());
			if (condition[2] == null) {
				if ((actual == null) != condition[1].equals("IS"))
					return false;
			} else if (actual == null) {
				if (!condition[1].equals("!="))
					return false;
			} else {
				Instant actualInstant = instant(actual), expectedInstant = instant(condition[2]);
				int comparison = actualInstant != null && expectedInstant != null ? actualInstant.compareTo(expectedInstant)
						: actual.compareTo(condition[2]);
				boolean holds;
				switch (condition[1]) {
				case "=": holds = comparison == 0; break;
				case "!=": holds = comparison != 0; break;
				case "<": holds = comparison < 0; break;
				case "<=": holds = comparison <= 0; break;
				case ">": holds = comparison > 0; break;
				case ">=": holds = comparison >= 0; break;
				default: throw new IllegalArgumentException("Unknown operator: " + condition[1]);
				}
				if (!holds)
					return false;
			}
		}
		return true;
	}

	/**
	 * @return the instant of a date (its start, in UTC) or a date-time (read as UTC), or <code>null</code> if it is neither
	 */
	static Instant instant(String value) {
		Matcher matcher = DATE_TIME.matcher(value);
		if (!matcher.matches())
			return null;
		LocalDate date = LocalDate.parse(matcher.group(1), DateTimeFormatter.BASIC_ISO_DATE);
		if (matcher.group(2) == null)
			return date.atStartOfDay().toInstant(ZoneOffset.UTC);
		return LocalDateTime.of(date, LocalTime.parse(matcher.group(2), DateTimeFormatter.ofPattern("HHmmss"))).toInstant(ZoneOffset.UTC);
	}
}
