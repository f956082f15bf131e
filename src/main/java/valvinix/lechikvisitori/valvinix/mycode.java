/*
 * Two text helpers. _readsetting reads one key from a key=value file in the internal folder, and
 * _is_null turns a null text into an empty string.
 */
package valvinix.lechikvisitori.valvinix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class mycode {
	/** A key of a settings file (key=value lines) in the internal folder; the default when the file or key is missing. */
	public static String _readsetting(BA _ba, String _file, String _key, String _default) throws Exception {
		// A missing file gives the default without opening anything.
		if (!File.Exists(File.getDirInternal(), _file)) {
			return _default;
		}
		Properties _settings = new Properties();
		// The file is read as UTF-8 text through a Reader, so values in any script load as they
		// were written.
		try (Reader _in = new InputStreamReader(File.OpenInput(File.getDirInternal(), _file).getObject(), StandardCharsets.UTF_8)) {
			_settings.load(_in);
		}
		// For a file holding "WMandeHesab=2500", key WMandeHesab gives "2500" and every other key
		// gives _default.
		return _settings.getProperty(_key, _default);
	}

	public static String _is_null(BA _ba, String _text) throws Exception {
		return _text == null ? "" : _text;
	}
}
