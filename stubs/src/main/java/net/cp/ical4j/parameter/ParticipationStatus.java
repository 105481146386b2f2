// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.parameter;

/**
 * PARTSTAT: the participation status of an attendee.
 */
public class ParticipationStatus extends Parameter {

	private ParticipationStatus(String status) {
		super("PARTSTAT", status);
	}

	public static ParticipationStatus parse(String status) {
		return new ParticipationStatus(status);
	}
}
