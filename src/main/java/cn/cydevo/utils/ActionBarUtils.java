/*
 * Replaces the host activity's action bar content with a custom layout. getActionbar inflates the
 * given layout resource, stretches it to fill the bar and shows only that custom view. setTitle
 * does nothing.
 */
package cn.cydevo.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 *  用法示例：
 *  activityActionBar = getActionBar();
 *  ActionBarUtils activityActionBarUtils = new ActionBarUtils(this);
 *  activityActionBarUtils.getActionbar(R.layout.abs_common);
 */
public class ActionBarUtils {
	ActionBar actionBar;
	Activity activity;
	
	public ActionBarUtils(Activity _activity){
		this.activity = _activity;
	}
	
	public void getActionbar(int _layout) {
		
		// The activity must have an action bar, because the result is used without a null check.
		actionBar = activity.getActionBar();
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionbar_customer_logo = inflater.inflate(_layout, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		actionBar.setCustomView(actionbar_customer_logo, layout);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	public void setTitle(String _title) {
		
	}

}
