package net.cp.csapi.csxmlrpcclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar server's answer to a command: a response code in the iCalendar REQUEST-STATUS form,
 * the iCalendar components found or made, and the text answer (such as generated UIDs).
 */
public class Response {

	/**
	 * The keys of the XML-RPC struct that the calendar server answers with.
	 */
	public static final String CODE = "code", COMPONENTS = "components", TEXT = "text";

	/**
	 * Only these codes are described; any other, even a success such as "2.1", has no description.
	 */
	private static final Map<String, String> DESCRIPTIONS = new HashMap<String, String>();
	static {
		DESCRIPTIONS.put("2.0", "Success");
		DESCRIPTIONS.put("3.0", "Invalid command: the query or the content cannot be read");
		DESCRIPTIONS.put("3.7", "Invalid calendar: no calendar with that RELCALID");
	}

	private final String responseCode;
	private final String respString;
	private final List<String> components = new ArrayList<String>();

	public Response(Map<?, ?> struct) {
		responseCode = (String) struct.get(CODE);
		respString = (String) struct.get(TEXT);
		// A struct without a components array makes this loop throw NullPointerException.
		for (Object component : (Object[]) struct.get(COMPONENTS))
			components.add((String) component);
	}

	/**
	 * @return the text answer of the server, such as the generated UIDs, one a line
	 */
	public String getRespString() {
		return respString;
	}

	/**
	 * @return each component of the response as an iCalendar string
	 */
	public List<String> getAllComponentsAsStrings() {
		// The list itself is returned, so a caller's changes change this response.
		return components;
	}

	/**
	 * @return <code>true</code> if the response code is a success (2.x)
	 */
	public boolean isGoodCalResponse() {
		// "2.0" counts as good, "3.7" does not; a struct without a code makes this throw
		// NullPointerException.
		return responseCode.startsWith("2.");
	}

	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * @return the description of a response code, or <code>null</code> if the code is unknown
	 */
	public String getResponseCodeDescription(String code) {
		// Looks up the code given, not this response's own.
		return DESCRIPTIONS.get(code);
	}
}
