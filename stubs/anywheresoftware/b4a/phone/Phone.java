// Stand-in for the Basic4Android Phone library: this app only constructs these objects.
package anywheresoftware.b4a.phone;

public class Phone {
	public static class PhoneId {
	}

	public static class PhoneWakeState {
	}
}
