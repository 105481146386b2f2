package net.cp.csapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;
import net.cp.csapi.csxmlrpcclient.method.FanOut;
import net.cp.csapi.util.CsApiAttendeeBean.ParticipationStatus;
import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.component.Calendar;
import net.cp.ical4j.component.ToDo;
import net.cp.ical4j.component.VEvent;
import net.cp.ical4j.property.Property;

import org.junit.Test;

/**
 * Invites and todos.
 */
public class InviteAndTodoFunctionsTest extends CalendarServerTestCase {

	private static final String DAVE = "dave@example.com";

	/**
	 * Appends "@" and the RECURRENCE-ID to an instance's UID, giving for example
	 * "daily@20261214T090000Z", so a single event and each instance of a recurring one can be told
	 * apart.
	 */
	private static List<String> uids(Response response) throws CsApiException {
		List<String> uids = new ArrayList<String>();
		for (VEvent event : events(response))
			uids.add(value(event, "UID") + (event.getProperty("RECURRENCE-ID") == null ? "" : "@" + value(event, "RECURRENCE-ID")));
		return uids;
	}

	/**
	 * Takes the first parameter of each ATTENDEE in order, so with BOB then CAROL it yields
	 * "PARTSTAT=ACCEPTED PARTSTAT=NEEDS-ACTION"; this works only while PARTSTAT is written first.
	 */
	private static String partstats(VEvent event) {
		StringBuilder partstats = new StringBuilder();
		for (Property property : event.getProperties())
			if (property.getName().equals("ATTENDEE"))
				partstats.append(property.getParameters().get(0)).append(' ');
		return partstats.toString().trim();
	}

	@Test
	public void invitesAreRetrievedAndAnsweredToTheOrganizer() throws Exception {
		Client alice = client(ALICE), bob = client(BOB);
		// The meeting invites both BOB and CAROL; the daily event recurs twice, on the 14th and
		// the 15th at 09:00Z.
		CsApiFunctions.createEvent(alice, event("meeting", "20261207T100000Z", "Meeting", null, BOB, CAROL), ALICE);
		CsApiFunctions.createEvent(alice, event("daily", "20261214T090000Z", "Daily", "FREQ=DAILY;COUNT=2", BOB), ALICE);
		// With no range each instance of the daily event is listed on its own; the range from the
		// 15th at midnight to the 16th keeps only the second instance.
		assertEquals(Arrays.asList("meeting", "daily@20261214T090000Z", "daily@20261215T090000Z"), uids(CsApiFunctions.retrieveInvites(bob, BOB, null, null)));
		assertEquals(Arrays.asList("daily@20261215T090000Z"),
				uids(CsApiFunctions.retrieveInvites(bob, BOB, utc("20261215T000000Z"), utc("20261216T000000Z"))));
		assertEquals(Arrays.asList("meeting"), uids(CsApiFunctions.retrieveInvite(bob, BOB, "meeting", null)));
		// A recurrence id narrows the result to that one instance, while null returns the single
		// meeting.
		assertEquals(Arrays.asList("daily@20261215T090000Z"), uids(CsApiFunctions.retrieveInvite(bob, BOB, "daily", "20261215T090000Z")));

		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		// The reply is an otherwise empty event that carries only the attendees and their new
		// statuses; sent with FanOut.ALL, the acceptance must reach both the organizer's copy and
		// CAROL's copy.
		String accepted = CsApiFunctions.addAttendeesToCalendar(cpctx, CsApiFunctions.getEmptyEvent(),
				Arrays.asList(attendee(BOB, ParticipationStatus.ACCEPTED), attendee(CAROL, ParticipationStatus.NEEDSACTION))).toString();
		assertTrue(CsApiFunctions.respondToInvite(bob, "meeting", null, null, accepted, null, BOB, false, FanOut.ALL).isGoodCalResponse());
		assertEquals("PARTSTAT=ACCEPTED PARTSTAT=NEEDS-ACTION", partstats(events(CsApiFunctions.retrieveEvent(alice, "meeting", null, false, ALICE)).get(0)));
		assertEquals("PARTSTAT=ACCEPTED PARTSTAT=NEEDS-ACTION", partstats(events(CsApiFunctions.retrieveEvent(client(CAROL), "meeting", null, false, CAROL)).get(0)));

		String declined = CsApiFunctions.addAttendeesToCalendar(cpctx, CsApiFunctions.getEmptyEvent(),
				Arrays.asList(attendee(BOB, ParticipationStatus.DECLINED))).toString();
		// This reply declines only the 15th instance, so the organizer's expanded event keeps
		// NEEDS-ACTION on the 14th and shows DECLINED on the 15th.
		CsApiFunctions.respondToInvite(bob, "daily", "20261215T090000Z", null, declined, null, BOB, false, FanOut.ITIP);
		List<VEvent> daily = events(CsApiFunctions.retrieveEvent(alice, "daily", null, true, ALICE));
		assertEquals("PARTSTAT=NEEDS-ACTION", partstats(daily.get(0)));
		assertEquals("PARTSTAT=DECLINED", partstats(daily.get(1)));
	}

