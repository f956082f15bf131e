// Stand-in for the Basic4Android runtime's BA (no registry serves it): a module's context and its subs,
// written from this app's calls. Events run the module's static subs by reflection.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static String packageName;
	public final Context context;
	public final BA processBA;
	public final String className;
	public android.app.Service service;
	/** Sub name without the leading "_", lower case, to its method. */
	public HashMap<String, Method> htSubs = new HashMap<>();
	private boolean activityPaused = true;
	private Exception lastException;

	public BA(Context context, Object layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.processBA = processBA;
		this.className = className;
		applicationContext = context.getApplicationContext();
		BA.packageName = packageName;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		Method sub = htSubs.get(event.toLowerCase());
		if (sub == null)
			return null;
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Both flags are ignored here: the sub runs even while the activity is paused, and a missing
	 * sub gives null. B4A skips events for a paused activity unless allowDuringPause is set, and
	 * throws for a missing sub when asked to.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		return raiseEvent(sender, event, params);
	}

	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	public void setActivityPaused(boolean paused) {
		activityPaused = paused;
	}

	public boolean isActivityPaused() {
		return activityPaused;
	}

	/** No library of this app registers hooks. */
	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	/** There is no debugger shell here. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String NumberToString(double number) {
		return number == (long) number ? Long.toString((long) number) : Double.toString(number);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	/** A record type's text: its fields and their values. */
	public static String TypeToString(Object record, boolean nested) {
		StringBuilder sb = new StringBuilder("[");
		try {
			for (Field f : record.getClass().getDeclaredFields())
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(record));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return sb.append(']').toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
		return Enum.valueOf(type, name);
	}

	/** A sub that waits (Sleep) keeps its place in state and goes on in resume. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
