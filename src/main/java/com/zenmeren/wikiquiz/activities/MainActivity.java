/*
 * Shows a single screen whose text view is set to a fixed greeting after the base activity has set
 * up the layout.
 */
package com.zenmeren.wikiquiz.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;

public class MainActivity extends WikiQuizActionBarActivity {

	@Override
	protected int getLayoutResource() {
		return R.layout.main_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView tv = (TextView) findViewById(R.id.main_activity_textview);
		tv.setText("Hello World!");

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		// Requests a garbage collection before the base class pauses the activity.
		System.gc();
		super.onPause();
	}

}
