/*
 * Checks that DateUtils turns dates written as "yyyy年MM月dd日HH时mm分" into Chinese lunar
 * month-and-day text, and into lunar year plus month and day. The cases cover lunar new year,
 * mid-autumn, a month end and leap months.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.DateUtils;

/** The wedding date's lunar text, as the base-info form makes it from the picked date. */
public class LunarCalendarTest {
    /**
     * Must match how the dates below are written, or DateUtils can't parse them.
     */
    private static final String FORM = "yyyy年MM月dd日HH时mm分";

    @Test
    public void knownDatesGiveTheirLunarDates() {
        // spring festivals, the mid-autumn festival, the new year's eve of a short twelfth month
        assertEquals("正月初一", DateUtils.toLunarText("2024年02月10日12时00分", FORM));
        assertEquals("正月初一", DateUtils.toLunarText("2026年02月17日12时00分", FORM));
        assertEquals("八月十五", DateUtils.toLunarText("2024年09月17日18时30分", FORM));
        assertEquals("腊月廿九", DateUtils.toLunarText("2025年01月28日12时00分", FORM));
        // The lunar year shown is 2024 even though the Gregorian year is 2025, because that day
        // falls before the lunar new year.
        assertEquals("2024年腊月廿九", DateUtils.toLunarDateFull("2025年01月28日12时00分", FORM));
        // leap months: the day a leap month begins and the month before it ends
        assertEquals("闰四月初一", DateUtils.toLunarText("2020年05月23日12时00分", FORM));
        // The day before the leap fourth month begins is the 30th, so that fourth month has 30
        // days.
        assertEquals("四月三十", DateUtils.toLunarText("2020年05月22日12时00分", FORM));
        assertEquals("闰二月初一", DateUtils.toLunarText("2023年03月22日12时00分", FORM));
        assertEquals("2023年闰二月初十", DateUtils.toLunarDateFull("2023年03月31日12时00分", FORM));
    }
}
