// Stand-in for the Basic4Android StringUtils library.
package anywheresoftware.b4a.objects;

import android.util.Base64;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
