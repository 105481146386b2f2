package net.cp.csapi.util;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;
import net.cp.csapi.csxmlrpcserver.CalendarServer;
import net.cp.csapi.util.CsApiAttendeeBean.ParticipationStatus;
import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.component.VEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Runs the tests of a class against a calendar server stand-in of its own, on a free loopback port.
 */
public abstract class CalendarServerTestCase {

	/**
	 * Each user name is also the RELCALID of that user's own calendar.
	 */
	protected static final String ALICE = "alice@example.com", BOB = "bob@example.com", CAROL = "carol@example.com";

	/**
	 * One server for all tests of a class keeps their data, so each test uses new UIDs or its own
	 * RELCALIDs.
	 */
	private static CalendarServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system choose a free port; getPort gives the one chosen.
		server = new CalendarServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.shutdown();
	}

	protected static Client client(String user) throws CsApiException {
		// Every user logs in with the same password.
		return CsApiFunctions.getClient("127.0.0.1:" + server.getPort(), user, "secret");
	}

	protected static Calendar utc(String utcString) throws ParseException {
		return CsApiFunctions.utcStringToCalendar(utcString);
	}

	protected static CsApiAttendeeBean attendee(String mailto, ParticipationStatus partstat) {
		CsApiAttendeeBean attendee = new CsApiAttendeeBean();
		attendee.setMailto(mailto);
		attendee.setPartstat(partstat);
		return attendee;
	}

	protected static CsApiCalendarUserBean user(String mailto) {
		CsApiCalendarUserBean user = new CsApiCalendarUserBean();
		user.setMailto(mailto);
		return user;
	}

	/**
	 * @return the iCalendar text of an event of Alice's, an hour from <code>start</code>, with the attendees
	 * 		given, recurring by <code>rule</code> if it is not <code>null</code>
	 */
	protected static String event(String uid, String start, String summary, String rule, String... attendees) throws Exception {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		net.cp.ical4j.component.Calendar calendar = CsApiFunctions.getEmptyCalendar(cpctx);
		List<CsApiAttendeeBean> attendeeBeans = new ArrayList<CsApiAttendeeBean>();
		for (String attendee : attendees)
			attendeeBeans.add(attendee(attendee, ParticipationStatus.NEEDSACTION));
		// utc is called again for DTSTART, as end is moved in place: 20261207T100000Z gives an end
		// of 20261207T110000Z.
		Calendar end = utc(start);
		end.add(Calendar.HOUR_OF_DAY, 1);
		CsApiFunctions.addEventDetailsToCalendar(cpctx, calendar, uid, utc(start), end, summary, null, null, user(ALICE), attendeeBeans, null);
		CsApiFunctions.addRecurrenceRuleValueToCalendar(calendar, rule, true);
		return calendar.toString();
	}

	/**
	 * @return the events of a good response
	 */
	protected static List<VEvent> events(Response response) throws CsApiException {
		// A failed response fails the test with its code, rather than reading as no events.
		if (!response.isGoodCalResponse())
			throw new AssertionError("Response " + response.getResponseCode());
		List<VEvent> events = new ArrayList<VEvent>();
		for (net.cp.ical4j.component.Calendar calendar : CsApiFunctions.getAllComponents(response))
			events.add(CsApiFunctions.getVEventFromCalendar(calendar));
		return events;
	}

	/**
	 * @return the value of the first property of that name of a component, or <code>null</code>
	 */
	protected static String value(net.cp.ical4j.component.Component component, String name) {
		return component.getProperty(name) == null ? null : component.getProperty(name).getValue().toString();
	}
}
