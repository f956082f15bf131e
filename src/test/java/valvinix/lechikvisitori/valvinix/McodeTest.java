/*
 * Robolectric tests of mcode's helpers, each run against a freshly launched app. Before every
 * test, StartApp.launch runs main and act_home, so the database is open and act_home.processBA is
 * set. The tests read real Android objects to check the results: animation matrices, view
 * rotation, files, ICU calendars, JSON, and the state of a resumable sub.
 */
package valvinix.lechikvisitori.valvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class McodeTest {
	private act_home home;
	private BA ba;

	@Before
	public void start() {
		// launch runs main and then act_home, so mcode.database is open before a test starts, and
		// ba is the home screen's BA.
		home = StartApp.launch();
		ba = act_home.processBA;
	}

	/** The view's scale and the x offset that scaling around the centre of a 100 px wide view gives, at a time. */
	private static float[] scaleAt(Animation animation, long time) {
		Transformation transformation = new Transformation();
		// An animation whose start time is not set fixes it at the first time passed in, so the
		// first call marks the start and later times count from it.
		animation.getTransformation(time, transformation);
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		return new float[] {values[Matrix.MSCALE_X], values[Matrix.MTRANS_X]};
	}

	@Test
	public void hideAndShowScaleTheViewAroundItsCentreIn300Ms() throws Exception {
		View view = new View(home);
		mcode._hideview(ba, view);
		Animation hide = view.getAnimation();
		assertEquals(300, hide.getDuration());
		// The sizes resolve the pivot, which sits at x 50 for a 100 px width. Scaling by s around
		// it shifts x by 50 - 50s, so a scale of 0 gives an offset of 50.
		hide.initialize(100, 40, 100, 40);
		// The first call, at 1000, starts the animation at full size, and 1300 is 300 ms later,
		// its end, at scale 0.
		assertEquals(1f, scaleAt(hide, 1000)[0], 0.001);
		assertEquals(0f, scaleAt(hide, 1300)[0], 0.001);
		assertEquals(50f, scaleAt(hide, 1300)[1], 0.001);

		// _showview sets a new animation on the view, and that animation starts from its own first
		// call, so 1000 is again its start.
		mcode._showview(ba, view);
		Animation show = view.getAnimation();
		show.initialize(100, 40, 100, 40);
		assertEquals(0f, scaleAt(show, 1000)[0], 0.001);
		assertEquals(1f, scaleAt(show, 1300)[0], 0.001);
	}

	@Test
	public void setRotationTurnsTheView() throws Exception {
		View view = new View(home);
		// _setrotation takes a view wrapper, so the plain view is wrapped first; the angle is read
		// back in degrees.
		mcode._setrotation(ba, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper<View>(), view), 45f);
		assertEquals(45f, view.getRotation(), 0);
	}

	@Test
	public void readFileBase64GivesTheBytesAndDeletesTheFile() throws Exception {
		Path file = Path.of(File.getDirInternal(), "sign.png");
		// The bytes include a zero and values above 127, so the base64 has to come from the raw
		// bytes and not from text.
		byte[] data = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 250};
		Files.write(file, data);
		assertEquals(Base64.getEncoder().encodeToString(data), mcode._readfilebase64(ba, File.getDirInternal(), "sign.png"));
		// Reading deletes the file, and a second read of the missing file gives "None".
		assertFalse(Files.exists(file));
		assertEquals("None", mcode._readfilebase64(ba, File.getDirInternal(), "sign.png"));
	}

	@Test
	public void dateCodesAreTodayInThePersianCalendar() throws Exception {
		Calendar today = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
		today.setTimeInMillis(System.currentTimeMillis());
		// ICU months count from zero, hence the + 1. A code is a four-digit year followed by a
		// two-digit month and a two-digit day, eight digits in all.
		String month = String.format("%04d%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
		assertEquals(month + String.format("%02d", today.get(Calendar.DAY_OF_MONTH)), mcode._getdatecode(ba));
		assertEquals(month + "01", mcode._getmonthstartcode(ba));
		// A year beginning with 14 shows that the Persian calendar was used, not the Gregorian
		// one.
		assertTrue(month.startsWith("14"));
	}

	@Test
	public void cursorToJsonGivesOneObjectPerRow() throws Exception {
		// Every value comes out as a JSON string and a null column as "0", with one object per row
		// and columns named by their aliases.
		assertEquals("[{\"Code\":\"1\",\"Name\":\"0\"},{\"Code\":\"2\",\"Name\":\"Tea\"}]",
				mcode._cursortojson(ba, mcode._rawquery(ba, "Select 1 As Code, Null As Name Union All Select 2, 'Tea'")));
		// A query that returns no rows gives "[]".
		assertEquals("[]", mcode._cursortojson(ba, mcode._rawquery(ba, "Select FldC_Kala From TblKala")));
		// Quotes and a backslash in the stored name would break the JSON if they were not escaped,
		// so the name is parsed back and compared.
		mcode.database.getObject().execSQL("Insert Into TblKala (FldN_Kala) Values (?)", new Object[] {"Shop \"A\" \\ 2"});
		String json = mcode._cursortojson(ba, mcode._rawquery(ba, "Select FldN_Kala From TblKala"));
		assertEquals("Shop \"A\" \\ 2", new JSONArray(json).getJSONObject(0).getString("FldN_Kala"));
	}

	@Test
	public void upgradeAddsTheSettingsColumnsToAnOlderDatabase() throws Exception {
		// Builds an older database in place of the open one. The open one is closed and its file
		// deleted. A TblFaktor with a column named "" and a TblSetting with one row are created,
		// and then the file is reopened through mcode.database.
		String dir = File.getDirInternal() + "/Valvinix";
		mcode.database.Close();
		new java.io.File(dir, "valvinix_visitori_db.db").delete();
		SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, "valvinix_visitori_db.db"), null);
		older.execSQL("Create Table TblFaktor (FldTakhfifKala Text, \"\" Text)");
		older.execSQL("Create Table TblSetting (FldCode Text)");
		older.execSQL("Insert Into TblSetting (FldCode) Values (?)", new Object[] {"1"});
		older.close();
		mcode.database.Initialize(dir, "valvinix_visitori_db.db", false);
		SQLiteDatabase opened = mcode.database.getObject();

		mcode._upgradedatabase(ba);
		// Idling the main looper runs the work that the upgrade posted.
		shadowOf(Looper.getMainLooper()).idle();
		// After the upgrade, mcode.database holds a different, open SQLiteDatabase. The row that
		// already existed gets FldTextSizePdf "3", and FldACode_C is null.
		assertNotSame(opened, mcode.database.getObject());
		assertTrue(mcode.database.getObject().isOpen());
		assertEquals("3", DatabaseUtils.stringForQuery(mcode.database.getObject(), "Select FldTextSizePdf From TblSetting", null));
		assertNull(DatabaseUtils.stringForQuery(mcode.database.getObject(), "Select FldACode_C From TblSetting", null));
	}

	@Test
	public void saveUpdateRunsTheStatementThenResumesAfter50Ms() throws Exception {
		mcode.database.getObject().execSQL("Insert Into TblKala (FldC_Kala) Values (?)", new Object[] {"7"});
		// The sub is built with a null parent. Its first resume runs the statement at once and
		// then waits in state 1.
		mcode.ResumableSub_SaveUpdate update = new mcode.ResumableSub_SaveUpdate(null, ba, "Delete From TblKala");
		update.resume(ba, null);
		assertEquals(0, DatabaseUtils.queryNumEntries(mcode.database.getObject(), "TblKala"));
		assertEquals(1, update.state);
		// At 49 ms the wait is not over; one more millisecond reaches 50 ms, and the sub ends in
		// state -1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
		assertEquals(1, update.state);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(-1, update.state);
	}
}
