/*
 * Launch activity that prepares the process and then opens act_home. It builds its own BA, then
 * runs the process globals of mcode and getpicturesoffline once per process. Next it opens the
 * database through mcode._initdatabase, and only then starts act_home. act_home is therefore
 * created after the globals and the database are ready.
 */
package valvinix.lechikvisitori.valvinix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.nio.charset.StandardCharsets;

/** The launcher: sets up the process and the database, then opens the home screen. */
public class main extends android.app.Activity {
	public static BA processBA;
	private static boolean processGlobalsInitialized = false;

	public static Class<?> getObject() {
		return main.class;
	}

	/** Runs every module's process globals, once per process. */
	public static synchronized void initializeProcessGlobals() throws Exception {
		if (processGlobalsInitialized)
			return;
		// The flag is set before the globals run, so a second or nested call returns at once; if
		// one module's globals throw, they are not run again.
		processGlobalsInitialized = true;
		mcode._process_globals();
		getpicturesoffline._process_globals();
	}

	/** The call that the code's hidden strings go through: it decodes nothing and gives the text of the bytes. */
	public static String decodeString(byte[] bytes, int key) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processBA = new BA(this, null, null, "valvinix.lechikvisitori.valvinix", "valvinix.lechikvisitori.valvinix.main");
		try {
			initializeProcessGlobals();
			mcode._initdatabase(processBA);
		} catch (Exception e) {
			// Wrapping the failure makes onCreate throw, so act_home is never started over a
			// database that did not open.
			throw new RuntimeException(e);
		}
		// main's context is an Activity, so the intent goes out without the new-task flag.
		Common.StartActivity(processBA, act_home.getObject());
	}
}
