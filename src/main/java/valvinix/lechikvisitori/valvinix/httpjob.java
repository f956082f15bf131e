/*
 * Runs one GET on a new thread and keeps the whole body in memory. It then hands the job itself to
 * the target's JobDone through Common.CallSubDelayed2. _initialize has to come first, because
 * _download reads ba and _target, and _output_bitmap reads the bytes that a successful download
 * stored.
 */
package valvinix.lechikvisitori.valvinix;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** One download: the result goes to the target's JobDone(job) on the main thread. */
public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	private BA ba;
	private Object _target;
	private byte[] _data;

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		ba = _ba;
		_jobname = _name;
		this._target = _target;
		return "";
	}

	// GET in the background; a failure (an answer other than 2xx too) leaves _success false.
	public String _download(final String _link) throws Exception {
		new Thread(() -> {
			try (InputStream _in = new URL(_link).openConnection().getInputStream()) {
				// readAllBytes holds the entire answer in memory before any decoding happens.
				_data = _in.readAllBytes();
				_success = true;
			} catch (IOException e) {
				BA.LogInfo(_link + ": " + e);
			}
			// This runs after both success and failure, so JobDone is always called and the target
			// must check _success before it reads the output.
			Common.CallSubDelayed2(ba, _target, "JobDone", this);
		}).start();
		return "";
	}

	public CanvasWrapper.BitmapWrapper _output_bitmap() throws Exception {
		// decodeByteArray gives null for bytes that are not an image, so the returned wrapper then
		// holds no bitmap.
		return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
				BitmapFactory.decodeByteArray(_data, 0, _data.length));
	}
}
