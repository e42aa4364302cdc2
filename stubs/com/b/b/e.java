// Stand-in for the obfuscated image options of the com.b image loader, written for this project:
// a = keep in memory cache, b = keep in file cache, i = corner radius in pixels.
package com.b.b;

public class e {
	public boolean a = true;
	public boolean b = true;
	public int i;
}
