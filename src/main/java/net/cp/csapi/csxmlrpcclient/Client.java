package net.cp.csapi.csxmlrpcclient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * A connection to the XML-RPC API of a calendar server. Every command is sent as an xml string,
 * the one argument of the XML-RPC call {@value #XML_RPC_METHOD}.
 */
public class Client {

	/**
	 * The XML-RPC method that executes a command on the calendar server.
	 */
	public static final String XML_RPC_METHOD = "csapi.execute";

	/**
	 * One XmlRpcClient per Client; its configuration is set once, by the constructor.
	 */
	private final XmlRpcClient xmlRpcClient = new XmlRpcClient();

	/**
	 * @param connectInfo
	 * 		the server, user and password, the last two sent as basic authentication over https
	 * @throws MalformedURLException
	 * 		if no url can be made of the server's host name
	 */
	public Client(ConnectInfo connectInfo) throws MalformedURLException {
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		config.setServerURL(new URL("https://" + connectInfo.getCalendarServerHostname() + "/RPC2"));
		config.setBasicUserName(connectInfo.getUsername());
		config.setBasicPassword(connectInfo.getPassword());
		xmlRpcClient.setConfig(config);
	}

	/**
	 * Sends a command to the calendar server.
	 * @param command
	 * 		the command as an xml string
	 * @return
	 * 		the server's response
	 * @throws XmlRpcException
	 * 		if the server reports an error
	 * @throws IOException
	 * 		if the server cannot be reached
	 */
	public Response execute(String command) throws XmlRpcException, IOException {
		try {
			// A server answer that is not a struct fails here with ClassCastException, not
			// XmlRpcException.
			return new Response((Map<?, ?>) xmlRpcClient.execute(XML_RPC_METHOD, new Object[] { command }));
		} catch (XmlRpcException e) {
			// The library wraps transport failures; rethrowing the cause keeps an unreachable
			// server apart from a server error, as the throws clauses describe.
			if (e.getCause() instanceof IOException)
				throw (IOException) e.getCause();
			throw e;
		}
	}
}
