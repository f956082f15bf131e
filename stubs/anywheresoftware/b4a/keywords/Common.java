// Stand-in for the Basic4Android runtime's keywords (Common), written from this app's calls; the work is
// handed on to Android. A component is a module's class; its static processBA leads to its subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Common {
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
	/** Calls for services that were not running yet, by class name, run once the service has started. */
	private static final HashMap<String, ArrayList<Runnable>> waitingCalls = new HashMap<>();

	public static void LogImpl(String id, String text, int color) {
		BA.LogInfo(text);
	}

	private static BA processBA(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = processBA(component);
		return target != null && target.htSubs.containsKey(sub.toLowerCase());
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = processBA(component);
		return target == null || target.isActivityPaused();
	}

	public static void StartActivity(BA ba, Object component) {
		Intent intent = new Intent(ba.context, (Class<?>) component);
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		callSubDelayed(ba, component, sub, argument);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
		callSubDelayed(ba, component, sub, argument1, argument2);
	}

	/** A running module gets the call on the main thread; a service that is not running is started first. */
	private static void callSubDelayed(BA ba, Object component, String sub, Object... arguments) {
		Class<?> module = (Class<?>) component;
		Runnable call = () -> processBA(module).raiseEvent(null, sub, arguments);
		BA target = processBA(module);
		if (Service.class.isAssignableFrom(module) && (target == null || target.service == null)) {
			synchronized (waitingCalls) {
				waitingCalls.computeIfAbsent(module.getName(), k -> new ArrayList<>()).add(call);
			}
			ba.context.startService(new Intent(ba.context, module));
		} else if (target != null) {
			new Handler(Looper.getMainLooper()).post(call);
		}
	}

	/** Called once a service has handled its start: the calls that waited for it run. */
	public static void serviceStarted(BA ba) {
		ArrayList<Runnable> calls;
		synchronized (waitingCalls) {
			calls = waitingCalls.remove(ba.className);
		}
		if (calls != null)
			for (Runnable call : calls)
				new Handler(Looper.getMainLooper()).post(call);
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	/** No file can carry an empty name: that gives an uninitialized bitmap. */
	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
		if (fileName.length() == 0)
			return bitmap;
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			return AbsObjectWrapper.ConvertToWrapper(bitmap, BitmapFactory.decodeStream(in));
		}
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.context.getResources().getDisplayMetrics().widthPixels);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.context.getResources().getDisplayMetrics().heightPixels);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** The sub goes on, on the main thread, after the given milliseconds. */
	public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			try {
				sub.resume(ba, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, milliseconds);
	}
}
