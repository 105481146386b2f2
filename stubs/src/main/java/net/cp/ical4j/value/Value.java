// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A property value, kept as the text it is written as.
 */
public class Value {

	private final String text;

	public Value(String text) {
		this.text = text;
	}

	/**
	 * @return the value as it is written in iCalendar text
	 */
	@Override
	public String toString() {
		return text;
	}
}
