// Stand-in for the Basic4Android runtime's Animation object: Android's view animations.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationWrapper extends AbsObjectWrapper<Animation> {
	/** Scales the view around its centre. */
	public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
		// Unlike B4A's Animation, this stub never raises the AnimationEnd event.
		setObject(new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
	}

	public void setDuration(long milliseconds) {
		getObject().setDuration(milliseconds);
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}
}
