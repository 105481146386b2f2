package net.cp.csapi.csxmlrpcclient;

/**
 * What a {@link Client} needs to connect to a calendar server.
 */
public class ConnectInfo {

	/**
	 * The values are kept as given; nothing here checks them for null or form.
	 */
	private final String calendarServerHostname;
	private final String username;
	private final String password;

	/**
	 * @param calendarServerHostname
	 * 		the calendar server, as <code>host:port</code>
	 * @param username
	 * 		userAtDomain, also the RELCALID of the user's own calendar
	 * @param password
	 * 		password
	 */
	public ConnectInfo(String calendarServerHostname, String username, String password) {
		this.calendarServerHostname = calendarServerHostname;
		this.username = username;
		this.password = password;
	}

	public String getCalendarServerHostname() {
		return calendarServerHostname;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Returned in plain text, as basic authentication needs it.
	 */
	public String getPassword() {
		return password;
	}
}
