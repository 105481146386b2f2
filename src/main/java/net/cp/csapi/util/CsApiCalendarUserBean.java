package net.cp.csapi.util;

/**
 * A calendar user (an organizer or an attendee) as the callers of {@link CsApiFunctions} describe it.
 */
public class CsApiCalendarUserBean
{
	/**
	 * Both start null; the setters take any value, null included.
	 */
	private String mailto;
	private String cn;

	/**
	 * @return the e-mail address of the user, without the mailto scheme
	 */
	public String getMailto()
	{
		return mailto;
	}

	public void setMailto(String mailto)
	{
		this.mailto = mailto;
	}

	/**
	 * @return the common name of the user
	 */
	public String getCn()
	{
		return cn;
	}

	public void setCn(String cn)
	{
		this.cn = cn;
	}
}
