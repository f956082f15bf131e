/*
 * Checks the first start of the app and a second start on the same files. On the first start, main
 * creates the data folders and the database, and the drawer shows the values that database holds.
 * On the second start, changed settings and a setting.dat file reach the drawer, which shows that
 * nothing was copied over them.
 */
package valvinix.lechikvisitori.valvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The drawer shows the balance as the text right after its label. If the label is missing,
	 * indexOf gives -1, and the first text on the screen is returned instead.
	 */
	private static String secondItem(List<String> texts) {
		return texts.get(texts.indexOf("مانده حساب ویزیتور") + 1);
	}

	@Test
	public void startSetsUpTheFilesAndShowsTheVisitorInTheDrawer() throws Exception {
		List<String> texts = StartApp.texts(StartApp.launch());
		String dir = File.getDirInternal() + "/Valvinix";
		// The database file and the five folders are created under the internal folder's Valvinix
		// directory.
		for (String name : new String[] {"valvinix_visitori_db.db", "Report", "Receipt", "Profile", "Signature", "Atach"})
			assertTrue(name, new java.io.File(dir, name).exists());
		// Idling lets the posted database work finish before TblSetting is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9000023", DatabaseUtils.stringForQuery(mcode.database.getObject(), "Select FldCode From TblSetting", null));
		assertEquals("", mcode.etelaResani);
		assertEquals(3f, mcode.textSizePdf, 0);
		// With no setting.dat file, the balance item shows "0".
		assertEquals("0", secondItem(texts));

		// A second start on the same files: nothing is copied or upgraded again.
		mcode.database.getObject().execSQL("Update TblSetting Set FldC_Visitor = ?, FldN_Visitor = ?, FldEtelaResani = ?",
				new Object[] {"101", "Sara", "news"});
		// setting.dat holds WMandeHesab=2500, and the next start shows 2500 as the balance.
		Files.writeString(Path.of(File.getDirInternal(), "setting.dat"), "WMandeHesab=2500\n");
		texts = StartApp.texts(StartApp.launch());
		// The visitor code, name and notice are read back from TblSetting on the second start, and
		// the drawer shows them.
		assertEquals("101", mcode._c_visitor);
		assertEquals("news", mcode.etelaResani);
		assertTrue(texts.contains("کد ویزیتور: 101"));
		assertTrue(texts.contains("نام ویزیتور: Sara"));
		assertEquals("2500", secondItem(texts));
	}
}
