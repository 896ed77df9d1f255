package com.teldenex.hypp.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.teldenex.hypp.R;

import org.joda.time.DateTime;

import java.util.Locale;
import java.util.Map;

public class StringUtil {

    /**
     * Puts the pair only when the value is not null, so a null parameter is left out of the
     * request instead of being sent as null.
     */
    public static <V> void mapEntry(Map<String, V> map, String key, V value) {
        // Null values are skipped, so a null value never replaces an entry already in the map.
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * 聊天时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     *
     * @param time 毫秒时间戳
     */
    public static String getIMtime(long time, Context context) {
        // Both dates use the default time zone, so "today" follows the device's local midnight.
        DateTime dateTime = new DateTime(time);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        String hourMinute = dateTime.toString("HH:mm");
        // Timestamps in the future also land here and show as HH:mm.
        if (!dateTime.isBefore(today)) {
            return hourMinute;
        }
        // Yesterday covers the interval from yesterday's midnight up to, but not including,
        // today's midnight.
        if (!dateTime.isBefore(today.minusDays(1))) {
            return context.getString(R.string.imTimeYesterday, hourMinute);
        }
        // Comparing with today's year means 12-31 from last year still shows the full date.
        if (dateTime.getYear() == today.getYear()) {
            return dateTime.toString("MM-dd HH:mm");
        }
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    /**
     * 团购订单的截止提示，如 "Group buy ends in 05:03:20"；已过截止时间时显示已结束
     *
     * @param deadline 截止时间，毫秒时间戳
     */
    public static String spellDeadlineText(Context context, long deadline) {
        // A deadline exactly equal to now already counts as over.
        if (deadline <= System.currentTimeMillis()) {
            return context.getString(R.string.deadlineOver);
        }
        return context.getString(R.string.deadlineText, spellDeadlineTime(context, deadline));
    }

    /**
     * 距截止时间的剩余时长 时:分:秒（小时可超过24），已过期为 00:00:00
     *
     * @param deadline 截止时间，毫秒时间戳
     */
    public static String spellDeadlineTime(Context context, long deadline) {
        // Clamped before dividing so a past deadline reads 00:00:00. For example, 18200 s gives 5
        // h, 3 min, 20 s, and 90000 s gives 25 h, since hours never wrap at a day.
        long rest = Math.max(0L, deadline - System.currentTimeMillis()) / 1000L;
        long hours = rest / 3600L;
        long minutes = rest % 3600L / 60L;
        long seconds = rest % 60L;
        return context.getString(R.string.deadlineTime, hours, minutes, seconds);
    }

    /**
     * 距离（米）：不足 1000 米显示 "xxx m"，否则保留一位小数显示 "x.x km"；未知距离为空串
     */
    public static String getDistanceText(Long distance) {
        if (distance == null) {
            return "";
        }
        // 999 gives "999 m". 1000 gives "1.0 km" and 1500 gives "1.5 km"; the default locale may
        // print a comma as the decimal separator.
        if (distance < 1000L) {
            return distance + " m";
        }
        return String.format(Locale.getDefault(), "%.1f km", distance / 1000f);
    }

    /**
     * 限制输入的小数位数
     *
     * @param digits 小数点后最多允许的位数
     */
    public static void addTwoDecimalPlacesFilter(EditText editText, final int digits) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The text as it would be after this edit.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Only the first dot counts. With digits = 2, "3.14" passes and "3.141" is
                // refused.
                int dot = result.indexOf('.');
                if (dot >= 0 && result.length() - dot - 1 > digits) {
                    // Refused: the replaced part of the old text stays as it was.
                    return dest.subSequence(dstart, dend);
                }
                // Null accepts the edit unchanged.
                return null;
            }
        };
        // Appended, so filters from the layout (e.g. maxLength) keep working.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
