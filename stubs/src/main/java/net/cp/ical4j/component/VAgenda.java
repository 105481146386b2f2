// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import java.util.Iterator;

import net.cp.ical4j.property.Description;
import net.cp.ical4j.property.Owner;
import net.cp.ical4j.property.Relcalid;
import net.cp.ical4j.property.Summary;
import net.cp.ical4j.property.TimeZoneId;
import net.cp.ical4j.property.XProperty;

/**
 * VAGENDA: a calendar's own properties, and in its XCARs who may access it.
 */
public class VAgenda extends Component {

	public VAgenda() {
		super("VAGENDA");
	}

	public void setSummary(Summary summary) {
		setProperty(summary);
	}

	public void setOwner(Owner owner) {
		setProperty(owner);
	}

	public void setRelcalid(Relcalid relcalid) {
		setProperty(relcalid);
	}

	public void setDescription(Description description) {
		setProperty(description);
	}

	public void setTimeZoneId(TimeZoneId timeZoneId) {
		setProperty(timeZoneId);
	}

	public void addXProperty(XProperty xProperty) {
		addProperty(xProperty);
	}

	public Iterator<XProperty> getAllXProperties() {
		return all(getProperties(), XProperty.class).iterator();
	}

	public void addXCar(XCar xCar) {
		addComponent(xCar);
	}

	public Iterator<XCar> getAllXCars() {
		return allComponents(XCar.class);
	}

	public void removeAllXCars() {
		getComponents().removeIf(c -> c instanceof XCar);
	}
}
