// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Attendee;
import net.cp.ical4j.property.DateTimeEnd;
import net.cp.ical4j.property.DateTimeStart;
import net.cp.ical4j.property.Organizer;

/**
 * VFREEBUSY: a request for, or an answer of, the busy time of a calendar user.
 */
public class FreeBusy extends Component {

	public FreeBusy() {
		super("VFREEBUSY");
	}

	public void setDateTimeStart(DateTimeStart dateTimeStart) {
		setProperty(dateTimeStart);
	}

	public void setDateTimeEnd(DateTimeEnd dateTimeEnd) {
		setProperty(dateTimeEnd);
	}

	public void addAttendee(Attendee attendee) {
		addProperty(attendee);
	}

	public void setOrganizer(Organizer organizer) {
		setProperty(organizer);
	}
}
