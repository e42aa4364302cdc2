/*
 * Holds the platform path separator and a line-ending string captured from PrintWriter.println,
 * plus helpers that close a stream quietly and write text as bytes.
 */
package org.apache.a.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.a.a.a.a;

public final class b {
	public static final char a = File.separatorChar;
	public static final String b;
	static {
		a out = new a((byte) 0);
		PrintWriter pw = new PrintWriter(out);
		pw.println();
		b = out.toString();
		pw.close();
	}

	public static void a(OutputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException ignored) {

		}
	}

	public static void a(String data, OutputStream output, String encoding)
			throws IOException {
		if (data != null) {
			if (encoding == null) {
				// Null data writes nothing; a null encoding uses the platform default charset of
				// String.getBytes().
				if (data != null) {
					output.write(data.getBytes());
				}
			} else
				output.write(data.getBytes(encoding));
		}
	}
}
