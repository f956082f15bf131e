// Stand-in for the RichString library: this app only constructs a RichString.
package anywheresoftware.b4a.agraham.richstring;

public class RichStringBuilder {
	public static class RichString {
	}
}
