/*
 * A checked exception with the four standard constructors, so a cause can be wrapped with or
 * without a message.
 */
package net.cp.csapi.util;

public class CsApiException extends Exception
{
	public CsApiException()
	{
	}

	public CsApiException(String message)
	{
		super(message);
	}

	public CsApiException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CsApiException(Throwable cause)
	{
		super(cause);
	}

}
