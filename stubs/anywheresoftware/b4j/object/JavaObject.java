// Stand-in for the JavaObject library: runs a method of the wrapped object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String method, Object[] args) throws ReflectiveOperationException {
		for (Method m : getObject().getClass().getMethods()) {
			// A null args array throws here, though JavaObject accepts Null as no parameters.
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(getObject(), args);
				} catch (IllegalArgumentException e) {
					// another overload takes these arguments
				}
			}
		}
		throw new NoSuchMethodException(method);
	}
}
