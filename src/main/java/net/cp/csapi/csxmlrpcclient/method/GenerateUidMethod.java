package net.cp.csapi.csxmlrpcclient.method;

import net.cp.csapi.csxmlrpcclient.Client;

/**
 * Asks the calendar server for new UIDs; the response's text holds them, one a line.
 */
public class GenerateUidMethod extends CalendarMethod {

	public GenerateUidMethod(Client client) {
		super(client, "generateUid");
	}

	/**
	 * The count is not checked here; it is sent as its decimal text, 3 as "3".
	 */
	public void setNumberOfUidsToGenerate(int numberOfUids) {
		set(NUMBER_OF_UIDS, numberOfUids);
	}
}
