// Stand-in for the MSMaterialDrawer library's drawer: the view that the builder put on the activity.
package com.maximussoft.msmaterialdrawer;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MSMaterialDrawer extends AbsObjectWrapper<View> {
}
