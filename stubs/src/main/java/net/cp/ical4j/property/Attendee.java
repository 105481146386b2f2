// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.parameter.CommonName;
import net.cp.ical4j.parameter.ParticipationStatus;
import net.cp.ical4j.value.CalendarUserAddressValue;

/**
 * ATTENDEE: a calendar user invited to a component.
 */
public class Attendee extends Property {

	public Attendee(CalendarUserAddressValue address) {
		super("ATTENDEE", address);
	}

	public void setCommonName(CommonName commonName) {
		setParameter(commonName);
	}

	public void setParticipationStatus(ParticipationStatus participationStatus) {
		setParameter(participationStatus);
	}
}
