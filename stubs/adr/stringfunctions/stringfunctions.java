// Stand-in for the StringFunctions library.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public String _initialize(BA ba) {
		return "";
	}

	/** The first count characters; all of them when count is larger, none when it is not positive. */
	public String _left(String text, long count) {
		return text.substring(0, (int) Math.max(0, Math.min(count, text.length())));
	}
}
