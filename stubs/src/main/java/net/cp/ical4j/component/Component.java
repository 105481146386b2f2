// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.cp.ical4j.property.Property;

/**
 * A component: a name, its properties and its sub-components, written BEGIN:NAME ... END:NAME.
 */
public class Component {

	private final String name;
	private final List<Property> properties = new ArrayList<Property>();
	private final List<Component> components = new ArrayList<Component>();

	public Component(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public List<Component> getComponents() {
		return components;
	}

	/**
	 * @return the first property of that name, or <code>null</code>
	 */
	public Property getProperty(String name) {
		for (Property property : properties)
			if (property.getName().equals(name))
				return property;
		return null;
	}

	/**
	 * Sets a property, in place of all others of the same name.
	 */
	public void setProperty(Property property) {
		properties.removeIf(p -> p.getName().equals(property.getName()));
		properties.add(property);
	}

	public void addProperty(Property property) {
		properties.add(property);
	}

	public void addComponent(Component component) {
		components.add(component);
	}

	protected static <T> List<T> all(List<?> list, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object o : list)
			if (type.isInstance(o))
				result.add(type.cast(o));
		return result;
	}

	protected <T> Iterator<T> allComponents(Class<T> type) {
		return all(components, type).iterator();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("BEGIN:").append(name).append("\r\n");
		for (Property property : properties)
			text.append(property).append("\r\n");
		for (Component component : components)
			text.append(component);
		return text.append("END:").append(name).append("\r\n").toString();
	}
}
