// Stand-in for the obfuscated commons-io Writer that org.apache.a.a.b builds its line separator with;
// written for this project, it hands on to commons-io's StringBuilderWriter.
package org.apache.a.a.a;

import org.apache.commons.io.output.StringBuilderWriter;

public class a extends StringBuilderWriter {
	public a(byte unused) {
		super(4);
	}
}
