/*
 * Drives the app in tests, and can also be run as a start command. launch starts the launcher
 * activity from the icon's intent and then the screen it asked to open. texts walks that screen's
 * view tree and collects every text it shows. McodeTest, PicturesTest and StartTest all start the
 * app through launch.
 */
package valvinix.lechikvisitori.valvinix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn -q test -Dtest=StartApp, outside the default test run): Robolectric plays the
 * phone, starts the app as a tap on its icon does, follows main to the home screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** Starts the launcher activity from the icon's intent, then the screen it opens. */
	public static act_home launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The package's launch intent names main, because main is the activity listed to open from
		// the icon.
		Intent icon = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup runs create, start and resume. main's request to open act_home is only recorded,
		// and the recorded intent is read on the next line.
		main launcher = Robolectric.buildActivity(main.class, icon).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The home screen is built from the intent that main sent, so it receives exactly what
		// main passed to it.
		return Robolectric.buildActivity(act_home.class, next).setup().get();
	}

	/** Every text on the screen, in the order of the views. */
	public static List<String> texts(act_home screen) {
		List<String> texts = new ArrayList<>();
		// Collection starts at the decor view, so the texts of the drawer and of the content both
		// come in.
		collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	/**
	 * Walks the tree depth first, visiting each group's children in index order; empty texts are
	 * kept, and start drops them when printing.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void start() {
		for (String text : texts(launch()))
			if (!text.isEmpty())
				System.out.println(text);
	}
}
