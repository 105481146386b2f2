// Stand-in for the calendar server, which can't be had here (see README.md): a small working replacement,
// in memory, for the commands that net.cp.csapi.csxmlrpcclient sends. Sign-in is not rebuilt: every user is let in.
package net.cp.csapi.csxmlrpcserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLServerSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import net.cp.csapi.csxmlrpcclient.Response;
import net.cp.csapi.csxmlrpcclient.method.CalendarMethod;
import net.cp.ical4j.CalendarParser;
import net.cp.ical4j.ParsingException;
import net.cp.ical4j.component.Calendar;
import net.cp.ical4j.component.Component;
import net.cp.ical4j.component.ComponentException;
import net.cp.ical4j.property.Property;
import net.cp.ical4j.value.Value;

import net.fortuna.ical4j.model.Recur;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfig;
import org.apache.xmlrpc.webserver.WebServer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The calendar server stand-in. Calendars are kept by RELCALID, each a list of VCALENDARs that hold one
 * component each (its VAGENDA, VEVENTs and VTODOs). A user's own calendar (RELCALID = user name) is made
 * on first use, another one by createCalendar. A component with an RRULE is a master: its instances, with
 * RECURRENCE-ID = their start in UTC, are seen by a query that expands or compares RECURRENCE-ID with a value.
 */
public class CalendarServer {

	/** How far the instances of a recurring component are made. */
	private static final int MAX_INSTANCES = 1000, MAX_YEARS = 10;

	private final WebServer webServer;
	private final Map<String, List<Calendar>> calendars = new HashMap<String, List<Calendar>>();

	/**
	 * Starts the server on a loopback port; port 0 takes a free one. It speaks https, with the key of the
	 * key store that <code>javax.net.ssl.keyStore</code> names.
	 */
	public CalendarServer(int port) throws IOException {
		webServer = new WebServer(port, InetAddress.getLoopbackAddress()) {
			@Override
			protected ServerSocket createServerSocket(int pPort, int backlog, InetAddress addr) throws IOException {
				return SSLServerSocketFactory.getDefault().createServerSocket(pPort, backlog, addr);
			}
		};
		webServer.getXmlRpcServer().setHandlerMapping(name -> this::execute);
		webServer.start();
	}

	public int getPort() {
		return webServer.getPort();
	}

	public void shutdown() {
		webServer.shutdown();
	}

	public static void main(String[] args) throws IOException {
		CalendarServer server = new CalendarServer(Integer.parseInt(args[0]));
		System.out.println("Calendar server stand-in listening on 127.0.0.1:" + server.getPort());
	}

