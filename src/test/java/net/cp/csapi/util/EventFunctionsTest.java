/*
 * Exercises the event functions of CsApiFunctions in two ways. Some tests build iCalendar text
 * locally and compare its exact lines. Others round-trip events through the class's server as
 * ALICE, BOB and CAROL. Most server tests ask for a fresh UID, create an event through the
 * inherited event helper (one hour long, organized by ALICE), then read it back with summaries,
 * instances or events and compare instance lists. Between them, the tests cover fan-out to
 * attendees, recurrence instances and exceptions, add/update/remove modification and free/busy.
 */
package net.cp.csapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;
import net.cp.csapi.csxmlrpcclient.method.FanOut;
import net.cp.csapi.util.CsApiAttendeeBean.ParticipationStatus;
import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.component.Calendar;
import net.cp.ical4j.component.VEvent;
import net.cp.ical4j.property.Property;

import org.junit.Test;

/**
 * Building, creating, reading, updating and deleting events, and free/busy.
 */
public class EventFunctionsTest extends CalendarServerTestCase {

	/**
	 * Each event is reduced to RECURRENCE-ID, a space, then SUMMARY. A master has no
	 * RECURRENCE-ID, so value gives null and concatenation yields, for example, "null Plan"; an
	 * instance yields "20261214T100000Z Moved".
	 */
	private static List<String> summaries(Response response) throws CsApiException {
		List<String> summaries = new ArrayList<String>();
		for (VEvent event : events(response))
			summaries.add(value(event, "RECURRENCE-ID") + " " + value(event, "SUMMARY"));
		return summaries;
	}

	/**
	 * Passing true expands a recurring event into its instances, each with its own RECURRENCE-ID.
	 * The null last argument leaves the calendar to the server's default.
	 */
	private static List<String> instances(Client client, String uid) throws Exception {
		return summaries(CsApiFunctions.retrieveEvent(client, uid, null, true, null));
	}

