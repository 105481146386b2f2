// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j;

/**
 * Thrown when iCalendar text cannot be read.
 */
public class ParsingException extends Exception {

	public ParsingException(String message) {
		super(message);
	}
}
