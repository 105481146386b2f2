// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import java.util.Iterator;

import net.cp.ical4j.property.Grant;

/**
 * X-CAR: a calendar access right, the GRANTs that it gives.
 */
public class XCar extends Component {

	public XCar() {
		super("X-CAR");
	}

	public void addGrant(Grant grant) {
		addProperty(grant);
	}

	public Iterator<Grant> getAllGrants() {
		return all(getProperties(), Grant.class).iterator();
	}
}
