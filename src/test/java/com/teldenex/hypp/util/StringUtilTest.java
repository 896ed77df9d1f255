/*
 * Checks StringUtil's formatting of message times, group-buy countdowns and distances, and its
 * decimal input filter on an EditText. The time test pins Joda's clock so that "today" and
 * "yesterday" are fixed, and restores the system clock afterwards.
 */
package com.teldenex.hypp.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.teldenex.hypp.AppTest;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

/** StringUtil's texts as the adapters show them, and the withdraw amount's input filter. */
public class StringUtilTest extends AppTest {

    // Message times today, yesterday, this year, older
    @Test
    public void imTimes() {
        DateTime now = new DateTime(2024, 6, 15, 10, 30);
        // Pinned at 2024-06-15 10:30, so each sample falls in the same day, the day before, the
        // same year or an older year.
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());
        try {
            // Midnight today already counts as today and shows the time alone.
            assertEquals("00:00", StringUtil.getIMtime(new DateTime(2024, 6, 15, 0, 0).getMillis(), app));
            assertEquals("10:29", StringUtil.getIMtime(now.minusMinutes(1).getMillis(), app));
            assertEquals("Yesterday 23:59", StringUtil.getIMtime(new DateTime(2024, 6, 14, 23, 59).getMillis(), app));
            // The whole previous day, from its first minute, reads as Yesterday.
            assertEquals("Yesterday 00:00", StringUtil.getIMtime(new DateTime(2024, 6, 14, 0, 0).getMillis(), app));
            assertEquals("06-13 23:59", StringUtil.getIMtime(new DateTime(2024, 6, 13, 23, 59).getMillis(), app));
            assertEquals("2023-12-31 08:05", StringUtil.getIMtime(new DateTime(2023, 12, 31, 8, 5).getMillis(), app));
        } finally {
            // Other tests get the real clock back even if an assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    // Group-buy deadline texts and shop distances
    @Test
    public void deadlineAndDistanceTexts() {
        // 5 h 3 min 20.9 s; the 900 ms is dropped, which also leaves room for the time that passes
        // before the call.
        long rest = ((5 * 60 + 3) * 60 + 20) * 1000L + 900;
        assertEquals("Group buy ends in 05:03:20", StringUtil.spellDeadlineText(app, System.currentTimeMillis() + rest));
        assertEquals("Group buy ended", StringUtil.spellDeadlineText(app, System.currentTimeMillis() - 1));
        // Hours go past 24 without turning into days.
        assertEquals("30:00:00", StringUtil.spellDeadlineTime(app, System.currentTimeMillis() + 30 * 3600_000L + 900));
        assertEquals("00:00:00", StringUtil.spellDeadlineTime(app, System.currentTimeMillis() - 5000));

        assertEquals("", StringUtil.getDistanceText(null));
        assertEquals("999 m", StringUtil.getDistanceText(999L));
        // From 1000 m the text switches to kilometres with one decimal, so 12,345 m gives 12.3 km.
        assertEquals("1.0 km", StringUtil.getDistanceText(1000L));
        assertEquals("12.3 km", StringUtil.getDistanceText(12_345L));
    }

    // The withdraw amount takes at most two decimals, and the layout's own filters still apply
    @Test
    public void twoDecimalFilter() {
        EditText input = new EditText(app);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        StringUtil.addTwoDecimalPlacesFilter(input, 2);
        // Typed one character at a time, the final 5 would make a third decimal and is refused.
        for (char c : "12.345".toCharArray()) input.getText().append(c);
        assertEquals("12.34", input.getText().toString());
        // Digits before the dot are not limited by the decimal filter.
        input.getText().insert(0, "9");
        assertEquals("912.34", input.getText().toString());
        input.getText().replace(4, 6, "5.1"); // would give 912.5.1: the second dot leaves three decimals
        // The whole replacement is refused, and the text stays as it was.
        assertEquals("912.34", input.getText().toString());
        input.getText().replace(4, 6, "5");
        // Replacing "34" with "5" leaves one decimal and is accepted.
        assertEquals("912.5", input.getText().toString());
        input.setText("");
        for (char c : "123456789".toCharArray()) input.getText().append(c);
        // Nine digits are typed and seven are kept, since the LengthFilter of 7 set before the
        // decimal filter still works.
        assertEquals("1234567", input.getText().toString());
    }
}
