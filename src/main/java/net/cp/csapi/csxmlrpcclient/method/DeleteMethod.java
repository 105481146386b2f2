package net.cp.csapi.csxmlrpcclient.method;

import net.cp.csapi.csxmlrpcclient.Client;

/**
 * Deletes the components that the VQUERY of its content selects.
 */
public class DeleteMethod extends CalendarMethod {

	/**
	 * RELCALIDs and the VQUERY content come from the inherited setters.
	 */
	public DeleteMethod(Client client) {
		super(client, "delete");
	}
}
