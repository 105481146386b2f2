/*
 * Checks the calendar-level functions of CsApiFunctions against a server that
 * CalendarServerTestCase starts for the class, with each test logging in as one of its users.
 * Calendars are made through the local helper with a fixed name, owner, description and time zone.
 * Only the RELCALID, double booking and grants vary, and each test uses a RELCALID of its own.
 * Results are read back through the retrieve functions rather than taken from the create
 * responses.
 */
package net.cp.csapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;
import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.component.XCar;
import net.cp.ical4j.property.XProperty;

import org.junit.Test;

/**
 * UIDs, and creating, describing, sharing and deleting calendars.
 */
public class CalendarFunctionsTest extends CalendarServerTestCase {

	/**
	 * The name and description hold a comma and a semicolon, so every calendar created here sends
	 * characters that iCalendar text must escape.
	 */
	private static Response createCalendar(Client client, String relcalid, boolean doubleBooking, XCar xCar) throws CsApiException {
		CalendarParserContext cpctx = CsApiFunctions.getCalendarParserContext();
		return CsApiFunctions.createCalendar(client, cpctx, CsApiFunctions.getEmptyCalendar(cpctx), "Team, first", ALICE, relcalid,
				"Shared; by the team", TimeZone.getTimeZone("Europe/Paris"), doubleBooking, xCar);
	}

	@Test
	public void getUidAnswersANewUidEachCall() throws Exception {
		Client client = client(ALICE);
		String first = CsApiFunctions.getUid(client);
		// Only the length is checked, and that two calls differ; no UID format is assumed.
		assertTrue(first.length() > 8);
		assertNotEquals(first, CsApiFunctions.getUid(client));
	}

	@Test
	public void createCalendarHoldsItsPropertiesAndGrantsFreeBusyToAllByDefault() throws Exception {
		Client client = client(ALICE);
		assertTrue(createCalendar(client, "team-default", true, null).isGoodCalResponse());
		List<XProperty> properties = CsApiFunctions.retrieveCalendarProperties(client, "team-default");
		// With no grants given, the only property expected back is the double-booking flag,
		// rendered as upper-case TRUE from the boolean argument.
		assertEquals(1, properties.size());
		assertEquals(CsApiFunctions.CPCAL_XPROP.DOUBLEBOOKING.getName(), properties.get(0).getName());
		assertEquals("TRUE", properties.get(0).getValue().toString());
		// A null XCar still leaves one grant, shown in the shared-info form user#right, where *
		// stands for every user.
		assertEquals(Arrays.asList("*#CPFREEBUSY"), CsApiFunctions.retrieveCalendarSharedInfo(client, "team-default"));
	}

	@Test
	public void setCalendarPropertiesAreRetrieved() throws Exception {
		Client client = client(BOB);
		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("X-CPCAL-NOTF", "email");
		props.put("X-CPCAL-SEND-EVENT-REMINDER", Boolean.TRUE);
		// The first call also sets a name and time zone. The second passes null for both and
		// changes only X-CPCAL-NOTF.
		assertTrue(CsApiFunctions.setCalendarProperties(client, BOB, "Bob's", "UTC", props).isGoodCalResponse());
		props.put("X-CPCAL-NOTF", "sms");
		CsApiFunctions.setCalendarProperties(client, BOB, null, null, props);
		HashMap<String, String> found = new HashMap<String, String>();
		for (XProperty property : CsApiFunctions.retrieveCalendarProperties(client, BOB))
			found.put(property.getName(), property.getValue().toString());
		// The second value replaces the first. The Boolean comes back as its toString form,
		// lower-case true, unlike the upper-case TRUE of the double-booking flag.
		assertEquals("sms", found.get("X-CPCAL-NOTF"));
		assertEquals("true", found.get("X-CPCAL-SEND-EVENT-REMINDER"));
		// There are exactly two properties, so the name and time zone arguments are not listed
		// among the calendar properties.
		assertEquals(2, found.size());
	}

	@Test
	public void setCalendarPropertiesRefusesAnUnknownXProperty() throws Exception {
		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("X-CPCAL-UNKNOWN", "1");
		try {
			// An unknown X-CPCAL name is expected to surface as a CsApiException wrapping an
			// IllegalArgumentException, not as a bad server response.
			CsApiFunctions.setCalendarProperties(client(BOB), BOB, null, null, props);
			fail();
		} catch (CsApiException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void sharingReplacesTheGrantsAndFindsTheRightOfAUserOrOfAll() throws Exception {
		Client client = client(ALICE);
		XCar xCar = new XCar();
		xCar.addGrant(CsApiFunctions.createGrant(BOB, "CPREAD"));
		assertTrue(createCalendar(client, "team-shared", false, xCar).isGoodCalResponse());
		// A user with a grant gets that grant's right. CAROL has no grant of her own and there is
		// no * grant yet, so her lookup gives null.
		assertEquals("CPREAD", CsApiFunctions.retrieveCalendarAcess(client, "team-shared", BOB));
		assertNull(CsApiFunctions.retrieveCalendarAcess(client, "team-shared", CAROL));

		XCar replacement = new XCar();
		replacement.addGrant(CsApiFunctions.createGrant("*", "CPFREEBUSY"));
		replacement.addGrant(CsApiFunctions.createGrant(CAROL, "CPWRITE"));
		// Setting permissions replaces the grants rather than merging them: BOB's CPREAD is gone
		// and the list holds the two new grants in the order added. BOB now falls back to the *
		// grant's CPFREEBUSY, and double booking stays FALSE.
		assertTrue(CsApiFunctions.setCalendarAcessPermitions(client, "team-shared", ALICE, replacement).isGoodCalResponse());
		assertEquals(Arrays.asList("*#CPFREEBUSY", CAROL + "#CPWRITE"), CsApiFunctions.retrieveCalendarSharedInfo(client, "team-shared"));
		assertEquals("CPWRITE", CsApiFunctions.retrieveCalendarAcess(client, "team-shared", CAROL));
		assertEquals("CPFREEBUSY", CsApiFunctions.retrieveCalendarAcess(client, "team-shared", BOB));
		assertEquals("FALSE", CsApiFunctions.retrieveCalendarProperties(client, "team-shared").get(0).getValue().toString());
	}

	@Test
	public void aDeletedCalendarIsNoLongerFound() throws Exception {
		Client client = client(ALICE);
		createCalendar(client, "team-gone", false, null);
		// A good search before the delete shows the calendar existed, so the failed search
		// afterwards comes from the deletion and not from a wrong RELCALID.
		assertTrue(CsApiFunctions.retrieveEvents(client, utc("20260101T000000Z"), utc("20270101T000000Z"), false, "team-gone").isGoodCalResponse());
		assertTrue(CsApiFunctions.deleteCalendar(client, "team-gone").isGoodCalResponse());
		assertFalse(CsApiFunctions.retrieveEvents(client, utc("20260101T000000Z"), utc("20270101T000000Z"), false, "team-gone").isGoodCalResponse());
	}
}
