package net.cp.csapi.csxmlrpcclient.method;

import net.cp.csapi.csxmlrpcclient.Client;

/**
 * Modifies the components that the VQUERY of its content selects: first what the remove content names
 * is removed, then what the update content names is replaced, then the add content is added.
 */
public class ModifyMethod extends CalendarMethod {

	/**
	 * The boolean flags, once set, are always sent, false as "false"; only the string setters can
	 * clear an element.
	 */
	public ModifyMethod(Client client) {
		super(client, "modify");
	}

	public void setFanout(FanOut fanOut) {
		set(FANOUT, fanOut);
	}

	/**
	 * Each content setter given null drops that part, so a modify may carry only some of the
	 * three.
	 */
	public void setAddContent(String addContent) {
		set(ADD_CONTENT, addContent);
	}

	public void setUpdateContent(String updateContent) {
		set(UPDATE_CONTENT, updateContent);
	}

	public void setRemoveContent(String removeContent) {
		set(REMOVE_CONTENT, removeContent);
	}

	/**
	 * @param removeMissing if <code>true</code>, properties that the update content does not name are removed
	 */
	public void setRemoveMissing(boolean removeMissing) {
		set(REMOVE_MISSING, removeMissing);
	}

	/**
	 * @param ignoreValue if <code>true</code>, the remove content removes properties by name whatever their value
	 */
	public void setIgnoreValue(boolean ignoreValue) {
		set(IGNORE_VALUE, ignoreValue);
	}
}
