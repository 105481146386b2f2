// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.cp.ical4j.parameter.Parameter;
import net.cp.ical4j.parameter.XParameter;
import net.cp.ical4j.value.TextValue;

/**
 * GRANT: who is granted access to a calendar ("*" or a calendar user); its RIGHTREF parameter names the right.
 */
public class Grant extends Property {

	public Grant(TextValue grantee) {
		super("GRANT", grantee);
	}

	public Grant(Property parsed) {
		super(parsed);
	}

	public void addXParameter(XParameter parameter) {
		getParameters().add(parameter);
	}

	public Iterator<XParameter> getAllXParameters() {
		List<XParameter> xParameters = new ArrayList<XParameter>();
		for (Parameter parameter : getParameters())
			if (parameter instanceof XParameter)
				xParameters.add((XParameter) parameter);
		return xParameters.iterator();
	}

	@Override
	public TextValue getValue() {
		return (TextValue) super.getValue();
	}
}
