/*
 * Converts a Gregorian date to a lunar year, month, day and leap flag. It counts whole days from
 * the table's base date, then subtracts whole lunar years and months from that count. The
 * constructor does all the work once, and yearDays, leapMonth, leapDays and monthDays read each
 * year's bit fields from LUNAR_INFO at index year - 1900. The formatting methods turn the stored
 * fields into Chinese text, and getLunarData packs them into a Date whose fields mirror the lunar
 * ones.
 */
package app.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 公历转农历(1900年1月31日至2100年底)。
 * 每个农历年用一个数表示：低4位为闰月月份(0为无闰月)，第5~16位(0x8000到0x10)依次为正月到腊月是否大月(30天)，
 * 第17位(0x10000)为闰月是否大月。
 */
public class LunarCalendar {

    /**
     * Holds 201 entries, one per lunar year from 1900 to 2100, and is read only through index year
     * - 1900.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * Indexed by month - 1.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * The prefix is chosen by day / 10: days 1-9 take the first entry, 11-19 the second and 21-29
     * the third; 10, 20 and 30 are returned before this lookup.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    /**
     * Indexed by day % 10, so day 23 gives DAY_TENS[2] + DIGITS[3].
     */
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Results of the constructor; leap is true when month is the repeated leap copy of that month.
     */
    private int year;
    private int month;
    private int day;
    private boolean leap;

    public LunarCalendar(Calendar calendar) {
        // An offset of 0 from this date maps to lunar 1900, month 1, day 1.
        GregorianCalendar base = new GregorianCalendar(1900, Calendar.JANUARY, 31);
        // Rebuilt from year, month and day only, so the time of day and the argument's own time
        // zone do not affect the count.
        GregorianCalendar target = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // 按UTC毫秒差计算天数，避开夏令时
        long baseMillis = base.getTimeInMillis() + base.get(Calendar.ZONE_OFFSET) + base.get(Calendar.DST_OFFSET);
        long targetMillis = target.getTimeInMillis() + target.get(Calendar.ZONE_OFFSET) + target.get(Calendar.DST_OFFSET);
        // Both values are local midnights shifted by their own offsets, so the difference is a
        // whole number of days and the division loses nothing.
        int offset = (int) ((targetMillis - baseMillis) / 86400000L);

        int y = 1900;
        int daysOfYear = yearDays(y);
        // Subtracts whole lunar years until the remaining offset fits inside year y; for example,
        // an offset of 400 against a 354-day first year leaves 46 days in the next year.
        while (y < 2100 && offset >= daysOfYear) {
            offset -= daysOfYear;
            y++;
            daysOfYear = yearDays(y);
        }
        year = y;

        int leapMonth = leapMonth(y);
        int m = 1;
        boolean isLeap = false;
        // Walks the months in order; right after month leapMonth it visits the leap copy of that
        // month (isLeap true) before moving on to the next number.
        while (m <= 12) {
            int daysOfMonth = isLeap ? leapDays(y) : monthDays(y, m);
            if (offset < daysOfMonth) {
                break;
            }
            offset -= daysOfMonth;
            // Entering the leap copy keeps m; leaving it advances m. With leapMonth 4, 30-day
            // months and offset 125, months 1-4 take 120 days, leaving 5 in the leap fourth month,
            // which gives leap month 4, day 6.
            if (m == leapMonth && !isLeap) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        month = m;
        leap = isLeap;
        // The offset is zero-based within the month, hence + 1.
        day = offset + 1;
    }

    /**
     * 348 is 12 x 29; the loop adds one for each big month among bits 0x8000 down to 0x10, then
     * adds the leap month's length. Seven big months and no leap month give 355.
     */
    private static int yearDays(int y) {
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - 1900] & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    /**
     * Low four bits; 0 means the year has no leap month.
     */
    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    /**
     * Returns 0 when there is no leap month, so yearDays can add the result without a check.
     */
    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * Month m tests bit 0x10000 >> m, so month 1 reads 0x8000 and month 12 reads 0x10, the same
     * range that yearDays counts.
     */
    private static int monthDays(int y, int m) {
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /**
     * 农历日期：返回的Date的年、月、日即农历的年、月、日(闰月与所闰的月相同)。
     * 公历没有的日子(如二月三十)会顺延，所以要用formatLunarData得到它的文字
     */
    public Date getLunarData() {
        // month is 1-based here but 0-based in GregorianCalendar, hence month - 1.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    /**
     * 农历日期的完整描述，如"2024年腊月初八"。传入本对象getLunarData()的结果时按本对象的农历日期输出
     */
    public String formatLunarData(Date lunarDate) {
        // Date equality compares milliseconds, so only a Date built from the same fields as
        // getLunarData matches and gets the leap marker and the exact day.
        if (lunarDate.equals(getLunarData())) {
            return year + "年" + monthName(month, leap) + dayName(day);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(lunarDate);
        // Any other Date is read with the default calendar and is never marked as leap; the
        // 0-based month is shifted back with + 1.
        return c.get(Calendar.YEAR) + "年" + monthName(c.get(Calendar.MONTH) + 1, false) + dayName(c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 农历月日，如"八月十五"、"闰四月初一"
     */
    public String getChineseDate() {
        return monthName(month, leap) + dayName(day);
    }

    private static String monthName(int m, boolean isLeap) {
        return (isLeap ? "闰" : "") + MONTH_NAMES[m - 1] + "月";
    }

    /**
     * 10 and 20 are special-cased because the lookup would give 十十 and 廿十; for example, day 15
     * gives 十五 and day 1 gives 初一.
     */
    private static String dayName(int d) {
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        return DAY_TENS[d / 10] + DIGITS[d % 10];
    }
}
