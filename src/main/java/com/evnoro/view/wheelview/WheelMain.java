/*
 * Ties three wheels into a date picker: year and month wheels cycle over fixed ranges, and a
 * change to either rebuilds the day wheel to hold only that month's days. Positions are indexes,
 * turned back into text by getTime.
 */
package com.evnoro.view.wheelview;

import android.view.View;

import com.evnoro.securitygxkdjd.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择
 */
public class WheelMain {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * month counts from 0, as Calendar.MONTH does.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		// Integer division first: a screenheight of 1920 gives 19 * 3 = 57, while 480 gives 12 and
		// the floor of 16 applies; screenheight must be set before this call.
		int textSize = Math.max(screenheight / 100 * 3, 16);
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setTextSize(textSize);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// Cyclic is set before the index, so an out-of-range index wraps instead of clamping; e.g.
		// year 2000 becomes index 100.
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setTextSize(textSize);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setTextSize(textSize);
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		// The day adapter must exist before day - 1 is applied, or setCurrentItem ignores it.
		updateDays();
		wv_day.setCurrentItem(day - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Added last, so setting the first positions cannot call updateDays before the day wheel
		// exists.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	// 日的范围随年月变化
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The month index fits Calendar.MONTH as is; e.g. year 2000 with index 1 gives 29 days,
		// and a day index past the end is pulled back by setAdapter.
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * The picked date as yyyy-MM-dd.
	 */
	public String getTime() {
		return String.format("%d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}
}
