package com.telberen.apicreator;

import org.json.JSONObject;

/**
 * Emits the source text of one field or nested struct of a generated API class.
 */
public interface IFieldCreator
{
	String createVariable(String parentKey, String varName, String desc, String tabSpace, boolean isList);

	String beginStruct(String parentKey, String key, JSONObject json, String tabSpace, boolean isList);

	String endStruct(String parentKey, String key, JSONObject json, String tabSpace, boolean isList);

	/**
	 * The generated class's name for key; Json2Fields.key2Clsname gives the API beans' scheme.
	 */
	String getClsname(String parentKey, String key, boolean isList);
}
