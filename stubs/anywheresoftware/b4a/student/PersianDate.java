// Stand-in for the PersianDate library: dates of the Persian calendar through Android's ICU.
package anywheresoftware.b4a.student;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianDate {
	/** The Persian year, month and day of the given Gregorian date (zeros: today), unpadded. */
	public String getDate(int year, int month, int day, String separator) {
		Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
		// framework code under a test host may see another clock, so the time is set from this one
		calendar.setTimeInMillis(year == 0 ? System.currentTimeMillis() : new GregorianCalendar(year, month - 1, day).getTimeInMillis());
		return calendar.get(Calendar.YEAR) + separator + (calendar.get(Calendar.MONTH) + 1) + separator + calendar.get(Calendar.DAY_OF_MONTH);
	}
}