	/**
	 * Returns iCalendar text for createTodo that sets only UID, DUE, SUMMARY, STATUS and the rule
	 * given.
	 */
	private static String todo(String uid, String due, String summary, String status, String rule) throws Exception {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		Calendar calendar = CsApiFunctions.addToDoDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), uid, utc(due), summary,
				null, status, null, null, null);
		CsApiFunctions.addRecurrenceRuleValueToCalendar(calendar, rule, false);
		return calendar.toString();
	}

	private static List<String> summaries(Response response) throws CsApiException {
		List<String> summaries = new ArrayList<String>();
		for (Calendar calendar : CsApiFunctions.getAllComponents(response)) {
			ToDo todo = CsApiFunctions.getTodoFromCalendar(calendar);
			// Only the date part of the RECURRENCE-ID is kept, giving for example
			// "Renamed@20261214".
			summaries.add(value(todo, "SUMMARY") + (todo.getProperty("RECURRENCE-ID") == null ? "" : "@" + value(todo, "RECURRENCE-ID").substring(0, 8)));
		}
		return summaries;
	}

	@Test
	public void buildATodoWithEveryDetail() throws Exception {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		// The priority passed in is not written as given: each input is paired with the PRIORITY
		// line the text must hold, so 1 gives 9, 7 gives 1 and 3 gives 5.
		String[] priorities = { "1", "7", "3" };
		String[] written = { "PRIORITY:9", "PRIORITY:1", "PRIORITY:5" };
		for (int i = 0; i < priorities.length; i++) {
			String text = CsApiFunctions.addToDoDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "t", utc("20261207T170000Z"),
					"Report, final", "Send it", "IN-PROCESS", priorities[i], "http://example.com/report.pdf",
					CsApiFunctions.createEmailAlarmComponent(false, 0, 1, 0, 0, 0, "d", "s", user(ALICE), null)).toString();
			// Each expected line must end in CRLF, as iCalendar content lines do. The comma in the
			// summary must appear escaped, and the alarm arguments must yield TRIGGER:-P1D.
			for (String line : new String[] { "BEGIN:VTODO", "SUMMARY:Report\\, final", "DESCRIPTION:Send it", "UID:t", "STATUS:IN-PROCESS",
					"DUE:20261207T170000Z", written[i], "ATTACH:http://example.com/report.pdf", "BEGIN:VALARM", "TRIGGER:-P1D", "ATTENDEE:mailto:" + ALICE })
				assertTrue(line + " in " + text, text.contains(line + "\r\n"));
		}
	}

	@Test
	public void retrieveTodosByStatusAndDue() throws Exception {
		Client carol = client(CAROL);
		CsApiFunctions.createTodo(carol, todo("t1", "20261207T170000Z", "Open", "NEEDS-ACTION", null), CAROL, null);
		CsApiFunctions.createTodo(carol, todo("t2", "20261208T170000Z", "Done", "COMPLETED", null), CAROL, null);
		CsApiFunctions.createTodo(carol, todo("t3", "20261209T170000Z", "Going", "IN-PROCESS", null), CAROL, null);
		// Passing "true" inverts the status filter: COMPLETED alone returns Done, and with "true"
		// it returns the other two in creation order.
		assertEquals(Arrays.asList("Done"), summaries(CsApiFunctions.retrieveTodos(carol, CAROL, "COMPLETED", null)));
		assertEquals(Arrays.asList("Open", "Going"), summaries(CsApiFunctions.retrieveTodos(carol, CAROL, "COMPLETED", "true")));
		assertEquals(Arrays.asList("Open", "Done", "Going"), summaries(CsApiFunctions.retrieveTodos(carol, CAROL, null, null)));

		// The due bound is inclusive, because Done, due exactly on the 8th at 17:00, is kept; the
		// status filter and its inversion then split that result.
		assertEquals(Arrays.asList("Open", "Done"), summaries(CsApiFunctions.retrieveTodos(carol, null, utc("20261208T170000Z"), false, CAROL, null, null)));
		assertEquals(Arrays.asList("Open"), summaries(CsApiFunctions.retrieveTodos(carol, null, utc("20261208T170000Z"), false, CAROL, "COMPLETED", "true")));
		assertEquals(Arrays.asList("Done"), summaries(CsApiFunctions.retrieveTodos(carol, null, utc("20261208T170000Z"), false, CAROL, "COMPLETED", null)));

		java.util.Calendar from = utc("20261208T000000Z"), to = utc("20261210T000000Z");
		assertEquals(Arrays.asList("Done", "Going"), summaries(CsApiFunctions.retrieveTodos(carol, from, to, false, CAROL, null)));
		// For every status, a range starting on the 1st and the plain status query must return the
		// same list.
		for (String status : new String[] { "COMPLETED", "IN-PROCESS", "NEEDS-ACTION" })
			assertEquals(status, summaries(CsApiFunctions.retrieveTodos(carol, utc("20261201T000000Z"), to, false, CAROL, status)),
					summaries(CsApiFunctions.retrieveTodos(carol, CAROL, status, null)));
	}

	@Test
	public void updateAndDeleteRecurringTodos() throws Exception {
		Client dave = client(DAVE);
		// Three weekly instances are due on the 7th, the 14th and the 21st at 17:00Z, and the
		// first due date is read back from the master.
		CsApiFunctions.createTodo(dave, todo("weekly", "20261207T170000Z", "Weekly", "NEEDS-ACTION", "FREQ=WEEKLY;COUNT=3"), DAVE, null);
		assertEquals("20261207T170000Z", CsApiFunctions.fetchRecurringDueDateTime(dave, null, "weekly", DAVE));

		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		// This update sets only SUMMARY and has no recurrence id, so it renames the whole series;
		// the next update marks only the 14th as completed.
		String renamed = CsApiFunctions.addToDoDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), null, null, "Renamed", null, null, null, null, null).toString();
		assertTrue(CsApiFunctions.updateTodo(dave, "weekly", null, renamed, null, DAVE, false, null).isGoodCalResponse());
		String done = CsApiFunctions.addToDoDetailsToCalendar(cpctx, CsApiFunctions.getEmptyCalendar(cpctx), null, null, null, null, "COMPLETED", null, null, null).toString();
		assertTrue(CsApiFunctions.updateTodo(dave, "weekly", "20261214T170000Z", null, done, null, DAVE, false, null).isGoodCalResponse());
		// The expanded list holds the 7th and the 21st from the master and then the 14th, which is
		// stored as an exception. All three are renamed because the series was renamed first.
		assertEquals(Arrays.asList("Renamed@20261207", "Renamed@20261221", "Renamed@20261214"),
				summaries(CsApiFunctions.retrieveTodos(dave, utc("20261201T000000Z"), utc("20261231T000000Z"), true, DAVE, null)));
		assertEquals(Arrays.asList("Renamed@20261214"), summaries(CsApiFunctions.retrieveTodos(dave, DAVE, "COMPLETED", null)));

		CsApiFunctions.deleteExceptions(dave, "weekly", DAVE, false);
		assertTrue(summaries(CsApiFunctions.retrieveTodos(dave, DAVE, "COMPLETED", null)).isEmpty());
		// Deleting by RECURRENCE-ID removes only the 21st and leaves the 7th and the 14th.
		assertTrue(CsApiFunctions.deleteTodo(dave, "weekly", "20261221T170000Z", DAVE).isGoodCalResponse());
		assertEquals(Arrays.asList("Renamed@20261207", "Renamed@20261214"),
				summaries(CsApiFunctions.retrieveTodos(dave, utc("20261201T000000Z"), utc("20261231T000000Z"), true, DAVE, null)));
		// This overload takes the user before the UID and removes the whole series.
		assertTrue(CsApiFunctions.deleteTodo(dave, DAVE, "weekly").isGoodCalResponse());
		assertTrue(summaries(CsApiFunctions.retrieveTodos(dave, DAVE, null, null)).isEmpty());
	}
}
