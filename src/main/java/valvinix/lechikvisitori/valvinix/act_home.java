/*
 * Builds the drawer through mcode._builddrawer when the activity is created. It keeps processBA's
 * paused flag in step with the activity's life, and Common.IsPaused reads that flag. Drawer clicks
 * and download progress arrive as subs that loadHtSubs registered: item 12 passes GetPictures on
 * to getpicturesoffline, and _dwnpic shows each progress count as a short toast.
 */
package valvinix.lechikvisitori.valvinix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The home screen: the drawer of mcode._builddrawer, and the progress of the picture download. */
public class act_home extends android.app.Activity {
	public static BA processBA;

	public static Class<?> getObject() {
		return act_home.class;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processBA = new BA(this, null, null, "valvinix.lechikvisitori.valvinix", "valvinix.lechikvisitori.valvinix.act_home");
		// This must run before anything raises an event on processBA: with htSubs still empty,
		// raiseEvent finds no sub and the click or progress call does nothing.
		processBA.loadHtSubs(this.getClass());
		try {
			mcode._builddrawer(processBA);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		processBA.setActivityPaused(false);
	}

	@Override
	protected void onPause() {
		processBA.setActivityPaused(true);
		super.onPause();
	}

	// The drawer's event name is "", so its item clicks come to _ItemClick.
	public static String __itemclick(int _position, int _identifier) throws Exception {
		// 12 is "update pictures": the products' pictures are downloaded for offline use
		if (_identifier == 12) {
			// getpicturesoffline is a service, so a call made while it is not running is queued in
			// Common and the service is started; the call runs once the service reports that it
			// has started.
			Common.CallSubDelayed(processBA, getpicturesoffline.getObject(), "GetPictures");
		}
		return "";
	}

	public static String _dwnpic(int _total, int _count) throws Exception {
		// For a count of 2 out of a total of 2, the toast reads "دریافت تصاویر: 2 از 2".
		Common.ToastMessageShow(BA.ObjectToCharSequence("دریافت تصاویر: " + BA.NumberToString(_count) + " از " + BA.NumberToString(_total)), Common.False);
		return "";
	}
}
