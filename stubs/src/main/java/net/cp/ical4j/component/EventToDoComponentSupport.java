// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Description;
import net.cp.ical4j.property.ExceptionDateTimes;
import net.cp.ical4j.property.RecurrenceRule;
import net.cp.ical4j.property.Summary;
import net.cp.ical4j.property.UniqueIdentifier;

/**
 * What events and todos have in common.
 */
public abstract class EventToDoComponentSupport extends Component {

	protected EventToDoComponentSupport(String name) {
		super(name);
	}

	public void addAlarm(Alarm alarm) {
		addComponent(alarm);
	}

	public void setSummary(Summary summary) {
		setProperty(summary);
	}

	public void setDescription(Description description) {
		setProperty(description);
	}

	public UniqueIdentifier getUniqueIdentifier() {
		return (UniqueIdentifier) getProperty("UID");
	}

	public void setUniqueIdentifier(UniqueIdentifier uniqueIdentifier) {
		setProperty(uniqueIdentifier);
	}

	public void addRecurrenceRule(RecurrenceRule recurrenceRule) {
		addProperty(recurrenceRule);
	}

	public void addExceptionDateTimes(ExceptionDateTimes exceptionDateTimes) {
		addProperty(exceptionDateTimes);
	}
}
