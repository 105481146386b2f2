/*
 * Runs one round trip against a calendar server from the command line, reusing the single Client
 * built from the three arguments for every call. A UID issued by the server becomes the event's
 * UID. The event is organized by the login user, has one attendee who has not yet replied, and is
 * created in that user's own calendar. The day's events of that calendar are then printed,
 * followed by the attendee's invites.
 */
package net.cp.csapi.example;

import java.util.Calendar;
import java.util.List;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.util.CsApiAttendeeBean;
import net.cp.csapi.util.CsApiCalendarUserBean;
import net.cp.csapi.util.CsApiFunctions;
import net.cp.ical4j.CalendarParserContext;

/**
 * An example of the library: creates an event with an attendee, then reads the user's events of the day
 * and the attendee's invites.
 * <p>
 * Usage: <code>CsApiExample host:port user password</code>
 */
public class CsApiExample {

	private static final String ATTENDEE = "attendee@example.com";

	public static void main(String[] args) throws Exception {
		Client client = CsApiFunctions.getClient(args[0], args[1], args[2]);
		// The UID comes from the server rather than being made locally, so the event below carries
		// one the server issued.
		String uid = CsApiFunctions.getUid(client);
		System.out.println("UID [" + uid + "]");

		CsApiCalendarUserBean organizer = new CsApiCalendarUserBean();
		organizer.setMailto(args[1]);
		CsApiAttendeeBean attendee = new CsApiAttendeeBean();
		attendee.setMailto(ATTENDEE);
		attendee.setPartstat(CsApiAttendeeBean.ParticipationStatus.NEEDSACTION);
		Calendar start = CsApiFunctions.getCalendar(null, null, null, 10, 0);
		Calendar end = CsApiFunctions.getCalendar(null, null, null, 11, 0);
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		net.cp.ical4j.component.Calendar event = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx),
				uid, start, end, "Planning, first round", "Agenda to follow", "Room 1", organizer, List.of(attendee), null);
		// args[1] is both the login and the target calendar, since the username is also the
		// RELCALID of the user's own calendar.
		CsApiFunctions.printResponse(CsApiFunctions.createEvent(client, event.toString(), args[1]));

		Calendar dayStart = CsApiFunctions.getCalendar(null, null, null, 0, 0);
		Calendar dayEnd = CsApiFunctions.getCalendar(null, null, null, 23, 59);
		// false asks for events as stored, not expanded into instances, which is the behaviour
		// EventFunctionsTest checks for this flag.
		CsApiFunctions.printResponse(CsApiFunctions.retrieveEvents(client, dayStart, dayEnd, false, args[1]));
		CsApiFunctions.printResponse(CsApiFunctions.retrieveInvites(client, ATTENDEE, null, null));
	}
}
