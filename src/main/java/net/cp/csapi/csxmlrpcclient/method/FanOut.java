package net.cp.csapi.csxmlrpcclient.method;

/**
 * How far the server copies a created or modified event: to every party that it names
 * ({@link #ALL}), or as iTIP scheduling messages ({@link #ITIP}).
 */
public enum FanOut {
	/**
	 * Sent as the constant's name, "ALL" or "ITIP", in the fanout element.
	 */
	ALL,
	ITIP
}
