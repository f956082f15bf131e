// Stand-in for the Basic4Android runtime's view wrapper: what every view shares.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ConcreteViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}
}
