// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import net.cp.ical4j.value.IntegerValue;

/**
 * PRIORITY: the priority of a todo, 1 the highest and 9 the lowest.
 */
public class Priority extends Property {

	public static final int TODO_HIGH = 1, TODO_NORMAL = 5, TODO_LOW = 9;

	public Priority(int priority) {
		super("PRIORITY", new IntegerValue(priority));
	}
}
