/*
 * Formats, parses and shifts dates held as strings, building a new SimpleDateFormat on each call
 * from a pattern constant or a pattern the caller passes in. Several methods parse a string, load
 * it into a Calendar and read a derived value from it: a weekday name from weekdayNames, a lunar
 * description through LunarCalendar, or a shifted date. getChineseWeekday, toLunarDateFull,
 * toLunarText and addToDate share the static calendar, while the other methods use a local one.
 * Most parse failures are caught and turned into a default (0, "", null or false), but
 * getChineseWeekday, getNextDayCacheExpiry and parseDateStrict pass ParseException to the caller.
 */
package app.util;

import android.annotation.SuppressLint;

import app.calendar.LunarCalendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * 标准日期时间格式，精确到秒：yyyy-MM-dd HH:mm:ss
     */
    public final static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * 标准日期时间格式，精确到分：yyyy-MM-dd HH:mm
     */
    public final static String minuteFormat = "yyyy-MM-dd HH:mm";

    /**
     * 标准日期格式：yyyyMMdd
     */
    public final static String compactDateFormat = "yyyyMMdd";
    /**
     * 标准时间格式：HH:mm:ss
     */
    public final static String timeFormat = "HH:mm:ss";

    /**
     * 中文日期格式 yyyy年MM月dd日
     */
    public final static String chineseDateFormat = "yyyy年MM月dd日";
    /**
     * Has two spaces between the day part and the hour part; the compact variant below has none.
     */
    public final static String chineseDateTimeFormat = "yyyy年MM月dd日  HH时mm分";
    public final static String chineseDateTimeCompactFormat = "yyyy年MM月dd日HH时mm分";


    /**
     * This Calendar is shared by getChineseWeekday, toLunarDateFull, toLunarText and addToDate. Each
     * sets its time before reading, so these calls must not overlap across threads.
     */
    private static Calendar calendar = Calendar.getInstance();
    /**
     * 'yyyy-MM-dd'
     */
    public static String dayFormat = "yyyy-MM-dd";
    /**
     * The pattern "E" gives the short weekday name in the default locale, not a number.
     */
    public static String weekFormat = "E";
    /**
     * 星期映射
     */
    public static String[] weekdayNames = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * 计算时间之间相差的天数
     *
     * @param dateFormat 日期字符串，表示时间的格式
     * @return 减数结果
     */
    public static int daysBetween(String startDateStr, String endDateStr, String dateFormat) {
        // Both strings must match dateFormat, because the same formatter parses each of them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        int howMuch = 0;
        try {
            calendar.setTime(simpleDateFormat.parse(startDateStr));
            long time1 = calendar.getTimeInMillis();
            calendar.setTime(simpleDateFormat.parse(endDateStr));
            long time2 = calendar.getTimeInMillis();
            long difference = time2 - time1;
            // Whole days only, truncated toward zero: a start of -01-01 and an end of -01-03 with
            // "yyyy-MM-dd" give 172800000 / 86400000 = 2, a 36-hour gap gives 1, and an end before
            // the start gives a negative count.
            long dateDiff = difference / (24 * 60 * 60 * 1000);//把相差的毫秒数转换为天数
            // A day count outside the int range makes parseInt throw NumberFormatException, which
            // this method does not catch.
            howMuch = Integer.parseInt(String.valueOf(dateDiff));
        } catch (ParseException e) {
            // On a parse failure the method returns 0, the same value as two dates on the same
            // day.
            e.printStackTrace();
        }
        return howMuch;
    }

    /**
     * 返回当前时间，精确到秒
     */
    public static String currentDateTime() {
        // Produces output such as "yyyy-MM-dd 13:05:09", using the device clock and the default
        // time zone.
        return formatNow(dateTimeFormat);
    }

    /**
     * 按照给定的时间格式输出当前时间
     */
    public static String formatNow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Behaves the same as formatNow: it formats the current moment with the given pattern.
     */
    public static String formatToday(String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * 按照给定的时间格式，输出时间
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 解析时间，返回星期信息
     *
     * @param dateTimeStr 时间字符串
     * @param dateFormat  输入时间字符串的格式
     * @return 星期字符串
     */
    public static String getChineseWeekday(String dateTimeStr, String dateFormat) throws ParseException {
        // A string that does not match dateFormat throws ParseException to the caller before the
        // shared calendar is touched.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = simpleDateFormat.parse(dateTimeStr);
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of weekdayNames is
        // never read; a Monday gives 2, which maps to "周一".
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekdayNames[weekday];
    }

    /**
     * 将时间戳转换为时间,
     */
    public static String formatTimeOfDay(long timetemp) {
        // The Calendar only carries the millisecond value; timetemp is in milliseconds since the
        // epoch, and only the time of day in the default time zone is kept, so 3723000 ms past
        // local midnight gives "01:02:03".
        Calendar calendar = Calendar.getInstance();//获取当前日期
        calendar.setTimeInMillis(timetemp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);
        String data = simpleDateFormat.format(calendar.getTime());
        return data;
    }

    /**
     * 取得一个日期在中国农历的描述
     *
     * @param dateTimeStr 日期字符串
     * @param dateFormat  时间程序字符串的格式
     * @return 返回完整的描述。
     */
    public static String toLunarDateFull(String dateTimeStr, String dateFormat) {
        // The value stays "" when parsing fails.
        String dateFullString = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            Date date = simpleDateFormat.parse(dateTimeStr);
            calendar.setTime(date);
            // LunarCalendar is built from the shared calendar, so the setTime call above must come
            // first.
            LunarCalendar lunarCalendar = new LunarCalendar(calendar);
            Date lunarData = lunarCalendar.getLunarData();
            dateFullString = lunarCalendar.formatLunarData(lunarData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFullString;
    }


    /**
     * 取得一个日期在中国农历的描述
     *
     * @param dateTimeStr 日期字符串
     * @param dateFormat  时间程序字符串的格式
     * @return 返回农历日期的描述。
     */
    public static String toLunarText(String dateTimeStr, String dateFormat) {
        // The value stays "" when parsing fails.
        String desc = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            Date date = simpleDateFormat.parse(dateTimeStr);
            calendar.setTime(date);
            LunarCalendar lunarCalendar = new LunarCalendar(calendar);
            desc = lunarCalendar.getChineseDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desc;
    }

    /**
     * 将2016-01-02转为 1月2日
     *
     * @param sourceTime
     * @return
     */
    public static String toChineseMonthDay(String sourceTime) {
        // Null, empty or "null" input returns null, following StringUtils.isStringNotEmpty.
        String result = null;
        if (StringUtils.isStringNotEmpty(sourceTime)) {
            // Expects the "yyyy-MM-dd" layout; fewer than three dash-separated parts make the
            // index reads below throw ArrayIndexOutOfBoundsException.
            String[] dateArray = sourceTime.split("-");
            String month = dateArray[1];
            if (!"10".equals(month)) {
                // replace removes every '0', so "01" becomes "1"; "10" is left alone because it
                // would otherwise become "1".
                month = month.replace("0", "");
            }
            String day = dateArray[2];
            // "10", "20" and "30" are kept as they are, and other days lose every zero, so
            // "-01-02" ends up as "1月2日".
            if (!"10".equals(day) && !"20".equals(day) && !"30".equals(day)) {
                day = day.replace("0", "");
            }
            result = month + "月" + day + "日";
        }
        return result;
    }


    /**
     * 缓存过期时间设置为下一天的 yyyy-MM-dd 02:00:00
     *
     * @param mmcTime 需要解析的时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNextDayCacheExpiry(String mmcTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dayFormat);
        Calendar calendar = Calendar.getInstance();
        // The input must follow dateTimeFormat in full; otherwise ParseException reaches the
        // caller.
        Date date = parseDateStrict(mmcTime, dateTimeFormat);
        calendar.setTime(date);
        // Calendar.add rolls over month and year, so a time on -12-31 moves to 01-01 of the next
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        String getNextDayYMD = simpleDateFormat.format(calendar.getTime());
        LogUtil.logDebug("getNextDayYMD=", getNextDayYMD);
        // The time of the input is discarded and replaced by a fixed 02:00:00 on the following
        // day.
        return getNextDayYMD + " 02:00:00";
    }


    /**
     * 修改时间
     *
     * @param amount    操作的数字
     * @param calendar  {   Calendar.YEAR---年，
     *                  Calendar.MONTH---月，
     *                  Calendar.DAY_OF_MONTH---日，
     *                  Calendar.HOUR---时，
     *                  Calendar.MINUTE---分，
     *                  Calendar.SECOND---秒
     *                  }
     * @param datastr   需要修改的字符串日期
     * @param formatStr 时间格式
     * @return 返回修改后的时间
     */
    public static String addToDate(String datastr, int calendar, int amount, String formatStr) {
        // Null input returns null without touching the shared calendar.
        if (datastr == null) {
            return null;
        }
        String newdata = null;
        try {
            // The same format parses the input and formats the result, so the output keeps the
            // input's pattern. The parameter named calendar shadows the static field, which is why
            // the field is reached as DateUtils.calendar. Calendar.add clamps to the end of a
            // month, so -01-31 plus one MONTH gives -02-28 or -02-29.
            DateFormat dateFormat = new SimpleDateFormat(formatStr);
            //把字符串转成Date对象
            DateUtils.calendar.setTime(dateFormat.parse(datastr));
            //修改时间
            DateUtils.calendar.add(calendar, amount);
            //返回修改后的时间
            newdata = dateFormat.format(DateUtils.calendar.getTime());
        } catch (ParseException e) {
            // On a parse failure the result stays null.
            e.printStackTrace();
        }
        return newdata;

    }

    /**
     * 时间戳转日期字符串
     */
    public static String formatTimestamp(String timestamp, String timestampFormat) {
        String result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timestampFormat);
            // The timestamp is in seconds and is scaled to milliseconds, so "90" formats the
            // moment 90000 ms after the epoch. A null or non-numeric string throws
            // NumberFormatException, which is caught and returns null.
            result = simpleDateFormat.format(new Date(Long.valueOf(timestamp) * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 比较当前时间和后台时间的前后
     * 当前时间是否不晚于后台时间
     * @param systemTime
     * @return true:表示当前时间不晚于后台时间 false：表示当前时间晚于后台时间
     */
    public static boolean isTimeNotAfter(String systemTime,String serviceTime){
        // Both strings must follow dateTimeFormat, "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        Date systemDate = null;
        Date servcieDate = null;
        try {
            systemDate=sdf.parse(systemTime);
            servcieDate=sdf.parse(serviceTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // If either string fails to parse, the method returns false, the same answer as
            // "systemTime is later".
            return false;
        }
        // Returns true when systemTime is equal to or earlier than serviceTime, compared to the
        // millisecond.
        if(systemDate.getTime()>servcieDate.getTime()||systemDate.getTime()>servcieDate.getTime())
            return false;
        else
            return  true;
    }


    /**
     * 时间格式化
     *
     * @param second
     * @return
     */
    public static String formatDuration(long second) {
        // Splits a second count into days, hours, minutes and seconds with no zero padding: 90061
        // gives 1 day, 1 hour, 1 minute and 1 second, "1:1:1:1", while 3725 has no days and gives
        // "1:2:5".
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        return days > 0 ? days + ":" + hours + ":" + minutes + ":" + second : hours + ":" + minutes + ":" + second;
    }

    /**
     * 解析时间字符串转换为Date对象
     *
     * @param strDate
     * @return
     */
    public static Date parseDate(String strDate, String formatType) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        ParsePosition pos = new ParsePosition(0);
        // Unlike parse(String), this overload returns null instead of throwing when nothing can be
        // parsed, and any text after the matched part is ignored.
        date = sdf.parse(strDate, pos);
        return date;
    }

    /**
     * 转换字符串到标准的Date类型
     *
     * @param strTime
     * @param formatType
     * @return
     */
    public static Date parseDateStrict(String strTime, String formatType) throws ParseException {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // Throws ParseException when the start of strTime does not match formatType; text after
        // the matched part is still ignored.
        date = sdf.parse(strTime);
        return date;
    }
}
