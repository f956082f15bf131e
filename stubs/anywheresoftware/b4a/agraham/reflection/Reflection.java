// Stand-in for the Reflection library: static fields, the current activity and methods on the Target.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetStaticField(String className, String field) throws ReflectiveOperationException {
		return Class.forName(className).getField(field).get(null);
	}

	public Activity GetActivity(BA ba) {
		return (Activity) ba.context;
	}

	/** Type names are class names; "java.lang.int" is the primitive int. */
	public Object RunMethod4(String method, Object[] args, String[] types) throws ReflectiveOperationException {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = types[i].equals("java.lang.int") ? int.class : Class.forName(types[i]);
		return Target.getClass().getMethod(method, classes).invoke(Target, args);
	}
}
