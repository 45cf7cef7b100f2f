/*
 * Emits Java source text for the fields and nested classes of a generated bean, with each line
 * prefixed by tabSpace and ended with CRLF. createVariable picks a field type from a bracketed
 * prefix in desc. beginStruct opens a public static class, and endStruct closes it and declares a
 * field of that class, or a List of it, named by key.
 */
package com.telberen.apicreator;

import org.json.JSONObject;

public class JavaFieldCreator implements IFieldCreator
{
	@Override
	public String createVariable(String parentKey, String varName, String desc, String tabSpace, boolean isList) 
	{
		// The type defaults to String; e.g. desc "[long] id" gives long, or List<Long> when
		// isList.
		String varType = "String";
		String boxType = "String";
		if(desc.startsWith("[int]"))
		{
		    varType = "int";
		    boxType = "Integer";
		}
		else if(desc.startsWith("[long]"))
        {
            varType = "long";
            boxType = "Long";
        }
		else if(desc.startsWith("[bool]"))
		{
		    varType = "boolean";
		    boxType = "Boolean";
		}
		else if(desc.startsWith("[double]"))
        {
            varType = "double";
            boxType = "Double";
        }
		
		String ret = tabSpace + "/** " + desc + " */\r\n";
		if(isList)
		{
			ret += tabSpace + "public List<" + boxType + "> " + varName + " = new ArrayList<"+boxType+">();\r\n";
		}
		else if(desc.startsWith("[cstr]"))
		{
		    // substring(6) drops the six-character "[cstr]" prefix, so "[cstr]abc" with varName x
		    // yields public final String x = "abc".
		    String str = desc.substring(6);
		    ret += tabSpace + "public final " + varType + " " + varName + " = \""+ str +"\";\r\n";
		}
		else
		{
			ret += tabSpace + "public " + varType + " " + varName + ";\r\n";
		}
		return ret;
	}

	@Override
	public String beginStruct(String parentKey, String key, JSONObject json, String tabSpace, boolean isList) {
		String clsname = getClsname(parentKey, key, isList);
		
		String ret = "";
		if(isList)
		{
			ret += tabSpace + "/** struct of " + clsname + " */\r\n";
			ret += tabSpace + "public static class " + clsname + " {\r\n";
		}
		else
		{
			ret += tabSpace + "/** struct of " + clsname + " */\r\n";
			ret += tabSpace + "public static class " + clsname + " {\r\n";
		}
		return ret;
	}
	
	@Override
	public String endStruct(String parentKey, String key, JSONObject json, String tabSpace, boolean isList) {
		String clsname = getClsname(parentKey, key, isList);
		String ret = "";
		if(isList)
		{
			// The class is closed before its field is declared, so the field sits in the enclosing
			// class.
			ret += tabSpace + "};\r\n";
			ret += tabSpace + "public List<" + clsname + "> " + key + " = new ArrayList<"+clsname+">();\r\n";
		}
		else
		{
			ret += tabSpace + "};\r\n";
			ret += tabSpace + "public " + clsname + " " + key + " = new "+clsname+"();\r\n";
		}
		return ret;
	}

	@Override
	public String getClsname(String parentKey, String key, boolean isList) {
		String clsname = Json2Fields.key2Clsname(key, isList);
		return clsname;
	}

}
