// Stand-in for the Basic4Android runtime's Panel: a view group that places its views absolutely.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class PanelWrapper extends ConcreteViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		// eventName is ignored: no Touch event, unlike B4A's Panel.
		setObject(new FrameLayout(ba.context));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = left;
		params.topMargin = top;
		getObject().addView(view, params);
	}
}
