// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.parameter;

/**
 * CN: the common name of a calendar user.
 */
public class CommonName extends Parameter {

	public CommonName(String commonName) {
		super("CN", commonName);
	}
}