	private synchronized Object execute(XmlRpcRequest request) throws XmlRpcException {
		String user = ((XmlRpcHttpRequestConfig) request.getConfig()).getBasicUserName();
		Map<String, Object> response = new HashMap<String, Object>();
		List<String> components = new ArrayList<String>();
		response.put(Response.COMPONENTS, components);
		response.put(Response.TEXT, "");
		response.put(Response.CODE, "2.0");
		try {
			Element command = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader((String) request.getParameter(0)))).getDocumentElement();
			List<String> relcalids = values(command, CalendarMethod.RELCALID);
			if (relcalids.isEmpty())
				relcalids.add(user);
			String content = value(command, CalendarMethod.CONTENT);
			String fanOut = value(command, CalendarMethod.FANOUT);
			if (command.getTagName().equals("generateUid")) {
				StringBuilder uids = new StringBuilder();
				for (int i = Integer.parseInt(value(command, CalendarMethod.NUMBER_OF_UIDS)); i > 0; i--)
					uids.append(UUID.randomUUID()).append(i > 1 ? "\n" : "");
				response.put(Response.TEXT, uids.toString());
			} else if (command.getTagName().equals("createCalendar")) {
				Calendar created = parse(content);
				for (Component vAgenda : created.getComponents())
					calendars.put(text(vAgenda, "RELCALID"), new ArrayList<Calendar>(List.of(entry(created, vAgenda))));
			} else if (value(command, CalendarMethod.OWNER) != null && component(parse(content)).getName().equals("VFREEBUSY")) {
				List<Calendar> calendar = calendars.get(value(command, CalendarMethod.OWNER));
				if (calendar == null)
					response.put(Response.CODE, "3.7");
				else
					components.add(freeBusy(calendar, parse(content)).toString());
			} else {
				for (String relcalid : relcalids) {
					List<Calendar> calendar = relcalid.equals(user) ? ownCalendar(user) : calendars.get(relcalid);
					if (calendar == null) {
						response.put(Response.CODE, "3.7");
						continue;
					}
					switch (command.getTagName()) {
					case "create":
						Calendar created = parse(content);
						for (Component component : created.getComponents()) {
							Calendar entry = entry(created, component);
							put(calendar, entry);
							fanOut(relcalid, entry, fanOut);
						}
						break;
					case "search":
						for (Calendar entry : select(calendar, parse(content)))
							components.add(entry.toString());
						break;
					case "modify":
						modify(command, relcalid, calendar, fanOut);
						break;
					case "delete":
						delete(relcalid, calendar, parse(content));
						break;
					default:
						throw new IllegalArgumentException("Unknown command " + command.getTagName());
					}
				}
			}
		} catch (IllegalArgumentException | SAXException | ParsingException | ComponentException e) {
			response.put(Response.CODE, "3.0");
			components.clear();
		} catch (Exception e) {
			throw new XmlRpcException("The calendar server stand-in failed: " + e, e);
		}
		return response;
	}

	private static String value(Element command, String name) {
		NodeList elements = command.getElementsByTagName(name);
		return elements.getLength() == 0 ? null : elements.item(0).getTextContent();
	}

	private static List<String> values(Element command, String name) {
		List<String> values = new ArrayList<String>();
		NodeList elements = command.getElementsByTagName(name);
		for (int i = 0; i < elements.getLength(); i++)
			values.add(elements.item(i).getTextContent());
		return values;
	}

	static Calendar parse(String text) throws Exception {
		CalendarParser parser = new CalendarParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true);
		parser.getParserContext().setFactoryListFileName("cap-factory-list.txt");
		return parser.parseCalendar();
	}

	/**
	 * @return the first component of a VCALENDAR
	 */
	static Component component(Calendar calendar) {
		return calendar.getComponents().get(0);
	}

	private static String text(Component component, String name) {
		Property property = component.getProperty(name);
		return property == null ? null : String.valueOf(property.getValue());
	}

	/**
	 * @return a VCALENDAR with the properties of the one given (PRODID, VERSION, METHOD) that holds the component
	 */
	private static Calendar entry(Calendar from, Component component) {
		Calendar entry = new Calendar(null, null, null);
		entry.getProperties().addAll(from.getProperties());
		entry.addComponent(component);
		return entry;
	}

	private static Calendar copy(Calendar entry) throws Exception {
		return parse(entry.toString());
	}

	/**
	 * @return what tells a component from another: its UID and RECURRENCE-ID
	 */
	private static String componentKey(Calendar entry) {
		String recurrenceId = text(component(entry), "RECURRENCE-ID");
		return text(component(entry), "UID") + "|" + (recurrenceId == null ? null : CalendarQuery.instant(recurrenceId));
	}

	/**
	 * @return what tells a stored entry from another: its component's key and its METHOD
	 */
	private static String key(Calendar entry) {
		return componentKey(entry) + "|" + text(entry, "METHOD");
	}

	/**
	 * Stores an entry in place of the one with the same key.
	 */
	private static void put(List<Calendar> calendar, Calendar entry) {
		String key = key(entry);
		calendar.removeIf(stored -> key.equals(key(stored)));
		calendar.add(entry);
	}

	/**
	 * @return the user's own calendar, made with its VAGENDA on first use
	 */
	private List<Calendar> ownCalendar(String user) {
		return calendars.computeIfAbsent(user, relcalid -> {
			Component vAgenda = new Component("VAGENDA");
			vAgenda.addProperty(new Property("RELCALID", new Value(relcalid)));
			vAgenda.addProperty(new Property("OWNER", new Value(relcalid)));
			return new ArrayList<Calendar>(List.of(entry(new Calendar(null, null, null), vAgenda)));
		});
	}

	/**
	 * @return the entries that the VQUERY of the content selects; instances too where the query sees them
	 */
	private List<Calendar> select(List<Calendar> calendar, Calendar content) throws Exception {
		CalendarQuery query = new CalendarQuery(text(component(content), "QUERY"));
		List<Calendar> selected = new ArrayList<Calendar>();
		for (Calendar entry : seen(calendar, seesInstances(content)))
			if (query.matches(entry))
				selected.add(entry);
		return selected;
	}

	/**
	 * @return <code>true</code> if the VQUERY of the content sees instances: it expands, or compares RECURRENCE-ID with a value
	 */
	private static boolean seesInstances(Calendar content) {
		String expand = text(component(content), "EXPAND");
		return "1".equals(expand) || "TRUE".equalsIgnoreCase(expand) || new CalendarQuery(text(component(content), "QUERY")).comparesRecurrenceId();
	}

	/**
	 * @return the stored entries; with instances, each master in place of its instances that are not stored as exceptions
	 */
	private List<Calendar> seen(List<Calendar> calendar, boolean instances) throws Exception {
		if (!instances)
			return new ArrayList<Calendar>(calendar);
		Set<String> stored = new HashSet<String>();
		for (Calendar entry : calendar)
			stored.add(key(entry));
		List<Calendar> seen = new ArrayList<Calendar>();
		for (Calendar entry : calendar) {
			if (component(entry).getProperty("RRULE") == null) {
				seen.add(entry);
				continue;
			}
			for (Calendar instance : instances(entry))
				if (!stored.contains(key(instance)))
					seen.add(instance);
		}
		return seen;
	}

	/**
	 * @return the instances of a master: from DTSTART (or DUE) by its RRULE, less its EXDATEs, with RECURRENCE-ID
	 * 		set and DTSTART, DTEND and DUE moved to the instance
	 */
	private static List<Calendar> instances(Calendar master) throws Exception {
		Component component = component(master);
		String start = text(component, "DTSTART") != null ? text(component, "DTSTART") : text(component, "DUE");
		List<Calendar> instances = new ArrayList<Calendar>();
		if (start == null)
			return instances;
		Set<Instant> exceptions = new HashSet<Instant>();
		for (Property exdate : component.getProperties())
			if (exdate.getName().equals("EXDATE"))
				for (String date : String.valueOf(exdate.getValue()).split(","))
					exceptions.add(CalendarQuery.instant(date));
		ZonedDateTime seed = CalendarQuery.instant(start).atZone(ZoneOffset.UTC);
		for (ZonedDateTime date : new Recur<ZonedDateTime>(text(component, "RRULE")).getDates(seed, seed, seed.plusYears(MAX_YEARS), MAX_INSTANCES)) {
			if (exceptions.contains(date.toInstant()))
				continue;
			Calendar instance = copy(master);
			Component event = component(instance);
			event.getProperties().removeIf(p -> p.getName().matches("RRULE|EXDATE|RECURRENCE-ID"));
			Duration offset = Duration.between(seed, date);
			for (String name : new String[] { "DTSTART", "DTEND", "DUE" })
				if (event.getProperty(name) != null)
					event.setProperty(new Property(name, new Value(CalendarQuery.UTC.format(CalendarQuery.instant(text(event, name)).plus(offset)))));
			event.addProperty(new Property("RECURRENCE-ID", new Value(CalendarQuery.UTC.format(date))));
			instances.add(instance);
		}
		return instances;
	}

	/**
	 * @return the stored master of an instance, or <code>null</code> if it is none
	 */
	private static Calendar master(List<Calendar> calendar, Calendar instance) {
		if (component(instance).getProperty("RECURRENCE-ID") == null)
			return null;
		for (Calendar entry : calendar)
			if (component(entry).getProperty("RRULE") != null
					&& key(entry).equals(text(component(instance), "UID") + "|null|" + text(instance, "METHOD")))
				return entry;
		return null;
	}

	private void modify(Element command, String relcalid, List<Calendar> calendar, String fanOut) throws Exception {
		Component remove = component(parse(value(command, CalendarMethod.REMOVE_CONTENT)));
		Component update = component(parse(value(command, CalendarMethod.UPDATE_CONTENT)));
		Component add = component(parse(value(command, CalendarMethod.ADD_CONTENT)));
		boolean ignoreValue = Boolean.parseBoolean(value(command, CalendarMethod.IGNORE_VALUE));
		boolean removeMissing = Boolean.parseBoolean(value(command, CalendarMethod.REMOVE_MISSING));
		for (Calendar target : select(calendar, parse(value(command, CalendarMethod.CONTENT)))) {
			if (!calendar.contains(target))
				calendar.add(target);
			Component component = component(target);
			for (Property property : remove.getProperties())
				component.getProperties().removeIf(p -> p.getName().equals(property.getName())
						&& (ignoreValue || String.valueOf(p.getValue()).equals(String.valueOf(property.getValue()))));
			for (Component sub : remove.getComponents())
				component.getComponents().removeIf(c -> c.getName().equals(sub.getName()) && (ignoreValue || c.toString().equals(sub.toString())));
			Set<String> names = new HashSet<String>();
			for (Property property : update.getProperties())
				names.add(property.getName());
			component.getProperties().removeIf(p -> names.contains(p.getName()) || removeMissing && !p.getName().matches("UID|RECURRENCE-ID"));
			component.getProperties().addAll(update.getProperties());
			Set<String> subNames = new HashSet<String>();
			for (Component sub : update.getComponents())
				subNames.add(sub.getName());
			component.getComponents().removeIf(c -> subNames.contains(c.getName()) || removeMissing);
			component.getComponents().addAll(update.getComponents());
			component.getProperties().addAll(add.getProperties());
			component.getComponents().addAll(add.getComponents());
			fanOut(relcalid, target, fanOut);
		}
	}

	/**
	 * Removes each target; an instance becomes an EXDATE of its master, which goes when no instance is left;
	 * a VAGENDA removes the whole calendar.
	 */
	private void delete(String relcalid, List<Calendar> calendar, Calendar content) throws Exception {
		for (Calendar target : select(calendar, content)) {
			calendar.remove(target);
			Calendar master = seesInstances(content) ? master(calendar, target) : null;
			if (component(target).getName().equals("VAGENDA")) {
				calendars.remove(relcalid);
			} else if (master != null) {
				component(master).addProperty(new Property("EXDATE", new Value(text(component(target), "RECURRENCE-ID"))));
				if (instances(master).isEmpty())
					calendar.remove(master);
			}
		}
	}

	/**
	 * Copies an event to the calendar of every other party that it names, in place of their copies (the event
	 * and its invite); an attendee who did not hold it yet also gets it as an invite (METHOD:REQUEST).
	 */
	private void fanOut(String relcalid, Calendar entry, String fanOut) throws Exception {
		if (fanOut == null || !component(entry).getName().equals("VEVENT"))
			return;
		for (Property party : component(entry).getProperties()) {
			if (!party.getName().matches("ORGANIZER|ATTENDEE"))
				continue;
			String address = String.valueOf(party.getValue()).replaceFirst("(?i)^mailto:", "");
			if (address.equalsIgnoreCase(relcalid))
				continue;
			List<Calendar> calendar = ownCalendar(address);
			boolean held = false;
			for (int i = 0; i < calendar.size(); i++) {
				if (componentKey(calendar.get(i)).equals(componentKey(entry))) {
					calendar.set(i, entry(calendar.get(i), component(copy(entry))));
					held = true;
				}
			}
			if (!held) {
				calendar.add(copy(entry));
				if (party.getName().equals("ATTENDEE")) {
					Calendar invite = copy(entry);
					invite.setProperty(new Property("METHOD", new Value("REQUEST")));
					calendar.add(invite);
				}
			}
		}
	}

	/**
	 * @return a VFREEBUSY with a FREEBUSY period for each opaque event of the calendar (instances too) that
	 * 		overlaps the DTSTART..DTEND of the requested one
	 */
	private Calendar freeBusy(List<Calendar> calendar, Calendar content) throws Exception {
		Component request = component(content);
		Instant from = CalendarQuery.instant(text(request, "DTSTART")), to = CalendarQuery.instant(text(request, "DTEND"));
		Component freeBusy = new Component("VFREEBUSY");
		freeBusy.getProperties().addAll(request.getProperties());
		for (Calendar entry : seen(calendar, true)) {
			Component event = component(entry);
			if (!event.getName().equals("VEVENT") || entry.getProperty("METHOD") != null || "TRANSPARENT".equals(text(event, "TRANSP"))
					|| event.getProperty("DTSTART") == null || event.getProperty("DTEND") == null)
				continue;
			Instant start = CalendarQuery.instant(text(event, "DTSTART")), end = CalendarQuery.instant(text(event, "DTEND"));
			if (start.isBefore(to) && end.isAfter(from))
				freeBusy.addProperty(new Property("FREEBUSY", new Value(CalendarQuery.UTC.format(start) + "/" + CalendarQuery.UTC.format(end))));
		}
		return entry(content, freeBusy);
	}
}
