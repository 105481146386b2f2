package net.cp.csapi.csxmlrpcclient.method;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cp.csapi.csxmlrpcclient.Client;
import net.cp.csapi.csxmlrpcclient.Response;

import org.apache.xmlrpc.XmlRpcException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A command of the calendar server. It is built as an xml document whose root element names the
 * command and whose child elements carry what the setters were given, and sent as an xml string.
 * A command with no RELCALID works on the connecting user's own calendar.
 */
public abstract class CalendarMethod {

	/**
	 * The names of the command's elements.
	 */
	public static final String RELCALID = "relcalid", OWNER = "owner", FANOUT = "fanout", CONTENT = "content",
			ADD_CONTENT = "addContent", UPDATE_CONTENT = "updateContent", REMOVE_CONTENT = "removeContent",
			REMOVE_MISSING = "removeMissing", IGNORE_VALUE = "ignoreValue", NUMBER_OF_UIDS = "numberOfUids";

	private final Client client;
	private final String command;
	/**
	 * Each RELCALID becomes its own element, in the order added, before every other element.
	 */
	private final List<String> relcalids = new ArrayList<String>();
	/**
	 * Keeps the order elements were first set; setting one again changes its value but not its
	 * place.
	 */
	private final Map<String, String> elements = new LinkedHashMap<String, String>();

	protected CalendarMethod(Client client, String command) {
		this.client = client;
		this.command = command;
	}

	/**
	 * Adds a calendar for the command to work on; a <code>null</code> RELCALID is not sent.
	 */
	public void addRelcalid(String relcalid) {
		if (relcalid != null)
			relcalids.add(relcalid);
	}

	/**
	 * @param content the iCalendar text the command works with
	 */
	public void setContent(String content) {
		set(CONTENT, content);
	}

	/**
	 * Sets what an element of the command carries; a <code>null</code> value is not sent.
	 */
	protected void set(String element, Object value) {
		// A null removes what an earlier call set, so a setter can clear an element.
		if (value == null)
			elements.remove(element);
		else
			elements.put(element, value.toString());
	}

	public Response execute() throws ParserConfigurationException, TransformerException, XmlRpcException, IOException {
		return execute(command);
	}

	/**
	 * The root element is named by the argument, so a subclass can send the same elements as
	 * another command.
	 */
	protected Response execute(String command) throws ParserConfigurationException, TransformerException, XmlRpcException, IOException {
		// A new document each call, so execute can be repeated and always sends the current
		// settings.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement(command);
		document.appendChild(root);
		for (String relcalid : relcalids)
			root.appendChild(document.createElement(RELCALID)).setTextContent(relcalid);
		for (Map.Entry<String, String> element : elements.entrySet())
			root.appendChild(document.createElement(element.getKey())).setTextContent(element.getValue());
		StringWriter xml = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
		return client.execute(xml.toString());
	}
}