	@Test
	public void buildAnEventWithEveryDetail() throws Exception {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		CsApiCalendarUserBean organizer = user(ALICE);
		organizer.setCn("Alice");
		List<CsApiAttendeeBean> attendees = Arrays.asList(attendee(BOB, ParticipationStatus.ACCEPTED), attendee(CAROL, ParticipationStatus.TENTATIVE));
		attendees.get(0).setCn("Bob");
		// The summary mixes a comma, quotes, a semicolon, a backslash and a newline so that each
		// escape can be checked below. "BUSY" and "PRIVATE" select TRANSP and CLASS.
		Calendar calendar = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "uid-1",
				utc("20261207T100000Z"), utc("20261207T110000Z"), "Lunch, \"fun\"; a\\b\nnext", "Bring; food", "Room, 2", organizer, attendees,
				CsApiFunctions.createEmailAlarmComponent(false, 0, 0, 0, 15, 0, "Soon, now", "Lunch", organizer, attendees), "BUSY", "PRIVATE");
		CsApiFunctions.addTimeStampToCalendar(cpctx, calendar);
		// The rule is padded with spaces and expected back trimmed, as RRULE:FREQ=WEEKLY;COUNT=4.
		CsApiFunctions.addRecurrenceRuleValueToCalendar(calendar, " FREQ=WEEKLY;COUNT=4 ", true);
		String text = calendar.toString();
		// The expected escapes are a backslash before each comma, semicolon, quote and backslash,
		// and \n for the newline. "BUSY" becomes TRANSP:OPAQUE. Event users are written with
		// "Mailto:", while the alarm's attendees use "mailto:" and include the organizer.
		for (String line : new String[] { "SUMMARY:Lunch\\, \\\"fun\\\"\\; a\\\\b\\nnext", "DESCRIPTION:Bring\\; food", "LOCATION:Room\\, 2",
				"DTSTART:20261207T100000Z", "DTEND:20261207T110000Z", "UID:uid-1", "ORGANIZER;CN=Alice:Mailto:" + ALICE,
				"ATTENDEE;CN=Bob;PARTSTAT=ACCEPTED:Mailto:" + BOB, "ATTENDEE;PARTSTAT=TENTATIVE:Mailto:" + CAROL, "TRANSP:OPAQUE",
				"CLASS:PRIVATE", "SEQUENCE:1", "RRULE:FREQ=WEEKLY;COUNT=4", "BEGIN:VALARM", "ACTION:EMAIL", "TRIGGER:-PT15M",
				"DESCRIPTION:Soon\\, now", "ATTENDEE:mailto:" + ALICE, "ATTENDEE:mailto:" + CAROL })
			assertTrue(line + " in " + text, text.contains(line + "\r\n"));
		// Parsing the text back must give an event with the same UID and start, which shows the
		// escaped output is still readable.
		VEvent event = CsApiFunctions.getAllComponents(Arrays.asList(text)).get(0).getAllEvents().next();
		assertEquals("uid-1", event.getUniqueIdentifier().getValue().toString());
		assertEquals("20261207T100000Z", event.getDateTimeStart().getValue().toString());
	}

	@Test
	public void buildAnEventWithEachOverload() throws Exception {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		java.util.Calendar start = utc("20261207T100000Z"), end = utc("20261208T100000Z");
		// With the all-day flag, only the date part is written: 20261207T100000Z becomes
		// DTSTART:20261207. "FREE" maps to TRANSPARENT.
		String allDayFree = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "u", start, end,
				"s", null, null, null, null, null, true, "FREE", "PUBLIC").toString();
		assertTrue(allDayFree, allDayFree.contains("DTSTART:20261207\r\nDTEND:20261208\r\n"));
		assertTrue(allDayFree.contains("TRANSP:TRANSPARENT\r\n") && allDayFree.contains("CLASS:PUBLIC\r\n"));
		String withRelcalid = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "u", start, end,
				"s", null, null, null, null, null, "BUSY", "PUBLIC", "team").toString();
		assertTrue(withRelcalid.contains("RELCALID:team\r\n") && withRelcalid.contains("DTSTART:20261207T100000Z\r\n"));
		// Null transparency and class write no TRANSP or CLASS line at all, rather than empty
		// ones.
		String allDayWithRelcalid = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "u", start, end,
				"s", null, null, null, null, null, true, null, null, "team").toString();
		assertTrue(allDayWithRelcalid.contains("RELCALID:team\r\n") && allDayWithRelcalid.contains("DTSTART:20261207\r\n"));
		assertFalse(allDayWithRelcalid.contains("TRANSP") || allDayWithRelcalid.contains("CLASS"));

		// The shortest overload gives a bare event. Organizer, attendees and alarm are then added
		// in separate calls, and the calendar must still hold one event, not one per call.
		Calendar calendar = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "u", start, end,
				"s", null, null, null, null, null);
		CsApiFunctions.addOrganizerToCalendar(cpctx, calendar, user(ALICE));
		CsApiFunctions.addAttendeesToCalendar(cpctx, calendar, Arrays.asList(attendee(BOB, ParticipationStatus.DECLINED)));
		CsApiFunctions.addAlarmToCalendar(cpctx, calendar, CsApiFunctions.createEmailAlarmComponent(true, 1, 2, 3, 0, 0, "d", "s", null,
				Arrays.asList(attendee(BOB, ParticipationStatus.DECLINED))), true);
		assertEquals(1, calendar.getNumberOfEvents());
		String text = calendar.toString();
		assertTrue(text, text.contains("ORGANIZER:Mailto:" + ALICE + "\r\n") && text.contains("ATTENDEE;PARTSTAT=DECLINED:Mailto:" + BOB + "\r\n"));
		// Here the flag is true with 1,2,3 weeks, days and hours, giving the positive trigger
		// P1W2DT3H.
		assertTrue(text.contains("TRIGGER:P1W2DT3H\r\n"));
	}

	@Test
	public void createEventStoresItAndFansItOutToEachAttendeeWithAnInvite() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		// Creating with attendees puts a copy in each attendee's calendar and an invite for each,
		// both found under the same UID.
		assertTrue(CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Plan", null, BOB, CAROL), ALICE).isGoodCalResponse());
		assertEquals(Arrays.asList("null Plan"), summaries(CsApiFunctions.retrieveEvent(alice, uid, null, false, ALICE)));
		for (String attendee : new String[] { BOB, CAROL }) {
			assertEquals("null Plan", summaries(CsApiFunctions.retrieveEvent(client(attendee), uid, null, false, attendee)).get(0));
			assertEquals(uid, value(events(CsApiFunctions.retrieveInvite(client(attendee), attendee, uid, null)).get(0), "UID"));
		}
	}

	@Test
	public void createWithoutFanOutReachesNoAttendee() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		// With a null fan-out, the event is stored only in ALICE's calendar and BOB gets no
		// invite. Creating the same UID again with ITIP then gives exactly one invite.
		Response created = CsApiFunctions.createAndExecuteCreateMethod(alice, event(uid, "20261207T100000Z", "Alone", null, BOB), null, null);
		assertTrue(created.isGoodCalResponse());
		assertEquals(1, events(CsApiFunctions.retrieveEvent(alice, uid, null, false, null)).size());
		assertTrue(events(CsApiFunctions.retrieveInvite(client(BOB), BOB, uid, null)).isEmpty());
		assertTrue(CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Alone", null, BOB), ALICE, FanOut.ITIP).isGoodCalResponse());
		assertEquals(1, events(CsApiFunctions.retrieveInvite(client(BOB), BOB, uid, null)).size());
	}

	@Test
	public void readEventsByUidInstanceAndTimeRange() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		CsApiFunctions.createEvent(alice, event(uid, "20270104T100000Z", "Weekly", "FREQ=WEEKLY;COUNT=4"), ALICE);
		// The last argument bounds the search. The instance at 20270111 is found with a bound of
		// 20270131 but not with 20270110, which falls before it.
		Response instance = CsApiFunctions.retrieveEvent(alice, uid, "20270111T100000Z", false, ALICE, utc("20270131T000000Z"));
		assertEquals(Arrays.asList("20270111T100000Z Weekly"), summaries(instance));
		// The instance keeps the master's one-hour length, so its start of 10:00 gives an end of
		// 11:00.
		assertEquals("20270111T110000Z", events(instance).get(0).getDateTimeEnd().getValue().toString());
		assertTrue(events(CsApiFunctions.retrieveEvent(alice, uid, "20270111T100000Z", false, ALICE, utc("20270110T000000Z"))).isEmpty());

		java.util.Calendar from = utc("20270107T000000Z"), to = utc("20270119T000000Z");
		// Without expansion, a range starting at the first occurrence returns the master once.
		// With expansion, the 0107–0119 range keeps only 0111 and 0118, because 0104 falls before
		// it and 0125 after it.
		assertEquals(Arrays.asList("null Weekly"), summaries(CsApiFunctions.retrieveEvents(alice, utc("20270104T000000Z"), to, false, ALICE)));
		assertEquals(Arrays.asList("20270111T100000Z Weekly", "20270118T100000Z Weekly"),
				summaries(CsApiFunctions.retrieveEvents(alice, from, to, true, ALICE)));

		StringBuffer start = new StringBuffer(), end = new StringBuffer();
		// Both buffers are filled with the master's first start and end, taken from the event at
		// 20270104.
		CsApiFunctions.fetchRecurringStartTimeEndTime(alice, null, null, uid, ALICE, start, end);
		assertEquals("20270104T100000Z", start.toString());
		assertEquals("20270104T110000Z", end.toString());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so later tests print
		// normally even if printResponse throws.
		System.setOut(new PrintStream(printed, true));
		try {
			CsApiFunctions.printResponse(instance);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Response code [2.0]\nResponse description [Success]\nNumber of components in response [1]"));
		assertTrue(printed.toString().contains("RECURRENCE-ID:20270111T100000Z"));
	}

	@Test
	public void updateEventAddsUpdatesAndRemovesAndFansOut() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Weekly", "FREQ=WEEKLY;COUNT=4", BOB), ALICE);
		// Deleting an instance leaves an EXDATE on the master. The remove content built from the
		// exception below is what clears it.
		CsApiFunctions.deleteEvent(alice, uid, "20261214T100000Z", ALICE);
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		// An empty event with only SUMMARY set is the update content. The add content carries only
		// LOCATION, and the remove content names RRULE.
		Calendar update = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyEvent(), null, null, null, "Moved", null, null, null, null, null);
		Calendar add = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyEvent(), null, null, null, null, null, "Hall", null, null, null);
		Calendar remove = CsApiFunctions.addRRuleToCalendar(cpctx, CsApiFunctions.getEmptyEvent(), true);
		// This first modify sends an empty add, no update and the exception as remove content,
		// with no fan-out. Its only expected effect is dropping the EXDATE.
		CsApiFunctions.updateEvent(alice, uid, CsApiFunctions.getEmptyEvent().toString(), null, CsApiFunctions.addExceptionToCalendar(cpctx,
				CsApiFunctions.getEmptyEvent(), true).toString(), ALICE, false, null);
		// The add and update contents have their DTSTAMP stripped; the remove content is sent as
		// built. FanOut.ALL makes BOB's copy change along with ALICE's.
		Response response = CsApiFunctions.updateEvent(alice, uid, stripStamp(add), stripStamp(update), remove.toString(), ALICE, false, FanOut.ALL);
		assertTrue(response.isGoodCalResponse());
		for (String user : new String[] { ALICE, BOB }) {
			VEvent event = events(CsApiFunctions.retrieveEvent(client(user), uid, null, false, user)).get(0);
			assertEquals("Moved", value(event, "SUMMARY"));
			assertEquals("Hall", value(event, "LOCATION"));
			assertNull(value(event, "RRULE"));
			assertNull(value(event, "EXDATE"));
			assertEquals(uid, value(event, "UID"));
		}

		// BOB changes only his own copy, with removeMissing true. Properties his update does not
		// name, such as LOCATION, are dropped, while UID survives and ALICE's SUMMARY stays
		// "Moved".
		CsApiFunctions.updateInviteeEvent(client(BOB), uid, null, stripStamp(CsApiFunctions.addEventDetailsToCalendar(cpctx,
				CsApiFunctions.getEmptyEvent(), null, null, null, "Mine", null, null, null, null, null)), null, BOB, true, null);
		VEvent bobs = events(CsApiFunctions.retrieveEvent(client(BOB), uid, null, false, BOB)).get(0);
		assertEquals("Mine", value(bobs, "SUMMARY"));
		assertNull("removeMissing drops what the update does not name", value(bobs, "LOCATION"));
		assertEquals(uid, value(bobs, "UID"));
		assertEquals("Moved", value(events(CsApiFunctions.retrieveEvent(alice, uid, null, false, ALICE)).get(0), "SUMMARY"));
		assertTrue(CsApiFunctions.getEmptyVAgenda().toString().contains("BEGIN:VAGENDA\r\nEND:VAGENDA\r\n"));
	}

	/**
	 * @return the calendar's text without the DTSTAMP that every addEventDetailsToCalendar sets
	 */
	private static String stripStamp(Calendar calendar) {
		// The properties are removed from the live list of the calendar's event, so the caller's
		// calendar is changed as well as the returned text.
		CsApiFunctions.getVEventFromCalendar(calendar).getProperties().removeIf(p -> p.getName().equals("DTSTAMP"));
		return calendar.toString();
	}

	@Test
	public void updateOneInstanceLeavesTheOthers() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Weekly", "FREQ=WEEKLY;COUNT=4"), ALICE);
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		String moved = stripStamp(CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyEvent(), null, null, null, "Moved", null, null, null, null, null));
		// Given a RECURRENCE-ID, only the 20261214 instance becomes an exception. The two
		// updateIndividualRecurringEvent overloads then do the same for 1221 and 1228.
		assertTrue(CsApiFunctions.updateEvent(alice, uid, "20261214T100000Z", null, moved, null, ALICE, false, null).isGoodCalResponse());
		CsApiFunctions.updateIndividualRecurringEvent(alice, uid, "20261221T100000Z", ALICE, moved.replace("Moved", "Later"));
		CsApiFunctions.updateIndividualRecurringEvent(alice, uid, "20261228T100000Z", ALICE, moved.replace("Moved", "Last"), null);
		assertEquals(Arrays.asList("20261207T100000Z Weekly", "20261214T100000Z Moved", "20261221T100000Z Later", "20261228T100000Z Last"),
				instances(alice, uid));

		// Deleting the exceptions returns every instance to the master's "Weekly" while keeping
		// all four dates.
		assertTrue(CsApiFunctions.deleteExceptions(alice, uid, ALICE, true).isGoodCalResponse());
		assertEquals(Arrays.asList("20261207T100000Z Weekly", "20261214T100000Z Weekly", "20261221T100000Z Weekly", "20261228T100000Z Weekly"),
				instances(alice, uid));
	}

	@Test
	public void deleteAnInstanceLeavesTheOthersAndAnExdateOnTheMaster() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Weekly", "FREQ=WEEKLY;COUNT=4"), ALICE);
		// Three of the four weekly instances remain, and the removed date is recorded as EXDATE
		// 20261214T100000Z on the master.
		assertTrue(CsApiFunctions.deleteEvent(alice, uid, "20261214T100000Z", ALICE).isGoodCalResponse());
		assertEquals(Arrays.asList("20261207T100000Z Weekly", "20261221T100000Z Weekly", "20261228T100000Z Weekly"), instances(alice, uid));
		assertEquals("20261214T100000Z", value(events(CsApiFunctions.retrieveEvent(alice, uid, null, false, ALICE)).get(0), "EXDATE"));

		// The overload without a RECURRENCE-ID removes the whole event, leaving nothing under that
		// UID.
		assertTrue(CsApiFunctions.deleteEvent(alice, uid, ALICE).isGoodCalResponse());
		assertTrue(events(CsApiFunctions.retrieveEvent(alice, uid, null, false, ALICE)).isEmpty());
	}

	@Test
	public void deletingTheLastInstanceDeletesTheMaster() throws Exception {
		Client alice = client(ALICE);
		String uid = CsApiFunctions.getUid(alice);
		// With COUNT=1 the event has a single instance, so deleting it leaves no master behind.
		CsApiFunctions.createEvent(alice, event(uid, "20261207T100000Z", "Once", "FREQ=DAILY;COUNT=1"), ALICE);
		CsApiFunctions.deleteEvent(alice, uid, "20261207T100000Z", ALICE);
		assertTrue(events(CsApiFunctions.retrieveEvent(alice, uid, null, false, ALICE)).isEmpty());
	}

	@Test
	public void getFreeBusyListsTheOpaqueEventsOfTheAttendee() throws Exception {
		Client carol = client(CAROL);
		// The fixed UIDs "busy", "free" and "later" are used directly because no server-issued UID
		// is needed here.
		CsApiFunctions.createEvent(carol, event("busy", "20261207T100000Z", "Busy", "FREQ=DAILY;COUNT=2"), CAROL, null);
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		// This event lies inside the range but is marked FREE, so it must not appear among the
		// busy periods.
		Calendar free = CsApiFunctions.addEventDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "free",
				utc("20261207T140000Z"), utc("20261207T150000Z"), "Free", null, null, null, null, null, "FREE", null);
		CsApiFunctions.createEvent(carol, free.toString(), CAROL, null);
		CsApiFunctions.createEvent(carol, event("later", "20261210T100000Z", "Later", null), CAROL, null);

		// ALICE asks for CAROL's free/busy over 1207–1209. "later" on 1210 falls outside that
		// range, and "free" is transparent, so only the two daily "busy" hours remain.
		Response response = CsApiFunctions.getFreeBusy(client(ALICE), CsApiFunctions.getEmptyCalendar(cpctx), utc("20261207T000000Z"),
				utc("20261209T000000Z"), ALICE, CAROL);
		assertTrue(response.isGoodCalResponse());
		List<String> periods = new ArrayList<String>();
		// Periods are read from the first subcomponent of the first returned calendar, keeping
		// only its FREEBUSY properties in order.
		for (Property property : CsApiFunctions.getAllComponents(response).get(0).getComponents().get(0).getProperties())
			if (property.getName().equals("FREEBUSY"))
				periods.add(property.getValue().toString());
		assertEquals(Arrays.asList("20261207T100000Z/20261207T110000Z", "20261208T100000Z/20261208T110000Z"), periods);
	}
}
