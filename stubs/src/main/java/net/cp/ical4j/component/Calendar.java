// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import java.util.Iterator;

import net.cp.ical4j.CalendarParserContext;
import net.cp.ical4j.property.ProductIdentifier;
import net.cp.ical4j.property.Version;

/**
 * VCALENDAR: the iCalendar object that holds the other components; <code>toString()</code> is its iCalendar text.
 */
public class Calendar extends Component {

	public Calendar(ProductIdentifier productIdentifier, Version version, CalendarParserContext context) {
		super("VCALENDAR");
		if (productIdentifier != null)
			addProperty(productIdentifier);
		if (version != null)
			addProperty(version);
	}

	public void addVQuery(VQuery vQuery) {
		addComponent(vQuery);
	}

	public void addEvent(VEvent event) {
		addComponent(event);
	}

	public void addToDo(ToDo toDo) {
		addComponent(toDo);
	}

	public void addVAgenda(VAgenda vAgenda) {
		addComponent(vAgenda);
	}

	public void addFreeBusy(FreeBusy freeBusy) {
		addComponent(freeBusy);
	}

	public int getNumberOfEvents() {
		return all(getComponents(), VEvent.class).size();
	}

	public Iterator<VEvent> getAllEvents() {
		return allComponents(VEvent.class);
	}

	public int getNumberOfToDos() {
		return all(getComponents(), ToDo.class).size();
	}

	public Iterator<ToDo> getAllToDos() {
		return allComponents(ToDo.class);
	}

	public Iterator<VAgenda> getAllVAgendas() {
		return allComponents(VAgenda.class);
	}
}
