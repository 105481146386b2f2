// Stand-in for the maker's iCalendar library net.cp.ical4j, which can't be had here (see README.md).
package net.cp.ical4j;

/**
 * How iCalendar text is written and read. The flags that only relax checks are kept; this stand-in makes no such checks.
 */
public class CalendarParserContext {

	private boolean booleanValueWrittenAsOneAndZero;
	private String factoryListFileName;
	private boolean descriptionInAlarmNotRequired, carriageReturnAllowed, escapedDoubleQuoteAllowed,
			productIdentifierNotRequired, versionNotRequired, tabAllowed, utf8TextAllowed, strict = true,
			utcDateNotRequired, actionInAlarmNotRequired, triggerInAlarmNotRequired;

	public boolean isBooleanValueWrittenAsOneAndZero() {
		return booleanValueWrittenAsOneAndZero;
	}

	public void setBooleanValueWrittenAsOneAndZero(boolean booleanValueWrittenAsOneAndZero) {
		this.booleanValueWrittenAsOneAndZero = booleanValueWrittenAsOneAndZero;
	}

	/**
	 * @return the class path resource that names the class the parser builds for each component, property and parameter
	 */
	public String getFactoryListFileName() {
		return factoryListFileName;
	}

	public void setFactoryListFileName(String factoryListFileName) {
		this.factoryListFileName = factoryListFileName;
	}

	public void setDescriptionInAlarmNotRequired(boolean value) { descriptionInAlarmNotRequired = value; }
	public void setCarriageReturnAllowed(boolean value) { carriageReturnAllowed = value; }
	public void setEscapedDoubleQuoteAllowed(boolean value) { escapedDoubleQuoteAllowed = value; }
	public void setProductIdentifierNotRequired(boolean value) { productIdentifierNotRequired = value; }
	public void setVersionNotRequired(boolean value) { versionNotRequired = value; }
	public void setTabAllowed(boolean value) { tabAllowed = value; }
	public void setUtf8TextAllowed(boolean value) { utf8TextAllowed = value; }
	public void setStrict(boolean value) { strict = value; }
	public void setUtcDateNotRequired(boolean value) { utcDateNotRequired = value; }
	public void setActionInAlarmNotRequired(boolean value) { actionInAlarmNotRequired = value; }
	public void setTriggerInAlarmNotRequired(boolean value) { triggerInAlarmNotRequired = value; }
}
