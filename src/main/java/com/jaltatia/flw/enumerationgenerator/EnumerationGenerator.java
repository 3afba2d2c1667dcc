/*
 * Generates the Java source of a type-safe enumeration class from an XML description read with
 * SAX. XMLEnumerationParser receives the parse events and fills shared state on the outer
 * instance: basedir, the class record, the current type record and the list of types. When the
 * class element closes, an EnumerationFileGenerator writes the class-level parts of the source
 * into its buffer. At end of document, writeFile adds the members and the type constants and
 * writes the result to basedir/package-path/ClassName.java.
 */
package com.jaltatia.flw.enumerationgenerator;

import com.jaltatia.flw.util.Arguments;

import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Given an xml file conforming to the enumeration DTD,
 * generate a fully functional java class representing 
 * the enumeration.
 **/
public class EnumerationGenerator {

	/**
	 * SAX handler that keeps no parse state of its own; it writes everything into the outer
	 * generator through the outer reference.
	 */
	private static class XMLEnumerationParser extends DefaultHandler {
		private final EnumerationGenerator outer;

        XMLEnumerationParser(EnumerationGenerator outer){
            this.outer=outer;
        }

		/**
		 * SAX may deliver one text run in several chunks, so text is appended to the writers
		 * rather than assigned. Surrounding whitespace is kept here and trimmed only when the
		 * source is generated.
		 */
		public void characters(
	    char ch[],
	    int start,
	    int length)
		{
		    // text inside the class and type elements becomes
		    // the comments of the generated code; a type's text
		    // inside the class element is the type's alone
		    if( outer.inClass && !outer.inType )
                outer.classInfo.comments.write( ch, start, length );

            // inType is set by each type element and reset when it closes.
            if( outer.inType )
                outer.typeInfo.comments.write( ch, start, length );
		}

		/**
		 * Requires that a class element has already closed, because that is where fileGenerator is
		 * created; writeFile then adds the type constants collected during the whole parse.
		 */
		public void endDocument(){outer.fileGenerator.writeFile(); }

		public void endElement(String namespaceURI, String localName, String qName)
		{
		    if(localName.equalsIgnoreCase( "enumeration" ))
			  ; // do nothing at the moment
            // By this point the class element's attributes and comment text are complete. The
            // generator's constructor uses them at once to emit the header, package, imports,
            // class declaration and fixed methods.
            if(localName.equalsIgnoreCase( "class" )){
                outer.inClass=false;
                outer.fileGenerator=outer.new EnumerationFileGenerator();
		    }

		    // The type record is added only when its element closes, so its comment text is
		    // complete by the time generateTypes reads it.
		    if(localName.equalsIgnoreCase( "type" )){
                outer.inType=false;
                outer.types.add( outer.typeInfo );
		    }
		}

		/** Error. */
		public void error(SAXParseException ex) {
			System.out.println("[Error]"+
					getLocationString(ex)+": "+
					ex.getMessage());
		}

		/** Fatal error. */
		public void fatalError(SAXParseException ex) throws SAXException
		{
			System.out.println("[fatalError]"+
					getLocationString(ex)+": "+
					ex.getMessage());
		}

        /**
         * The validate flag is passed through but not read here.
         */
        private void generateEnumeration(final String parserName, final String uri, final boolean validate){
            try
            {
                // Loads the parser class by name, either from the -p option or the Xerces default,
                // and calls its no-argument constructor reflectively.
                XMLReader parser = (XMLReader)Class.forName(parserName).newInstance();
                try {
                    // Turns off expansion of external general entities. SAXNotRecognizedException
                    // and SAXNotSupportedException both extend SAXException, so either one is
                    // swallowed and the parse goes ahead.
                    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                } catch (SAXException notSupported) {
                    // the chosen parser may not support this feature
                }
                // The handler also serves as error handler, so warning, error and fatalError print
                // a location and the message instead of throwing.
                parser.setContentHandler(this);
                parser.setErrorHandler(this);
                
                long before = System.currentTimeMillis();
                // Parsing runs synchronously; every callback, including the file write in
                // endDocument, happens inside this call, so the printed time covers generation
                // too.
                parser.parse(uri);
                long after = System.currentTimeMillis();
    
                System.out.println();
                System.out.println("Done...");
                System.out.print("Total Time: ");
                System.out.print(after-before);
                System.out.println("(ms)");
                
            }
            catch (SAXParseException spe){
                // This catch must come before the SAXException one, since SAXParseException is its
                // subclass and would otherwise be unreachable.
                spe.printStackTrace(System.err);
            }
            catch (SAXException se){
                // A SAXException that wraps another exception prints the wrapped one, which
                // carries the underlying cause.
                if (se.getException() != null){
                    se.getException().printStackTrace(System.err);
                }
                else{
                    se.printStackTrace(System.err);
                }
            }
            catch (ClassNotFoundException cne){
                System.err.println("Unable to find parser:");
                cne.printStackTrace(System.err);
            }
            catch (IllegalAccessException iae){
                System.err.println("Unable to access parser:");
                iae.printStackTrace(System.err);
            }
            catch (InstantiationException ie){
                System.err.println("Unable to instantiate parser:");
                ie.printStackTrace(System.err);
            }
            catch (java.io.IOException ioe){
                System.err.println("Unable to open uri:");
                ioe.printStackTrace(System.err);    
            }
        }

