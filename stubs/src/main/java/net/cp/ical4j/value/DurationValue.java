// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.value;

/**
 * A duration, such as -PT15M.
 */
public class DurationValue extends Value {

	public DurationValue(boolean positive, int weeks, int days, int hours, int minutes, int seconds) {
		super(format(positive, weeks, days, hours, minutes, seconds));
	}

	private static String format(boolean positive, int weeks, int days, int hours, int minutes, int seconds) {
		StringBuilder text = new StringBuilder(positive ? "P" : "-P");
		if (weeks > 0) text.append(weeks).append('W');
		if (days > 0) text.append(days).append('D');
		if (hours > 0 || minutes > 0 || seconds > 0 || text.length() < 3) text.append('T');
		if (hours > 0) text.append(hours).append('H');
		if (minutes > 0) text.append(minutes).append('M');
		if (seconds > 0 || text.charAt(text.length() - 1) == 'T') text.append(seconds).append('S');
		return text.toString();
	}
}
