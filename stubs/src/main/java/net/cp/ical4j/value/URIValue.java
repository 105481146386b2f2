// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A URI, such as the address of an attachment.
 */
public class URIValue extends Value {

	private URIValue(String uri) {
		super(uri);
	}

	public static URIValue parse(String uri) {
		return new URIValue(uri);
	}
}
