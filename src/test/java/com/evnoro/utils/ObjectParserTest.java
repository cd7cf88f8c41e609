/*
 * Checks that ObjectParser.parseObj writes each field of an object, including fields inherited
 * from a superclass and Boolean fields, as a Param element named after the field inside an element
 * the caller opens and closes.
 */
package com.evnoro.utils;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ObjectParserTest {

	public static class Person {
		public String name = "zhang";

		public String getName() {
			return name;
		}
	}

	/**
	 * Sender inherits name from Person, so both expected Params appear only if parseObj also walks
	 * the superclass.
	 */
	public static class Sender extends Person {
		public Boolean known = Boolean.TRUE;

		public Boolean getKnown() {
			return known;
		}
	}

	@Test
	public void inheritedAndBooleanFieldsAreWritten() throws Exception {
		StringWriter out = new StringWriter();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out);
		xml.startTag("", "Params");
		ObjectParser.parseObj(new Sender(), xml);
		xml.endTag("", "Params");
		xml.flush();
		assertTrue(out.toString(), out.toString().contains("<Param name=\"known\">true</Param>"));
		assertTrue(out.toString(), out.toString().contains("<Param name=\"name\">zhang</Param>"));
	}
}
