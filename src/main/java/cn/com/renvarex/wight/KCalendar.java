/*
 * Draws a month grid of 42 day cells under a weekday header and keeps, for each cell, the date
 * string it currently shows. showCalendar refills every cell's number, color and background from a
 * date-to-background map, so marks follow dates rather than cells as lastMonth and nextMonth page.
 * Click listeners read cellDates at click time, and the constructor calls showCalendar before
 * returning, so the array is always filled.
 */
package cn.com.renvarex.wight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cn.com.renvarex.hnz.R;

/**
 * 月历：一行星期(周日开头)，下面6行7列的日期。本月之外的日期用灰色显示，
 * 点哪一格都回调onCalendarClick(行, 列, "yyyy-MM-dd")，翻月由调用方调用lastMonth/nextMonth。
 */
public class KCalendar extends LinearLayout {

	private static final int ROWS = 6;
	private static final int COLS = 7;

	private int calendarYear;
	private int calendarMonth;// 1-12
	private TextView[][] cells = new TextView[ROWS][COLS];
	private String[][] cellDates = new String[ROWS][COLS];
	// 日期("yyyy-MM-dd") -> 背景资源(颜色或图片)
	private Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Converts 40 density-independent pixels to pixels: at density 2 each row is 80 px tall.
		int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);

		LinearLayout weekRow = new LinearLayout(context);
		// The array needs at least seven entries, read in order to match the Sunday-first columns.
		String[] week = context.getResources().getStringArray(R.array.kcalendar_week);
		for (int col = 0; col < COLS; col++) {
			TextView tv = newCell(context);
			tv.setText(week[col]);
			weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
		}
		addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			for (int col = 0; col < COLS; col++) {
				TextView tv = newCell(context);
				// Copies into finals so each listener keeps its own row and column; the date is
				// looked up only on click, so it reflects the page shown then.
				final int r = row;
				final int c = col;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(r, c, cellDates[r][c]);
						}
					}
				});
				cells[row][col] = tv;
				rowLayout.addView(tv, new LayoutParams(0, cellHeight, 1));
			}
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is 0-based, hence the +1; the date-changed listener cannot be set yet, so
		// no callback fires for this first page.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	private TextView newCell(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(15);
		return tv;
	}

	/**
	 * 显示year年month月(1-12)
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar day = Calendar.getInstance();
		// clear drops the current time of day, so the date arithmetic below starts from midnight
		// on the first of the month.
		day.clear();
		day.set(year, month - 1, 1);
		// 从本月1号所在那一周的周日开始
		day.add(Calendar.DATE, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				int y = day.get(Calendar.YEAR);
				int m = day.get(Calendar.MONTH) + 1;
				int d = day.get(Calendar.DATE);
				cellDates[row][col] = format(y, m, d);
				TextView tv = cells[row][col];
				tv.setText(String.valueOf(d));
				tv.setTextColor(m == month ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
				showBg(row, col);
				day.add(Calendar.DATE, 1);
			}
		}
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(year, month);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * 给某天设背景，date为"yyyy-M-d"(可补零)，bgColor为颜色或图片资源；翻月后仍保留
	 */
	public void setCalendarDayBgColor(String date, int bgColor) {
		// normalize pads month and day, so YYYY-3-5 and YYYY-03-05 map to the same key; input that
		// is not three numeric parts is ignored, and a month of 13 is stored but matches no cell.
		String key = normalize(date);
		if (key == null) {
			return;
		}
		// Stored in the map first; showCalendar rereads the map for every cell, which is how the
		// mark reappears when its month is shown again.
		dayBgColorMap.put(key, bgColor);
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				if (key.equals(cellDates[row][col])) {
					showBg(row, col);
				}
			}
		}
	}

	public void removeAllBgColor() {
		dayBgColorMap.clear();
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				showBg(row, col);
			}
		}
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}

	private void showBg(int row, int col) {
		Integer bg = dayBgColorMap.get(cellDates[row][col]);
		if (bg != null) {
			// The stored value goes to setBackgroundResource, so it must be a resource id.
			cells[row][col].setBackgroundResource(bg);
		} else {
			cells[row][col].setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private static String format(int y, int m, int d) {
		return y + (m < 10 ? "-0" : "-") + m + (d < 10 ? "-0" : "-") + d;
	}

	private static String normalize(String date) {
		// A null date throws NullPointerException here; trim removes outer spaces before the split
		// on -.
		String[] parts = date.trim().split("-");
		if (parts.length != 3) {
			return null;
		}
		try {
			return format(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
