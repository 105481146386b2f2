// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

import net.cp.ical4j.CalendarParserContext;

/**
 * A text value. It is given, and written, escaped (\\ \; \, \n).
 */
public class TextValue extends Value {

	private TextValue(String escapedText) {
		super(escapedText);
	}

	public static TextValue parse(String escapedText, CalendarParserContext context) {
		return new TextValue(escapedText);
	}

	/**
	 * @return the text with its escapes undone
	 */
	public String asString() {
		StringBuilder text = new StringBuilder();
		String escaped = toString();
		for (int i = 0; i < escaped.length(); i++) {
			char c = escaped.charAt(i);
			if (c == '\\' && i + 1 < escaped.length()) {
				c = escaped.charAt(++i);
				if (c == 'n' || c == 'N')
					c = '\n';
			}
			text.append(c);
		}
		return text.toString();
	}
}