		private String getLocationString(SAXParseException ex) {
			StringBuffer location = new StringBuffer();

			String systemId = ex.getSystemId();
			if (systemId != null) {
				// Keeps only the part after the last slash; an id without a slash is used whole.
				int index = systemId.lastIndexOf('/');
				if (index != -1)
					systemId = systemId.substring(index + 1);
				location.append(systemId);
			}
			location.append(':');
			location.append(ex.getLineNumber());
			location.append(':');
			location.append(ex.getColumnNumber());

			return location.toString();
		}

		public void startDocument(){
		}

		/**
		 * Matching ignores case, so <Class> and <class> are treated alike. Elements other than
		 * enumeration, class and type are ignored.
		 */
		public void startElement
			(String namespaceURI, String localName, String qName, Attributes attr)
		{
            if( localName.equalsIgnoreCase("enumeration"))
                outer.basedir=attr.getValue( "basedir" );

            if( localName.equalsIgnoreCase("class") ){
                outer.inClass=true;
                // A fresh record per class element, so a second class element replaces the first
                // one's name, package and comments.
                outer.classInfo = outer.new EnumerationClassInfo();
                
                outer.classInfo.className=attr.getValue( "name" );
                outer.classInfo.packageName=attr.getValue( "package" );
                outer.classInfo.accessibility=attr.getValue( "accessibility" );
            }

            if( localName.equalsIgnoreCase("type") ){
                outer.inType=true;
                outer.typeInfo = outer.new EnumerationTypeInfo();
                outer.typeInfo.typeName = attr.getValue( "name" );
                // Integer.decode accepts decimal, hex with 0x, 0X or # and octal with a leading 0:
                // "0x10" gives 16 and "010" gives 8. A missing value attribute makes decode throw
                // NullPointerException, and non-numeric text throws NumberFormatException.
                outer.typeInfo.typeID=Integer.decode( attr.getValue( "value" )).intValue();
		    }
		}

		/** Warning. */
		public void warning(SAXParseException ex) {
			System.out.println("[Warning]"+
					getLocationString(ex)+": "+
					ex.getMessage());
		}
	}

	// attributes
	private static String DEFAULT_PARSER_NAME= "org.apache.xerces.parsers.SAXParser";
	/**
	 * Set when the class element closes and then used by endDocument. The same object's buffer is
	 * what writeFile writes.
	 */
	private EnumerationFileGenerator fileGenerator;
	/**
	 * inClass and inType route character data in characters(); each is set by startElement and
	 * cleared by endElement.
	 */
	private boolean inClass=false;
	private boolean inType=false;
	private String basedir;

	private EnumerationClassInfo classInfo;
	private EnumerationTypeInfo typeInfo;
	/**
	 * Collects every type element in the document in order, across all class elements; it is never
	 * cleared, which is why main makes a new generator per input.
	 */
	private ArrayList types = new ArrayList();

    private class EnumerationClassInfo{
		private String className;
		private String packageName;
		private String accessibility;
		private CharArrayWriter comments = new CharArrayWriter();
    }

	private class EnumerationTypeInfo{
		private String typeName;
		private int typeID;
		private CharArrayWriter comments = new CharArrayWriter();
	}

    /**
     * Builds the generated source in buff in two phases. The constructor writes the class-level
     * parts, and writeFile appends the static members, the constants and the closing brace.
     */
    private class EnumerationFileGenerator{

        // attributes
        private StringBuffer buff = new StringBuffer();

     	/**
     	 * Reads classInfo immediately, so it may only be constructed after the class element's
     	 * attributes and text are in place.
     	 */
     	public EnumerationFileGenerator(){
            generateCommon();
		}

        private void generateClassDefinition(){
            generateCommentBanner( classInfo.className );

            // The class element's text, trimmed, becomes the Javadoc of the generated class; with
            // no text the Javadoc starts with an empty line.
            buff.append( new StringBuffer("/**\n").append(classInfo.comments.toString().trim()).append("\n").toString() );
            buff.append("\n@author EnumerationGenerator, Copyright 2000,2001\n");
            buff.append("@author Jane Doe, JaneDoe@mail.example\n");
            buff.append("@author All rights reserverd.\n");
            buff.append("**/\n");
            buff.append("\n");
            // StringBuffer.append writes "null" for a missing accessibility or name attribute, so
            // those attributes end up verbatim in the declaration.
            buff.append( new StringBuffer().append(classInfo.accessibility ).append(" class ").append(classInfo.className).append(" {\n").toString() );
        }

