/*
 * Checks the Java source text JavaFieldCreator produces through IFieldCreator. A list struct built
 * from beginStruct, its fields and endStruct becomes a nested static class named after the field
 * with "Element" appended, plus a List field of that class; a field's Java type follows the
 * bracketed prefix of its description. Every line ends in CRLF and carries the indent passed in.
 */
package com.telberen.apicreator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaFieldCreatorTest {
    private final IFieldCreator creator = new JavaFieldCreator();

    @Test
    public void listStructGivesElementClassAndListField() {
        // The last argument marks a list: true for records and tags, false for the plain id field.
        String text = creator.beginStruct("data", "records", null, "\t", true)
                + creator.createVariable("records", "recordId", "[long] id", "\t\t", false)
                + creator.createVariable("records", "tags", "tag", "\t\t", true)
                + creator.endStruct("data", "records", null, "\t", true);
        assertEquals("\t/** struct of RecordsElement */\r\n"
                + "\tpublic static class RecordsElement {\r\n"
                + "\t\t/** [long] id */\r\n"
                + "\t\tpublic long recordId;\r\n"
                + "\t\t/** tag */\r\n"
                + "\t\tpublic List<String> tags = new ArrayList<String>();\r\n"
                + "\t};\r\n"
                + "\tpublic List<RecordsElement> records = new ArrayList<RecordsElement>();\r\n", text);
    }

    @Test
    public void fieldTypesFollowTheDescriptionPrefix() {
        assertEquals("/** [int] n */\r\npublic int n;\r\n", creator.createVariable("", "n", "[int] n", "", false));
        assertEquals("/** [bool] b */\r\npublic List<Boolean> b = new ArrayList<Boolean>();\r\n",
                creator.createVariable("", "b", "[bool] b", "", true));
        assertEquals("/** [cstr]abc */\r\npublic final String k = \"abc\";\r\n",
                creator.createVariable("", "k", "[cstr]abc", "", false));
        // The limit of 2 splits off only the first line, keeping the field that follows the
        // struct's closing line: a non-list struct "data" gets a field of class Data.
        assertEquals("public Data data = new Data();\r\n",
                creator.endStruct("", "data", null, "", false).split("\r\n", 2)[1]);
    }
}
