// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Attachment;
import net.cp.ical4j.property.DateTimeDue;
import net.cp.ical4j.property.Priority;
import net.cp.ical4j.property.Status;

/**
 * VTODO: a todo.
 */
public class ToDo extends EventToDoComponentSupport {

	public ToDo() {
		super("VTODO");
	}

	public void setStatus(Status status) {
		setProperty(status);
	}

	public DateTimeDue getDateTimeDue() {
		return (DateTimeDue) getProperty("DUE");
	}

	public void setDateTimeDue(DateTimeDue dateTimeDue) {
		setProperty(dateTimeDue);
	}

	public void setPriority(Priority priority) {
		setProperty(priority);
	}

	public void addAttachment(Attachment attachment) {
		addProperty(attachment);
	}
}
