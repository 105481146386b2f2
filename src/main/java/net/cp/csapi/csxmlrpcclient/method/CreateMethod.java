package net.cp.csapi.csxmlrpcclient.method;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Stores the components of its content, or with {@link #createCalendar()} a new calendar for its VAGENDA.
 */
public class CreateMethod extends CalendarMethod {

	public CreateMethod(Client client) {
		super(client, "create");
	}

	/**
	 * A null fanout sends no fanout element.
	 */
	public void setFanout(FanOut fanOut) {
		set(FANOUT, fanOut);
	}

	/**
	 * Creates the calendar that the VAGENDA of the content describes.
	 */
	public Response createCalendar() throws ParserConfigurationException, TransformerException, XmlRpcException, IOException {
		// Same elements as create, under a root element named createCalendar.
		return execute("createCalendar");
	}
}
