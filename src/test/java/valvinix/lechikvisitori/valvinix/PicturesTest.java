/*
 * Robolectric tests of the offline picture download, its progress toasts, and the broadcast
 * receiver. A local HttpServer answers any path under /pictures/ with a small PNG, answers 404
 * otherwise, and records every path asked for. The tests tap the home drawer's update item, then
 * start the service Android was asked for, since Robolectric only records that request. They then
 * check which files are saved, which paths were fetched, and the toasts.
 */
package valvinix.lechikvisitori.valvinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server's handler threads add paths while the test thread reads them, hence a list that
	 * is safe to share across threads.
	 */
	private final List<String> requested = new CopyOnWriteArrayList<>();
	private HttpServer server;
	private ServiceController<getpicturesoffline> service;
	private byte[] picture;

	@Before
	public void startPictureServer() throws Exception {
		// A 6 by 4 bitmap is encoded as PNG, so a saved copy can be recognised by its width.
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2E7D32);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		picture = png.toByteArray();
		// Port 0 lets the system choose a free port, which the tests read back through
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			boolean found = exchange.getRequestURI().getPath().startsWith("/pictures/");
			// A length of -1 means the 404 answer has no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? picture.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found)
					out.write(picture);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		// Stopping the server and destroying the service keeps the next test from finding the last
		// one's server or running service.
		server.stop(0);
		if (service != null)
			service.destroy();
	}

	/** The home screen's "update pictures" item; Android then creates and starts the service. */
	private void tapUpdatePictures(act_home home) {
		ArrayList<View> items = new ArrayList<>();
		// The item is found by its visible text, and get(0) fails the test if the drawer does not
		// show it.
		home.getWindow().getDecorView().findViewsWithText(items, "بروزرسانی تصاویر", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(items.get(0).performClick());
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric only records startService, so the test builds the service from the recorded
		// intent and runs its start. Idling then delivers the calls that Common queued for it,
		// such as GetPictures.
		service = Robolectric.buildService(getpicturesoffline.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updatePicturesStoresTheMissingOnes() throws Exception {
		act_home home = StartApp.launch();
		String link = "http://127.0.0.1:" + server.getAddress().getPort();
		// Product 1 has two links separated by a comma. Product 2 has one link under /gone/, which
		// the server answers with 404.
		mcode.database.getObject().execSQL("Insert Into TblKala (FldC_Kala, FldN_Kala, FldLink) Values (?, ?, ?), (?, ?, ?)", new Object[] {
				"1", "Tea", link + "/pictures/new.png," + link + "/pictures/old.png", "2", "Rice", link + "/gone/lost.png"});
		Path folder = Path.of(File.getDirRootExternal(), "ValvinixCo");
		Files.createDirectories(folder);
		// old.png already exists, so it must be neither requested nor overwritten.
		Files.write(folder.resolve("old.png"), new byte[] {1, 2, 3});
		// _downloadedcount is static and can carry over from earlier work in the process, so the
		// check counts from this baseline.
		int before = getpicturesoffline._downloadedcount;

		tapUpdatePictures(home);
		// Downloads finish on other threads and report back through the main looper. The loop
		// therefore sleeps and idles until two more have finished, or until 10 s pass.
		for (long end = System.currentTimeMillis() + 10000; getpicturesoffline._downloadedcount < before + 2 && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The count rises for the failed lost.png as well, so it counts finished jobs rather than
		// saved files. Only the two files that did not exist were requested.
		assertEquals(before + 2, getpicturesoffline._downloadedcount);
		assertEquals(List.of("/gone/lost.png", "/pictures/new.png"), requested.stream().sorted().toList());
		Bitmap saved = BitmapFactory.decodeStream(Files.newInputStream(folder.resolve("new.png")));
		assertNotNull(saved);
		assertEquals(6, saved.getWidth());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(folder.resolve("old.png")));
		assertFalse(Files.exists(folder.resolve("lost.png")));
		// The last progress toast is 2 of 2, because both finished downloads count toward the
		// total.
		assertEquals("دریافت تصاویر: 2 از 2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updatePicturesWithoutProductsSaysSo() {
		// With no products stored, the service shows "کالایی یافت نشد" and asks the server for
		// nothing.
		tapUpdatePictures(StartApp.launch());
		assertEquals("کالایی یافت نشد", ShadowToast.getTextOfLatestToast());
		assertTrue(requested.isEmpty());
	}

	@Test
	public void receiverStartsTheServiceWithItsIntent() {
		Intent broadcast = new Intent("valvinix.test.WAKE");
		// The receiver starts the service and carries the broadcast along as the extra
		// "b4a_internal_intent", where the test finds its action again.
		new getpicturesoffline.getpicturesoffline_BR().onReceive(app, broadcast);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(getpicturesoffline.class.getName(), started.getComponent().getClassName());
		assertEquals("valvinix.test.WAKE", started.getParcelableExtra("b4a_internal_intent", Intent.class).getAction());
		service = Robolectric.buildService(getpicturesoffline.class, started).create().startCommand(0, 1);
		// Once its start has been handled, the service has stopped being a foreground service.
		assertTrue(shadowOf(service.get()).isForegroundStopped());
	}
}
