// Stand-in for the Basic4Android runtime's ImageView: an Android ImageView.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ConcreteViewWrapper<ImageView> {
	public void Initialize(BA ba, String eventName) {
		// eventName is ignored: no Click event, unlike B4A's ImageView.
		setObject(new ImageView(ba.context));
	}

	/** FILL stretches the picture over the view; any other gravity keeps it whole and centred. */
	public void setGravity(int gravity) {
		getObject().setScaleType(gravity == android.view.Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
