// Stand-in for com.widget.time's TimePickerOptions, written for this project: the settings of a
// TimePickerDialog (build() and getOptions() both hand them over). The text pattern is the one both
// callers read back from the date view.
package com.widget.time;

import android.content.Context;

import java.text.SimpleDateFormat;

public class TimePickerOptions {
	final Context context;
	SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日 HH:mm:ss");

	public TimePickerOptions(Context context) {
		this.context = context;
	}

	public TimePickerOptions build() {
		return this;
	}

	public TimePickerOptions getOptions() {
		return this;
	}
}
