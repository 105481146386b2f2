// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A date and time, written in UTC: yyyyMMdd'T'HHmmss'Z'.
 */
public class DateTimeValue extends Value {

	public DateTimeValue(Calendar dateTime) {
		super(format(dateTime));
	}

	private static String format(Calendar dateTime) {
		SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormatter.format(dateTime.getTime());
	}
}