        private void generateCommentBanner( final String identifier ){
            buff.append("\n");
            buff.append("//***************************************************************\n");
            buff.append( new StringBuffer("//* ").append( identifier ).append("\n").toString() );
            buff.append("//***************************************************************\n");
            buff.append("\n");
        }

        /**
         * Fixes the textual order of the generated file. The constructor and methods placed here
         * refer to hash, typeID and typeName, which generateMembers emits later; Java allows that
         * for fields.
         */
        private void generateCommon(){
            generateHeader();
            generatePackage();
            generateImports();
            generateClassDefinition();
            generateConstructors();
            generateTypeIDMethods();
            generateEnumerationMethods();
	    }

	    private void generateConstructors(){
            generateCommentBanner( "Constructors");

            buff.append( new StringBuffer("  private ").append(classInfo.className).append("(int typeID, String typeName) {\n").toString() );
            buff.append("    this.typeID = typeID;\n");
            buff.append("    this.typeName = typeName;\n");
            // Every constant registers itself in hash by its id. Two types with the same value
            // leave only the later one in hash, so getX returns it and iterator() skips the
            // earlier one.
            buff.append("    hash.put(new Integer(typeID), this);\n");
            buff.append("  }\n");
        }

        private void generateEnumerationMethods(){
            generateCommentBanner( "Enumeration Methods" );

            buff.append("  /** returns an iterator that can be used to iterate through\n");
            buff.append("      this enumeration's range **/\n");
            buff.append("  public static Iterator iterator() {\n");
            // Iterates over a copy of the map, so the caller never walks the shared map directly.
            // Order follows HashMap and is not the declaration order.
            buff.append("    HashMap clone = (HashMap)hash.clone();\n");
            buff.append("    return clone.values().iterator();\n");
            buff.append("  }\n");
        }

	    private void generateHeader(){
			buff.append("/*\n");
			buff.append( new StringBuffer(" * Class: ").append(classInfo.className).append("\n").toString() );
			// Stamps the current time, so regenerating the same input yields a different header.
			buff.append( new StringBuffer(" * Date: ").append( new Date() ).append("\n").toString() );
   			buff.append(" *\n");
    		buff.append(" * This class was generated by the EnumerationGenerator\n");
			buff.append(" * Copyright 2000,2001 Jane Doe, JaneDoe@mail.example.\n");
    		buff.append(" * All rights reserved.\n");
			buff.append(" */\n");
		}

		private void generateImports(){
			generateCommentBanner( "imports" );
			buff.append("import java.util.HashMap;\n");
			buff.append("import java.util.Iterator;\n");
		}

        private void generateMembers(){
            generateCommentBanner( "Members" );
            buff.append("  // Keep a list of EnumerationTypes so that we can\n");
            buff.append("  // Enumerate them, etc.\n");
            // In the generated class, static fields initialise in textual order. hash is emitted
            // by generateSpecific before the constants, so it already exists when each constant's
            // constructor calls hash.put.
            buff.append("  private static HashMap hash = new HashMap();\n");
            buff.append("\n");
            buff.append("  private int typeID;\n");
            buff.append("  private String typeName;\n");
        }

		private void generatePackage(){
			generateCommentBanner( "package" );
			buff.append( new StringBuffer("package ").append(classInfo.packageName ).append(";\n").toString() );
		}

		private void generateSpecific(){
            // Members must come before types for the static initialisation order described in
            // generateMembers.
            generateMembers();
            generateTypes();
            buff.append("}\n");
        }
		private void generateTypes(){
			generateCommentBanner( "Types" );
			buff.append( new StringBuffer("  // This allows the ").append(classInfo.className).append(" to be type-safe, it also\n").toString() );
			buff.append("  // ensures that no outside classes can create a new\n");
			buff.append( new StringBuffer("  // ").append(classInfo.className).append(" (note the private constructor.\n").toString() );

            EnumerationTypeInfo info;
			for(int i=0; i< types.size(); i++){
                info = (EnumerationTypeInfo)types.get( i );
                // The type's trimmed text becomes its Javadoc line.
                buff.append( new StringBuffer("  /** ").append(info.comments.toString().trim()).append(" **/\n").toString() );
                // The trimmed name is used both as the field identifier and as the string returned
                // by getName(). For example, name " RED " with value "0x2" in class Color gives:
                // public static final Color RED = new Color(2, "RED");
                String typeName = info.typeName.trim();
                buff.append( new StringBuffer("  public static final ").append(classInfo.className).append(" ").append(typeName)
                    .append(" = new ").append(classInfo.className).append("(").append(info.typeID)
					.append(", \"").append(typeName).append("\");\n").toString() );
			}
		}

