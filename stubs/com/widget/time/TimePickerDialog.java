// Stand-in for com.widget.time's TimePickerDialog, written for this project: fills the given panel
// with the framework date and time pickers and writes each pick into the given text view.
package com.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog {
	public TimePickerOptions options;
	private final View panel;
	private final TextView target;
	private final Calendar calendar = Calendar.getInstance();
	private DatePicker datePicker;
	private TimePicker timePicker;

	public TimePickerDialog(View panel, TextView target) {
		this.panel = panel;
		this.target = target;
	}

	public void setTime(Date date, int hour, int minute) {
		if (date != null)
			calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		if (datePicker == null && panel instanceof ViewGroup) {
			LinearLayout box = new LinearLayout(panel.getContext());
			box.setOrientation(LinearLayout.VERTICAL);
			datePicker = new DatePicker(panel.getContext());
			datePicker.setCalendarViewShown(false);
			timePicker = new TimePicker(panel.getContext());
			timePicker.setIs24HourView(true);
			box.addView(datePicker);
			box.addView(timePicker);
			((ViewGroup) panel).addView(box);
		}
		if (datePicker == null)
			return;
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), (view, y, m, d) -> {
					calendar.set(y, m, d);
					show();
				});
		timePicker.setHour(hour);
		timePicker.setMinute(minute);
		timePicker.setOnTimeChangedListener((view, h, min) -> {
			calendar.set(Calendar.HOUR_OF_DAY, h);
			calendar.set(Calendar.MINUTE, min);
			show();
		});
	}

	private void show() {
		target.setText(options.format.format(calendar.getTime()));
	}
}
