package com.jaltatia.flw.util;

import java.util.LinkedList;

/**
 * Command-line parsing: a token starting with '-' is an option named by its letter, an option
 * listed as taking a parameter takes the next token, and every other token is a file.
 */
public class Arguments {
	private String[] usage = new String[0];
	private LinkedList options = new LinkedList();
	private LinkedList parameters = new LinkedList();
	private LinkedList files = new LinkedList();
	private String parameter;

	public void setUsage(String[] usage) {
		this.usage = usage;
	}

	public void printUsage() {
		for (int i = 0; i < usage.length; i++) {
			System.err.println(usage[i]);
		}
	}

	public void parseArgumentTokens(String[] argv, char[] withParameter) {
		for (int i = 0; i < argv.length; i++) {
			String token = argv[i];
			// A lone "-" counts as a file.
			if (token.startsWith("-") && token.length() > 1) {
				// Only the second char names the option, so "-abc" is option 'a' and the rest is
				// ignored.
				char option = token.charAt(1);
				String value = null;
				for (int j = 0; j < withParameter.length; j++) {
					// An option that takes a parameter but comes last gets a null parameter and is
					// still recorded.
					if (withParameter[j] == option && i + 1 < argv.length) {
						value = argv[++i];
					}
				}
				// Options and parameters are added in pairs so getArguments removes them in step.
				options.add(Integer.valueOf(option));
				parameters.add(value);
			} else {
				files.add(token);
			}
		}
	}

	/**
	 * @return the next option letter, or -1 when none is left
	 */
	public int getArguments() {
		if (options.isEmpty()) return -1;
		// Replaced on every call, and null for an option that has no parameter.
		parameter = (String)parameters.removeFirst();
		return ((Integer)options.removeFirst()).intValue();
	}

	/**
	 * @return the parameter of the option that getArguments returned last
	 */
	public String getStringParameter() {
		return parameter;
	}

	/**
	 * @return the next file, or null when none is left
	 */
	public String getlistFiles() {
		// Files come back in command-line order, each only once.
		return files.isEmpty() ? null : (String)files.removeFirst();
	}
}
