// Stand-in for the MSMaterialDrawer library's icon font drawable: no icon font here, so the icon is a
// solid circle in the given colour.
package com.maximussoft.msmaterialdrawer;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.BA;

public class IconicDrawable {
	private final GradientDrawable drawable = new GradientDrawable();

	public void Initialize(BA ba, String iconName) {
		int size = (int) (24 * ba.context.getResources().getDisplayMetrics().density);
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setSize(size, size);
	}

	public void setColor(int color) {
		drawable.setColor(color);
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
