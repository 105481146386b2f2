// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import net.cp.ical4j.property.Expand;
import net.cp.ical4j.property.Query;

/**
 * VQUERY: the query of a search, modify or delete command.
 */
public class VQuery extends Component {

	public VQuery() {
		super("VQUERY");
	}

	public void addQuery(Query query) {
		addProperty(query);
	}

	public void setExpand(Expand expand) {
		setProperty(expand);
	}
}
