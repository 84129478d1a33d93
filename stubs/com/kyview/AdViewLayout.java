/*
 * Stand-in for the ad service's view: a plain view that shows where the ad goes. It loads and
 * shows no ads.
 */
package com.kyview;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class AdViewLayout extends TextView {

	public AdViewLayout(Activity activity, String key) {
		super(activity);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}
}
