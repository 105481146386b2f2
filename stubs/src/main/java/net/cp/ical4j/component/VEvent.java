// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Attendee;
import net.cp.ical4j.property.Classification;
import net.cp.ical4j.property.DateTimeEnd;
import net.cp.ical4j.property.DateTimeStamp;
import net.cp.ical4j.property.DateTimeStart;
import net.cp.ical4j.property.Location;
import net.cp.ical4j.property.Organizer;
import net.cp.ical4j.property.Relcalid;
import net.cp.ical4j.property.SequenceNumber;
import net.cp.ical4j.property.TimeTransparency;

/**
 * VEVENT: an event.
 */
public class VEvent extends EventToDoComponentSupport {

	public VEvent() {
		super("VEVENT");
	}

	public DateTimeStart getDateTimeStart() {
		return (DateTimeStart) getProperty("DTSTART");
	}

	public void setDateTimeStart(DateTimeStart dateTimeStart) {
		setProperty(dateTimeStart);
	}

	public DateTimeEnd getDateTimeEnd() {
		return (DateTimeEnd) getProperty("DTEND");
	}

	public void setDateTimeEnd(DateTimeEnd dateTimeEnd) {
		setProperty(dateTimeEnd);
	}

	public void setDateTimeStamp(DateTimeStamp dateTimeStamp) {
		setProperty(dateTimeStamp);
	}

	public void setLocation(Location location) {
		setProperty(location);
	}

	public void setOrganizer(Organizer organizer) {
		setProperty(organizer);
	}

	public void addAttendee(Attendee attendee) {
		addProperty(attendee);
	}

	public void setSequenceNumber(SequenceNumber sequenceNumber) {
		setProperty(sequenceNumber);
	}

	public void setTimeTransparency(TimeTransparency timeTransparency) {
		setProperty(timeTransparency);
	}

	public void setClassification(Classification classification) {
		setProperty(classification);
	}

	public void setRelcalid(Relcalid relcalid) {
		setProperty(relcalid);
	}
}
