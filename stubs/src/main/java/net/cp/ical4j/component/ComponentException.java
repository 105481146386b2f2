// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

/**
 * Thrown when a component, property or parameter that the factory list names cannot be built.
 */
public class ComponentException extends Exception {

	public ComponentException(String message, Throwable cause) {
		super(message, cause);
	}
}
