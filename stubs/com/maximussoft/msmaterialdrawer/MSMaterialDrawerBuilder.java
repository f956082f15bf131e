// Stand-in for the MSMaterialDrawer library's builder: a side panel with a header and a list of items,
// put on the builder's activity and shown at once. A tap on an item raises <event>_ItemClick
// (Position, Identifier) on the builder's BA.
package com.maximussoft.msmaterialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MSMaterialDrawerBuilder {
	private BA ba;
	private String eventName;
	private LinearLayout list;
	private int gravity = android.view.Gravity.LEFT;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		list = new LinearLayout(ba.context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
	}

	public void withHeader(View header, int width, int height) {
		list.addView(header, new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * The library shows the badge as its own marker beside the item, whereas this stub only
	 * appends the badge text to the title after two spaces.
	 */
	public void AddPrimaryDrawerItem(String title, Drawable icon, Drawable badgeIcon, String badge, boolean enabled, int identifier, String tag) {
		TextView item = new TextView(ba.context);
		item.setText(badge.length() == 0 ? title : title + "  " + badge);
		item.setTextColor(Color.BLACK);
		item.setTextSize(16);
		item.setPadding(24, 24, 24, 24);
		item.setCompoundDrawablePadding(24);
		item.setCompoundDrawablesWithIntrinsicBounds(icon, null, badgeIcon, null);
		item.setEnabled(enabled);
		item.setTag(tag);
		int position = list.getChildCount();
		item.setOnClickListener(v -> ba.raiseEvent(item, eventName + "_ItemClick", position, identifier));
		list.addView(item);
	}

	public void AddDividerItem() {
		View divider = new View(ba.context);
		divider.setBackgroundColor(Color.LTGRAY);
		list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	public void withDrawerGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * The library's drawer stays hidden until it is opened and can be closed again, but this stub
	 * lays the panel over the activity's content for good, with no way to close it.
	 */
	public MSMaterialDrawer Build() {
		Activity activity = (Activity) ba.context;
		ScrollView drawer = new ScrollView(activity);
		drawer.addView(list);
		int width = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
		activity.addContentView(drawer, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		return AbsObjectWrapper.ConvertToWrapper(new MSMaterialDrawer(), drawer);
	}
}
