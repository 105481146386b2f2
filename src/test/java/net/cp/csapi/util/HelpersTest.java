/*
 * Checks the conversions between calendars and compact UTC date strings, the lookups of names and
 * statuses, and two client failures that need only a bare loopback socket rather than a calendar
 * server. Each test stands alone and shares only the Paris zone.
 */
package net.cp.csapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.util.CsApiAttendeeBean.ParticipationStatus;

import org.junit.Test;

/**
 * The date and text helpers, and the error paths that do not need a server.
 */
public class HelpersTest {

	/**
	 * In December Paris is UTC+1 with no daylight saving, so 11:00 there is 10:00Z; every
	 * conversion below rests on that one-hour offset.
	 */
	private static final TimeZone PARIS = TimeZone.getTimeZone("Europe/Paris");

	@Test
	public void utcStringsAndCalendarsConvert() throws Exception {
		Calendar paris = Calendar.getInstance(PARIS);
		// clear() zeroes the milliseconds too, so the instant comparison with the parsed string
		// below is exact.
		paris.clear();
		paris.set(2026, Calendar.DECEMBER, 7, 11, 0, 0);
		assertEquals("20261207T100000Z", CsApiFunctions.calendarToUTCString(paris));

		Calendar utc = CsApiFunctions.utcStringToCalendar("20261207T100000Z");
		assertEquals(paris.getTimeInMillis(), utc.getTimeInMillis());
		assertEquals("UTC", utc.getTimeZone().getID());
		// Even without a trailing Z the digits are read as UTC and then shown in Paris time, so
		// 10:00 becomes hour 11.
		Calendar inParis = CsApiFunctions.utcStringToCalendar("20261207T100000", PARIS);
		assertEquals(11, inParis.get(Calendar.HOUR_OF_DAY));
		assertEquals(11, CsApiFunctions.changeCalendarTimeZone(utc, PARIS).get(Calendar.HOUR_OF_DAY));

		// A fudge string writes Paris wall time with a Z: 10:00 Paris is 09:00 UTC here, and the
		// next assertion goes the other way, turning 10:00 UTC into 11:00.
		assertEquals("20261207T090000Z", CsApiFunctions.calendarToUTCString(CsApiFunctions.utcFudgeStringToUtcCalendar("20261207T100000Z", PARIS)));
		assertEquals("20261207T110000Z", CsApiFunctions.utcStringToUtcFudgeString("20261207T100000", PARIS));
	}

	@Test
	public void datesWithoutTimeAreLocal() throws Exception {
		// A date with no time gives midnight in the default zone rather than UTC.
		Calendar date = CsApiFunctions.utcStringToCalendar("20261207");
		assertEquals(TimeZone.getDefault(), date.getTimeZone());
		assertEquals(7, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, date.get(Calendar.HOUR_OF_DAY));
		assertEquals("20261207", CsApiFunctions.calendarWithoutTime(CsApiFunctions.utcStringToCalendarWithoutTime("20261207")));

		Calendar calendar = CsApiFunctions.getCalendar(2026, Calendar.DECEMBER, 7, 10, 30);
		assertEquals("20261207", CsApiFunctions.calendarWithoutTime(calendar));
		assertEquals(30, calendar.get(Calendar.MINUTE));
		assertEquals(0, calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND));
		// A null year falls back to the current year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), CsApiFunctions.getCalendar(null, 0, 1, 0, 0).get(Calendar.YEAR));
	}

	@Test
	public void aBadUtcStringIsAParseException() {
		try {
			// The ISO form with dashes and colons is not the compact form, so it must fail to
			// parse.
			CsApiFunctions.utcStringToCalendar("2026-12-07T10:00:00Z");
			fail();
		} catch (ParseException e) {
			// expected
		}
	}

	@Test
	public void namesAreLookedUp() {
		// The prefix is matched whatever its case and the blanks are trimmed; a value with no
		// prefix comes back unchanged.
		assertEquals("bob@example.com", CsApiFunctions.mailtoURIToURI(" MAILTO:bob@example.com "));
		assertEquals("bob", CsApiFunctions.mailtoURIToURI("bob"));
		assertEquals(CsApiFunctions.CPCAL_XPROP.NOTF, CsApiFunctions.CPCAL_XPROP.fromXPropertyName("X-CPCAL-NOTF"));
		assertEquals(ParticipationStatus.NEEDSACTION, ParticipationStatus.getParticipationStatusFromName("needs-action"));
	}

	@Test
	public void unknownNamesAreIllegalArguments() {
		try {
			CsApiFunctions.CPCAL_XPROP.fromXPropertyName("X-CPCAL-UNKNOWN");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
		try {
			ParticipationStatus.getParticipationStatusFromName("MAYBE");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void aServerThatDoesNotAnswerIsAnIOException() throws Exception {
		int port;
		// The socket is closed as soon as its port is known, so nothing listens there and getUid
		// must wrap the connection failure as the cause of a CsApiException.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		try {
			CsApiFunctions.getUid(CsApiFunctions.getClient("127.0.0.1:" + port, "alice@example.com", "secret"));
			fail();
		} catch (CsApiException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}

	@Test
	public void theUserAndPasswordAreNotSentInTheClear() throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client client = CsApiFunctions.getClient("127.0.0.1:" + socket.getLocalPort(), "alice@example.com", "secret");
			// The call blocks waiting for an answer, so it runs on its own thread while this one
			// reads what arrives.
			Thread caller = new Thread(() -> {
				try {
					CsApiFunctions.getUid(client);
				} catch (CsApiException e) {
					// the connection is closed unanswered
				}
			});
			caller.start();
			try (Socket connection = socket.accept()) {
				// A first byte of 0x16 is a TLS handshake record, so the credentials are sent only
				// inside TLS; closing the connection lets the caller end with a CsApiException.
				assertEquals("a TLS handshake record", 0x16, connection.getInputStream().read());
			}
			// Joining keeps the caller thread from outliving the test and its socket.
			caller.join();
		}
	}
}
