package net.cp.csapi.csxmlrpcclient.method;

import net.cp.csapi.csxmlrpcclient.Client;

/**
 * Searches calendars with the VQUERY of its content, or the free/busy time of the owner with a VFREEBUSY.
 */
public class SearchMethod extends CalendarMethod {

	/**
	 * Without setOwner no owner element is sent.
	 */
	public SearchMethod(Client client) {
		super(client, "search");
	}

	/**
	 * @param owner the calendar user whose calendar is searched
	 */
	public void setOwner(String owner) {
		set(OWNER, owner);
	}
}
