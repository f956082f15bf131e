// Stand-in for the Basic4Android runtime's Typeface keyword: fonts from the assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final int STYLE_BOLD = Typeface.BOLD;

	/** The host resolves a font with an empty (hidden) name to its default font. */
	public static Typeface LoadFromAssets(String fileName) {
		return fileName.length() == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
	}

	public static Typeface CreateNew(Typeface typeface, int style) {
		return Typeface.create(typeface, style);
	}
}
