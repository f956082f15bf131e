// Stand-in for the Basic4Android runtime's ServiceHelper: a service's start and its automatic foreground
// mode. This app has no starter service, so nothing waits for one.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		public static boolean startFromServiceCreate(BA ba, boolean waitForStarter) {
			return true;
		}

		/** Handles the start at once; then the calls that waited for this service run. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			Common.serviceStarted(ba);
			return true;
		}

		public static void addWaitForLayout(Runnable runnable) {
			runnable.run();
		}

		public static void removeWaitForLayout() {
		}

		/** The intent that a receiver handed on travels as the b4a_internal_intent extra. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent", Intent.class);
			return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
		}
	}
}
