/*
 * Writes an enumeration description into a temporary directory, runs EnumerationGenerator on it,
 * and checks the generated source for the package line and one constant per type. The basedir
 * attribute sends the output into that same directory, where the class lands under com/example by
 * its package. The test then removes every file and directory it made.
 */
package com.jaltatia.flw.enumerationgenerator.test;

import com.jaltatia.flw.enumerationgenerator.EnumerationGenerator;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class EnumerationGeneratorTest extends TestCase {

	public EnumerationGeneratorTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new EnumerationGeneratorTest("testGenerate"));
		return suite;
	}

	public void testGenerate() throws Exception {
		File dir = Files.createTempDirectory("enumeration").toFile();
		File xml = new File(dir, "color.xml");
		FileWriter writer = new FileWriter(xml);
		// The three values are written in decimal, hex and leading-zero form; the asserts expect
		// 1, 16 and 8, so 0x10 must be read as hexadecimal and 010 as octal.
		writer.write("<enumeration basedir=\"" + dir.getPath() + "\">\n"
				+ "  <class name=\"Color\" package=\"com.example\" accessibility=\"public\">The colours.</class>\n"
				+ "  <type name=\"RED\" value=\"1\">Warm.</type>\n"
				+ "  <type name=\"BLUE\" value=\"0x10\">Cold.</type>\n"
				+ "  <type name=\"GREEN\" value=\"010\">Calm.</type>\n"
				+ "</enumeration>\n");
		writer.close();

		EnumerationGenerator.main(new String[] { xml.getPath() });

		File generated = new File(dir, "com/example/Color.java");
		// ISO-8859-1 maps every byte to one char, so the indexOf checks see the file's bytes
		// unchanged.
		String source = new String(Files.readAllBytes(generated.toPath()), "ISO-8859-1");
		Assert.assertTrue(source, source.indexOf("\npackage com.example;\n") != -1);
		Assert.assertTrue(source, source.indexOf("public static final Color RED = new Color(1, \"RED\");") != -1);
		Assert.assertTrue(source, source.indexOf("public static final Color BLUE = new Color(16, \"BLUE\");") != -1);
		Assert.assertTrue(source, source.indexOf("public static final Color GREEN = new Color(8, \"GREEN\");") != -1);

		// Deleted innermost first, because File.delete removes a directory only when it is empty:
		// Color.java, example, com, the XML file, then the temporary directory.
		generated.delete();
		generated.getParentFile().delete();
		generated.getParentFile().getParentFile().delete();
		xml.delete();
		dir.delete();
	}
}
