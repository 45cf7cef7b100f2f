package com.telberen.apicreator;

/**
 * Names of the generated classes, as the API beans have them: "records" as a list gives
 * RecordsElement, "data" gives Data.
 */
public class Json2Fields
{
	public static String key2Clsname(String key, boolean isList)
	{
		// The key must be non-empty; an empty key throws StringIndexOutOfBoundsException.
		String clsname = Character.toUpperCase(key.charAt(0)) + key.substring(1);
		return isList ? clsname + "Element" : clsname;
	}
}
