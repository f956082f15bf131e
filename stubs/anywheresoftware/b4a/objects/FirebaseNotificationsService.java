// Plain stand-in for the Firebase push service library: this machine has no push service, so nothing
// arrives and Initialize registers nothing.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class FirebaseNotificationsService {
	public static class FirebaseMessageWrapper {
		public void Initialize(BA ba, String eventName) {
		}
	}
}
