// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Action;
import net.cp.ical4j.property.Attendee;
import net.cp.ical4j.property.Description;
import net.cp.ical4j.property.Summary;
import net.cp.ical4j.property.Trigger;

/**
 * VALARM: an alarm of an event or a todo.
 */
public class Alarm extends Component {

	private Alarm() {
		super("VALARM");
	}

	/**
	 * @return an alarm that sends an e-mail to the attendees
	 */
	public static Alarm getEmailInstance(Action action, Description description, Trigger trigger, Summary summary, Attendee[] attendees) {
		Alarm alarm = new Alarm();
		alarm.addProperty(action);
		alarm.addProperty(description);
		alarm.addProperty(trigger);
		alarm.addProperty(summary);
		for (Attendee attendee : attendees)
			alarm.addProperty(attendee);
		return alarm;
	}
}