		/**
		 * For a class named Color, the lookup method is called getColor(int).
		 */
		private void generateTypeIDMethods(){
			generateCommentBanner( "typeID Methods" );
			buff.append("  /** returns the enum value as an integer **/\n");
			buff.append("  public int getID() { return typeID; }\n");
			buff.append("\n");
			buff.append("  /** returns the enum value as a name **/\n");
			buff.append("  public String getName() { return typeName; }\n");
			buff.append("\n");
			buff.append("  /** returns the type associated with the given int **/\n");
			buff.append( new StringBuffer("  public static ").append(classInfo.className).append(" get")
            .append(classInfo.className).append("(int id) throws IllegalArgumentException {\n").toString() );
			// An id with no registered constant throws IllegalArgumentException instead of
			// returning null.
			buff.append("    if(hash.containsKey(new Integer(id)))\n");
			buff.append( new StringBuffer("        return (").append(classInfo.className)
                .append(")hash.get(new Integer(id));\n").toString() );
			buff.append("    else\n");
			buff.append("        throw new IllegalArgumentException();\n");
			buff.append("  }\n");
		}

		public String toString(){ return buff.toString(); }

		/**
		 * Must be called once, after parsing, because generateSpecific appends the constants and
		 * the closing brace on each call.
		 */
		public void writeFile(){

            generateSpecific();

            File file;
            FileOutputStream fos;
            DataOutputStream dos;

        	try{

                String fileSeparator = System.getProperty( "file.separator" );
                // Maps the package to a directory under basedir. With basedir "out", package
                // "com.x.enums" and separator "/", this gives "out/com/x/enums", and the file is
                // out/com/x/enums/Color.java.
                String fullpath = new StringBuffer().append(basedir).append(fileSeparator).
                        append(classInfo.packageName.replace( '.', fileSeparator.charAt( 0 )) ).toString();

                file = new File( fullpath );
				// Creates any missing parent directories; an existing directory is left as it is.
				file.mkdirs();

                file = new File( new StringBuffer( fullpath ).append(fileSeparator).append(classInfo.className).append(".java").toString() );

				fos=new FileOutputStream(file);
                dos=new DataOutputStream(fos);
                try{
                    // writeBytes keeps only the low eight bits of each char, so the output has one
                    // byte per character.
                    dos.writeBytes( fileGenerator.toString() );
                    dos.flush();
                }finally{
                    dos.close();
                    fos.close();
                }

			}catch(IOException ioe){
				System.err.println( "Error generating output" );
                ioe.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Each call uses a new handler bound to this instance, so all parsed state ends up on this
	 * generator.
	 */
	private void generateEnumeration(String parserName, String uri, boolean validate){
		XMLEnumerationParser parser = new XMLEnumerationParser(this);
		parser.generateEnumeration(parserName, uri, validate);
	}

	/**
	 * With no arguments, prints usage and exits with status 1. Otherwise each input returned by
	 * Arguments is parsed in turn with the parser name chosen so far.
	 */
	public static void main(String[] argv)
	{
		Arguments argopt = new Arguments();

		argopt.setUsage(new String[] {
	       "usage: java com.jdoe.EnumerationGenerator (options) uri ...",
		   "",
		   "options:",
		   "  -p name  Specify SAX parser by name.",
		   "  -h       This help screen."
	   });

  	// make sure that there are options...
  	if (argv.length == 0)
  	{
	   argopt.printUsage();
	   System.exit(1);
  	}

  	// variables
  	char[] options = { 'p' };
  	String arg;
  	// Declared outside the loop, so a -p given for one input stays in effect for later inputs.
  	String parserName = DEFAULT_PARSER_NAME;
  	boolean validate = false;

  	// parse arguments
  	argopt.parseArgumentTokens( argv, options );
  	while((arg = argopt.getlistFiles()) != null){
		int option;
		while ((option = argopt.getArguments()) != -1)
		{
			switch (option)
			{
			case 'p':
			{
				parserName = argopt.getStringParameter();
				break;
			}
			// These cases print usage and end the process through System.exit, so no break is
			// needed.
			case 'h':
			case '-':
			case '?':
			{
				argopt.printUsage();
				System.exit(1);
			}
			} // switch
		} // while
		// A new generator per input keeps the types list and flags from carrying over between
		// files.
		EnumerationGenerator generator = new EnumerationGenerator();
		generator.generateEnumeration(parserName, arg, validate);
    }// while
  } // main

}
