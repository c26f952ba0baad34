/*
 * Formats, parses and shifts dates in the default time zone and locale with Calendar arithmetic.
 * Fixed patterns go through shared, locked SimpleDateFormat instances, and patterns given by the
 * caller get a new SimpleDateFormat on each call. Several helpers chain together. The String
 * overloads of getRelativeDate parse through parse2Date and then hand off to the four-argument
 * Date overload. getMonthEnd builds the first day of the month and hands it to getRelativeDate.
 * The getTimeStampByMilliSecond pair formats and reparses through sdf1 to drop the time of day
 * before shifting.
 */
package com.draronex.sh.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.log4j.Logger;
import org.springframework.util.Assert;

/**
 * <p>
 * Description: 日期工具类.
 * </p>
 */
public abstract class DateUtil {

    /**
     * The shared formats below are used by many threads at once: format and parse hold the
     * instance's lock, as SimpleDateFormat keeps its state in fields.
     */
    private static class SynchronizedDateFormat extends SimpleDateFormat {
        private static final long serialVersionUID = 1L;

        /**
         * The pattern uses SimpleDateFormat syntax in the default locale. Every instance here is
         * built in a static initializer, so a bad pattern fails class initialization.
         */
        SynchronizedDateFormat(String pattern) {
            super(pattern);
        }

        /**
         * DateFormat's format(Date) and format(Object, ...) overloads both route into this method,
         * so they take the same lock.
         */
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    }

    /**
     * 日期时间格式
     */
    public final static SimpleDateFormat DATE_TIME_FORMAT = new SynchronizedDateFormat("yyyyMMdd-HHmmss");

    /**
     * 日期格式.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SynchronizedDateFormat("yyyyMMdd");
    /**
     * Read only by the two instance methods that write debug output.
     */
    private static Logger logger = Logger.getLogger(DateUtil.class);

    /** 毫秒级长日期型日期格式 "yyyy-MM-dd HH:mm:ss.SSS". */
    public static final String HRRB_FULL_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /** 秒级长日期型日期格式 "yyyy-MM-dd HH:mm:ss". */
    public static final String HRRB_LONG_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 秒级长日期型日期格式 "yyyyMMddHHmmss". */
    public static final String HRRB_LONG_DATETIME_FORMAT_BRIEF = "yyyyMMddHHmmss";
    /** 短日期型日期格式 "yyyy-MM-dd". */
    public static final String HRRB_SHORT_DATETIME_FORMAT = "yyyy-MM-dd";
    /** 短日期型日期格式 "yyyyMMdd". */
    public static final String HRRB_SHORT_DATETIME_FORMAT_BRIEF = "yyyyMMdd";

    //格式化年月日
    public static final SimpleDateFormat sdf1 = new SynchronizedDateFormat("yyyyMMdd");     //yyyyMMdd

    //格式化年份
    public static final SimpleDateFormat yearPattern = new SynchronizedDateFormat("yyyy");     //yyyy

    //格式化月日时分
    public static final SimpleDateFormat sdf2 = new SynchronizedDateFormat("MM-dd HH:mm");     //MM-dd HH:mm

    //格式化年月日
    public static final SimpleDateFormat sdf3 = new SynchronizedDateFormat("yyyy-MM-dd");

    //格式化年月日时分秒
    public static final SimpleDateFormat sdf4 = new SynchronizedDateFormat("yyyy-MM-dd HH:mm:ss");

    //格式化年月日时分秒毫秒
    public static final SimpleDateFormat sdf5 = new SynchronizedDateFormat("yyyyMMddHHmmssSSS");

    //格式化年月
    public static final SimpleDateFormat sdf6 = new SynchronizedDateFormat("yyyy年MM月");

    //格式化时分秒
    public static final SimpleDateFormat sdf7 = new SynchronizedDateFormat("HH:mm:ss");

    //格式化时分秒
    public static final SimpleDateFormat sdf8 = new SynchronizedDateFormat("HHmmss");

    //格式化年月日
    public static final SimpleDateFormat sdf9 = new SynchronizedDateFormat("yyyy/MM/dd");

    //格式化年月日时分秒
    public static final SimpleDateFormat sdf10 = new SynchronizedDateFormat("yyyy/MM/dd HH:mm:ss");

    //格式化年月
    public static final SimpleDateFormat sdf11 = new SynchronizedDateFormat("yyyy-MM");

    //格式化年月日
    public static final SimpleDateFormat sdf12 = new SynchronizedDateFormat("yyyyMMdd");

    //格式化年月日时分秒
    public static final SimpleDateFormat sdfa = new SynchronizedDateFormat("yyyyMMddHHmmss");

    //格式化年月日
    public static final SimpleDateFormat sdfb = new SynchronizedDateFormat("yyyy.MM.dd");

    //格式化年月
    public static final SimpleDateFormat sdfYearMonth = new SynchronizedDateFormat("yyyy/MM");
    /**
     * Parses text such as year, dot, two-digit month into the first day of that month at local
     * midnight.
     */
    public static final SimpleDateFormat sdfYearMonth2 = new SynchronizedDateFormat("yyyy.MM");
    /**
     * Same pattern as sdf11. getOverNumMonths3 reads it.
     */
    public static final SimpleDateFormat sdfYearMonth3 = new SynchronizedDateFormat("yyyy-MM");

    /**
     * 验证日期是否yyyyMMdd格式或者其它格式
     *
     * @param datetime
     * @param dateFormatPattern
     * @return
     */
    public static boolean isDateTimeFormat(String datetime, String dateFormatPattern) {
        try {
            // A strict parse: an out-of-range month or day is not rolled over. Any exception,
            // including a null argument, gives false.
            DateUtils.parseDateStrictly(datetime, new String[]{dateFormatPattern});
            // Reached only when the pattern consumes the whole string, so trailing characters also
            // give false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取当前时间(yyyy/MM/dd HH:mm:ss)
     *
     * @return 异常返回 null.
     */
    public static String getCurrTimeSdf10() {

        // Any runtime exception becomes null, so callers must check for null.
        try {
            Calendar cal = Calendar.getInstance();
            return sdf10.format(cal.getTime());
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 获取当前时间(HH:mm:ss)
     *
     * @return
     */
    public static String getCurrentTimePattern7() {

        Calendar cal = Calendar.getInstance();
        return sdf7.format(cal.getTime());
    }

    /**
     * 当日日期(yyyyMMdd)
     *
     * @return
     */
    public static String getTodayDatePattern1() {
        // sdf1 and sdf12 share the yyyyMMdd pattern, so this gives the same text as
        // getCurrentTimePattern12.
        Calendar cal = Calendar.getInstance();
        return sdf1.format(cal.getTime());

    }

    /**
     * 当日日期(yyyy-MM-dd)
     *
     * @return
     */
    public static String getCurrentTimePattern3() {
        Calendar cal = Calendar.getInstance();
        return sdf3.format(cal.getTime());

    }

    /**
     * 获取当日时间(yyyyMMddHHmmssSSS)
     *
     * @return
     */
    public static String getCurrentTimePattern5() {
        // The 17 digits have no separators, so with four-digit years the strings sort in time
        // order.
        Calendar cal = Calendar.getInstance();
        return sdf5.format(cal.getTime());
    }

    /**
     * 获取当日时间(HHmmss)
     *
     * @return
     */
    public static String getCurrentTimePattern8() {
        // Gives a 24-hour clock, zero-padded to six digits.
        Calendar cal = Calendar.getInstance();
        return sdf8.format(cal.getTime());
    }

    /**
     * 当日日期(yyyyMMdd)
     *
     * @return
     */
    public static String getCurrentTimePattern12() {
        Calendar cal = Calendar.getInstance();
        return sdf12.format(cal.getTime());
    }

    /**
     * Gives the current time as 14 digits, the same layout as HRRB_LONG_DATETIME_FORMAT_BRIEF.
     */
    public static String getCurrentTimePatterna() {
        Calendar cal = Calendar.getInstance();
        return sdfa.format(cal.getTime());
    }

    /**
     * 日期格式(MM-dd HH:mm)
     *
     * @param miliSecond
     * @return
     */
    public static String getDatePattern2(long miliSecond) {

        // The long is boxed, and DateFormat.format(Object) treats a Number as epoch milliseconds.
        return sdf2.format(miliSecond);
    }

    /**
     * 日期格式(MM-dd HH:mm)
     *
     * @param miliSecond 毫秒数字符串
     * @return
     */
    public static String getDatePattern2(String miliSecond) {

        // Text that is not a plain integer throws NumberFormatException before any formatting
        // happens.
        return sdf2.format(Long.valueOf(miliSecond));
    }

    /**
     * 字符串日期(yyyyMMdd)
     *
     * @return
     */
    public static String getDatePattern1(Long miliSecond) {
        // getTimeStampByMilliSecondBefore and getTimeStampByMilliSecondAfter call this to cut a
        // millisecond value down to its local calendar day.
        return sdf1.format(miliSecond);
    }

    /**
     * 
     *<p>函数功能说明：将"yyyyMMdd"格式的日期字符串转换为Date类型日期.</p>
     *
     * @param str
     * @return
     * @throws ParseException Date
     */
    public static Date getStrToDate1(String str) throws ParseException {
        // The shared format is lenient, so month 13 rolls into January of the next year instead of
        // failing. Text after the eight digits is ignored.
        return sdf1.parse(str);
    }

    /**
     * 
     *<p>函数功能说明：按输入格式解析日期字符串，再按输出格式转换为字符串.</p>
     *
     * @param insertDateFormat 转换之前的字符串日期格式
     * @param outDateFormat 转换之后的字符串日期格式
     * @param time 转换之前的字符串
     * @return
     * @throws Exception String
     */
    public static String parDate(SimpleDateFormat insertDateFormat, SimpleDateFormat outDateFormat, String time) throws Exception {
        // A ParseException from the input format propagates. The result carries only the fields
        // that the input pattern sets, and the output pattern fills the rest from the parsed Date.
        Date date = insertDateFormat.parse(time);
        return outDateFormat.format(date);
    }

    /**
     * 
     * 获取输入Date类型日期的字符串日期(yyyyMMdd)
     *
     * @param date
     * @return
     */
    public static String getDateToString1(Date date) {

        return sdf1.format(date);
    }

    /**
     * 获取输入Date类型日期的字符串日期(yyyy-MM-dd)
     *
     * @param date
     * @return
     */
    public static String getDateToString3(Date date) {
        return sdf3.format(date);
    }

    /**
     * 获取输入Date类型日期的字符串日期(yyyyMMdd)
     *
     * @param date
     * @return
     */
    public static String getDateToString12(Date date) {
        return sdf12.format(date);
    }

    /**
     * 获取字符串类型的"yyyyMMdd"格式的日期：str
     *
     * @param str
     * @return
     * @throws ParseException Date
     */
    public static Date getStrToDate12(String str) throws ParseException {
        return sdf12.parse(str);
    }

    /**
     * 
     *<p>获取系统当前日期的前一天日期字符串：前一天日期用"yyyyMMdd"格式表示.</p>
     *
     * @return 同getSomeDateBefor(1)方法
     * @return String
     */
    public static String getYesterDayPattern1() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return sdf1.format(cal.getTime());
    }

    /**
     * 
     *<p>获取系统当前日期的后一天日期字符串：后一天日期用"yyyyMMdd"格式表示.</p>
     *
     * @return String
     */
    public static String getTommorowDayPattern1() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return sdf1.format(cal.getTime());
    }

    /**
     * 
     *<p>获取系统当前日期的前N(day)天日期字符串：前N天日期用"yyyyMMdd"格式表示.</p>
     *
     * @return String
     */
    public static String getSomeDateBefor(int day) {
        Calendar cal = Calendar.getInstance();
        // A negative day moves forward, so this matches getSomeDateAfter(-day).
        cal.add(Calendar.DAY_OF_MONTH, -day);
        return sdf1.format(cal.getTime());
    }

    /**
     * 
     *<p>获取系统当前日期的前N(day)天Date类型日期.</p>
     *
     * @return Date
     */
    public static Date getSomeDateBeforDate(int day) {
        Calendar cal = Calendar.getInstance();
        // The current time of day is kept, and only the day changes.
        cal.add(Calendar.DAY_OF_MONTH, -day);
        return cal.getTime();
    }

    /**
     * 
     *<p>获取系统当前日期的后N(day)天日期字符串：后N天日期用"yyyyMMdd"格式表示.</p>
     *
     * @param day
     * @return 参数为负数时，那天的日期
     * @return String
     */
    public static String getSomeDateAfter(int day) {
        Calendar cal = Calendar.getInstance();
        //参数为负数时，那天的日期
        cal.add(Calendar.DAY_OF_MONTH, day);
        return sdf1.format(cal.getTime());
    }

    /**
     * 获取年份
     *
     * @return
     */
    public static String getYear() {
        Calendar cal = Calendar.getInstance();
        return yearPattern.format(cal.getTime());
    }

    /**
     * 根据字符串日期得到时间戳
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Long getTimeStamp(String dateString) throws Exception {

        // Parsing yyyyMMdd gives local midnight. The Calendar round trip returns the same
        // millisecond value.
        Date date = sdf1.parse(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.getTimeInMillis();
    }

    /**
     * 根据字符串日期得到时间戳("yyyy-MM-dd")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Long getTimeStampPattern3(String dateString) throws Exception {

        // Same as getTimeStamp, but it expects dashes between the fields.
        Date date = sdf3.parse(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal.getTimeInMillis();
    }

    /**
     * 根据字符串日期获得Date类型日期("yyyy-MM-dd")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Date getDatePattern3(String dateString) throws Exception {

        Date date = sdf3.parse(dateString);

        return date;
    }

    /**
     * 根据字符串日期获得Date类型日期("yyyy-MM-dd HH:mm:ss")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Date getDatePattern4(String dateString) throws Exception {
        Date date = sdf4.parse(dateString);
        return date;
    }

    /**
     * 根据字符串日期获得Date类型日期("yyyyMMddHHmmss")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Date getDatePatternA(String dateString) throws Exception {
        Date date = sdfa.parse(dateString);
        return date;
    }

    /**
     * 根据long时间得到其当天零点前N(days)天的时间戳
     *
     * @param milliSecond
     * @return
     * @throws Exception
     */
    public static Long getTimeStampByMilliSecondBefore(Long milliSecond, Integer days) throws Exception {
        // The millisecond value is formatted to "yyyyMMdd" and parsed back to get local midnight
        // of that day before the days are shifted. Passing a null milliSecond or days throws
        // NullPointerException on unboxing.
        Date dateParse = sdf1.parse(getDatePattern1(milliSecond));
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateParse);
        // The shift is in calendar days, so across a daylight-saving change the gap is not exactly
        // days times 24 hours.
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return cal.getTimeInMillis();
    }

    /**
     * 根据long时间得到其当天零点后N(days)天的时间戳
     *
     * @param milliSecond
     * @return
     * @throws Exception
     */
    public static Long getTimeStampByMilliSecondAfter(Long milliSecond, Integer days) throws Exception {
        // The same local-midnight truncation as the Before variant, but the days move forward, and
        // a negative count moves back.
        Date dateParse = sdf1.parse(getDatePattern1(milliSecond));
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateParse);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    /**
     * 根据当前月得到最近monthNum个月(含当前月)的集合，格式为yyyy年MM月
     *
     * @param monthNum
     * @return
     */
    public static List<Map<String, String>> getOverNumMonths(int monthNum) {

        Calendar cal = Calendar.getInstance();
        // Stepping back a full window means the first add inside the loop lands on the oldest
        // month. With monthNum 3 in May you get March, April and May. A zero or negative count
        // returns an empty list.
        cal.add(Calendar.MONTH, -monthNum);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < monthNum; i++) {
            cal.add(Calendar.MONTH, 1);
            Map<String, String> map = new HashMap<String, String>();
            // monthId is the position as a string, with 0 for the oldest month.
            map.put("monthId", i + "");
            map.put("month", sdf6.format(cal.getTime()));
            list.add(map);
        }
        return list;
    }

    /**
     * 根据当前月得到指定月份集合
     *
     * @param monthNum
     * @return
     */
    public static List<Map<String, String>> getDurOverNumMonths(int startMonth, int endMonth, int monthNum) {

        Calendar cal = Calendar.getInstance();
        // With monthNum 12, startMonth 0 and endMonth 11, the start is 12 months back. The loop
        // then adds 12 entries, running from 11 months back up to the current month. If endMonth
        // is less than startMonth, the list is empty.
        cal.add(Calendar.MONTH, -(monthNum - startMonth));
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i <= (endMonth - startMonth); i++) {
            cal.add(Calendar.MONTH, 1);
            Map<String, String> map = new HashMap<String, String>();
            map.put("month", sdf6.format(cal.getTime()));
            list.add(map);
        }
        return list;
    }

    /**
     * 根据当前月得到指定月份集合，格式为yyyy-MM
     *
     * @param monthNum
     * @return
     */
    public static List<Map<String, String>> getOverNumMonths3(int monthNum) {

        Calendar cal = Calendar.getInstance();
        // The extra -1 shifts the whole window back one month. With monthNum 3 in May you get
        // February, March and April.
        cal.add(Calendar.MONTH, -monthNum - 1);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < monthNum; i++) {
            cal.add(Calendar.MONTH, 1);
            Map<String, String> map = new HashMap<String, String>();
            map.put("monthId", i + "");
            map.put("month", sdfYearMonth3.format(cal.getTime()));
            list.add(map);
        }
        return list;
    }

    /**
     * 根据字符串日期获得Date类型日期("yyyy/MM/dd")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Date getDatePattern9(String dateString) throws Exception {

        Date date = sdf9.parse(dateString);
        return date;
    }

    /**
     * 获取与今天的时间差
     *
     * @param date1
     * @return
     */
    public static Long getDateDiffFromToday(Date date1) {

        // Computed as now minus date1, so a date in the past gives a positive count.
        return getDateDiffByDay(new Date(), date1);
    }

    /**
     * 获取两个日期之间间隔的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static Long getDateDiffByDay(Date date1, Date date2) {
        long diff = date1.getTime() - date2.getTime();

        // Integer division truncates toward zero and counts elapsed 24-hour blocks, not calendar
        // days. 36 hours gives 1, minus 36 hours gives -1, and 23 hours gives 0.
        return diff / (24 * 60 * 60 * 1000);
    }

    /**
     * <p>Title:		getDateToString </p>
     * <p>Description:	获取输入Date类型日期的字符串日期 (格式：yearMonth  yyyy/MM)</p>
     *
     * @param date
     * @return
     */
    public static String getDateToStringYearMonth(Date date) {
        return sdfYearMonth.format(date);
    }

    /**
     * Parses with sdfYearMonth2, which has a dot between the year and the month.
     */
    public static Date getStrToDateYearMonth2(String str) throws ParseException {
        return sdfYearMonth2.parse(str);
    }

    /**
     * 
     *<p>获取前N(mthNum)个月的第一天日期，格式为yyyy-MM-dd.</p>
     * @param mthNum
     * @return String
     */
    public static String getLastMthNumStr(int mthNum) {
        Calendar cl = Calendar.getInstance();
        // Months are subtracted before the day is set to 1. A day 31 that clamps to a shorter
        // month still ends on that month's first day, and mthNum 0 gives the first day of the
        // current month.
        cl.add(Calendar.MONTH, -mthNum);
        cl.set(Calendar.DAY_OF_MONTH, 1);
        return sdf3.format(cl.getTime());
    }

    /**
     * <p>Title:		getStrToDate </p>
     * <p>Description:	将字符串转换为Date类型日期 (格式：yearMonth  yyyy/MM)</p>
     *
     * @param str
     * @return
     * @throws ParseException
     */
    public static Date getStrToDateYearMonth(String str) throws ParseException {
        return sdfYearMonth.parse(str);
    }

    /**
     * 
     * <p>Title:        getDiffMonth </p>
     * <p>Description:  获取两个日期之间相差的月份</p>
     *
     * @param beginDate
     * @param endDate
     * @return int
     */
    public static int getDiffMonth(Date beginDate, Date endDate) {
        Calendar calbegin = Calendar.getInstance();
        Calendar calend = Calendar.getInstance();
        calbegin.setTime(beginDate);
        calend.setTime(endDate);

        // Calendar months are zero-based, and the +1 cancels out in the subtraction below.
        int m_begin = calbegin.get(Calendar.MONTH) + 1;
        int m_end = calend.get(Calendar.MONTH) + 1;

        // Days are ignored. December of one year to January of the next gives (1-12)+12 = 1, and
        // the last day of one month to the first day of the next also gives 1. If endDate is
        // earlier, the result is negative.
        int checkmonth = (m_end - m_begin) + ((calend.get(Calendar.YEAR) - calbegin.get(Calendar.YEAR)) * 12);

        return checkmonth;
    }

    /**
     * 
     * <p>Title:        getDiffMonthByDay </p>
     * <p>Description:  按照日期差除以30.5获取月份值</p>
     *
     * @param beginDate
     * @param endDate
     * @return BigDecimal
     */
    public static BigDecimal getDiffMonthByDay(Date beginDate, Date endDate) {
        // The day count is truncated by getDateDiffByDay and is positive when endDate is later.
        long days = DateUtil.getDateDiffByDay(endDate, beginDate);
        // Rounds half up to six decimals. For example, 45 days gives 1.475410 and 61 days gives
        // 2.000000.
        BigDecimal checkmonth = new BigDecimal(days).divide(BigDecimal.valueOf(30.5), 6, RoundingMode.HALF_UP);
        return checkmonth;
    }

    /**
     * 通过生日获取年龄
     *
     * @param birthDay
     * @return 年龄
     */
    public static BigDecimal getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        // A birthday in the future gives zero. A birthday equal to the current instant passes on.
        if (cal.getTime().before(birthDay)) {
            return BigDecimal.ZERO;
        }

        // The current fields must be read before cal is reused for the birthday below.
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;
        // The age drops by one if this year's birthday hasn't come yet. Today at month 6 day 10
        // with a birthday at month 6 day 15 gives yearNow-yearBirth-1. Someone born on the 29th of
        // February is a year younger on the 28th and turns over on the 1st of March.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return new BigDecimal(age);
    }

    /**
     * 通过生日按年份差获取年龄
     *
     * @param birthDay
     * @return 年龄
     */
    public static BigDecimal getAgeByYear(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            return BigDecimal.ZERO;
        }

        // Only the years are compared. Someone born in December is counted as 1 in January of the
        // next year.
        int yearNow = cal.get(Calendar.YEAR);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int age = yearNow - yearBirth;

        return new BigDecimal(age);
    }

    /**
     * 获得指定格式的当前时间
     *
     * @return
     */
    public static String getNowTime(String format) {
        // A new format is built on each call, so any pattern works, and an invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();

        c.setTime(new Date());
        return sdf.format(c.getTime());
    }

    /**
     * 获得当前时间 格式：yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getNowTime() {
        return getNowTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获得当前日期
     *
     * @return
     */
    public static String getToday(String sFormat) {
        // formatDate builds its own SimpleDateFormat, so sFormat can be any pattern.
        return formatDate(new Date(), sFormat);
    }

    /**
     * 获得当前日期
     *
     * @return
     */
    public static String getToday() {
        return getToday("yyyy-MM-dd");
    }

    /**
     * 日期计算：一个日期相对于当前参数日期几天几月几年的日期字符串的表示形式
     *
     * @param date
     * @param iDate
     * @param iMonth
     * @param iYear
     * @return String
     */
    public static String getRelativeDate(Date date, int iYear, int iMonth, int iDate) {
        return getRelativeDate(date, iYear, iMonth, iDate, "yyyy-MM-dd");
    }

    /**
     * 日期计算
     *
     * @param date
     * @param iDate
     * @param iMonth
     * @param iYear
     * @return String
     */
    public static String getRelativeDate(Date date, int iYear, int iMonth, int iDate, String format) {
        // A new format is built on each call, so the caller's pattern is not shared with other
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Years are added, then months, then days. Going from the 31st forward one month clamps to
        // the last day of the next month before the days are applied.
        gc.add(Calendar.YEAR, iYear);
        gc.add(Calendar.MONTH, iMonth);
        gc.add(Calendar.DAY_OF_MONTH, iDate);

        return sdf.format(gc.getTime());

    }

    /**
     * 日期计算
     *
     * @param dateStr
     * @param iDate
     * @param iMonth
     * @param iYear
     * @throws ParseException Date
     */
    public static String getRelativeDate(String dateStr, int iYear, int iMonth, int iDate, String format) throws ParseException {
        // format is used only for parsing, and the four-argument overload formats the result as
        // yyyy-MM-dd.
        Date date = parse2Date(dateStr, format);
        return getRelativeDate(date, iYear, iMonth, iDate);
    }

    /**
     * 日期计算
     *
     * @param dateStr
     * @param iDate
     * @param iMonth
     * @param iYear
     * @throws ParseException Date
     */
    public static String getRelativeDate(String dateStr, int iYear, int iMonth, int iDate) throws ParseException {
        // Parses as yyyy-MM-dd and also formats the result as yyyy-MM-dd.
        Date date = parse2Date(dateStr);

        return getRelativeDate(date, iYear, iMonth, iDate);
    }

    /**
     * 计算今天的前一天
     *
     * @param format
     * @return 前一天 String
     */
    public static String getYesterday(String format) {
        // Moves one calendar day back from now and formats with the given pattern.
        return getRelativeDate(new Date(), 0, 0, -1, format);
    }

    /**
     * 计算今天的前一天
     *
     * @return 前一天 String
     */
    public static String getYesterday() {
        return getYesterday("yyyy-MM-dd");
    }

    /**
     * 根据传入日期，计算它在那个月的最后一天,日期格式：yyyy-MM-dd
     *
     * @param baseDate
     * @return 该月最后一天的日期 String
     */
    public static String getMonthEnd(String baseDate) throws ParseException {
        return getMonthEnd(baseDate, "yyyy-MM-dd");
    }

    /**
     * 根据传入日期，计算它在那个月的最后一天,日期格式：yyyy-MM-dd
     *
     * @param baseDate
     * @return 该月最后一天的日期 String
     */
    private static String getMonthEnd(String baseDate, String format) throws ParseException {
        // A null input comes back as null.
        if (baseDate == null) {
            return baseDate;
        }

        // The first seven characters must be a yyyy-MM prefix, and a shorter string throws
        // StringIndexOutOfBoundsException.
        String sDate = baseDate.substring(0, 7) + "-01";
        // The first of the month plus one month minus one day is the last day of the base month,
        // so a leap-year February gives day 29.
        return getRelativeDate(sDate, 0, 1, -1, format);
    }

    /**
     * 将指定格式的日期字符串转换为java.util.Date
     *
     * @param datestr
     * @param format
     * @return
     * @throws ParseException
     */
    public static Date parse2Date(String datestr, String format) throws ParseException {
        if (datestr == null) {
            return null;
        }

        // A new lenient format is built for each call, so out-of-range fields roll over and text
        // after the match is ignored.
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = df.parse(datestr);

        return date;
    }

    /**
     * 将"yyyy-MM-dd"格式的日期字符串转换为java.util.Date
     *
     * @param datestr
     * @return
     * @throws ParseException
     */
    public static Date parse2Date(String datestr) throws ParseException {
        return parse2Date(datestr, "yyyy-MM-dd");
    }

    /**
     * 将日期转换为指定格式的字符串
     *
     * @param date
     * @param sFormat
     * @return
     */
    public static String formatDate(Date date, String sFormat) {
        // The GregorianCalendar round trip yields the same instant that was passed in.
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        return sdf.format(gc.getTime());
    }

    /**
     * 将日期转换为yyyy-MM-dd时间格式的字符串
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 将指定日历转换为指定格式的日期字符串
     *
     * @param calendar
     * @param sFormat
     * @return
     */
    public static String formatDate(Calendar calendar, String sFormat) {
        // Only the calendar's instant is used. Its own time zone does not carry over, because the
        // format uses the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        return sdf.format(calendar.getTime());
    }

    /**
     * 根据字符串日期获得Date类型日期("yyyy.MM.dd")
     *
     * @param dateString
     * @return
     * @throws Exception
     */
    public static Date getDatePatternB(String dateString) throws Exception {
        Date date = sdfb.parse(dateString);
        return date;
    }

    /**
     * 获取输入Date类型日期的字符串日期(yyyyMMdd)
     *
     * @param date
     * @return
     */
    public static String getDatePattern1(Date date) {
        // When the argument is a Date, overload resolution picks this method over the Long and
        // String versions.
        return sdf1.format(date);
    }

    /**
     * 将"yyyyMMdd"格式的字符串转换为Date类型日期
     *
     * @param dateString
     * @return 解析失败返回 null.
     */
    public static Object getDatePattern1(String dateString) {
        // The return type is Object. It is the parsed Date on success, and any exception, such as
        // unparsable text, gives null, so callers must check and cast.
        try {
            Date date = sdf1.parse(dateString);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取输入Date类型日期的字符串日期(yyyy/MM/dd)
     *
     * @param date
     * @return
     */
    public static String getDatePattern2(Date date) {
        // Uses sdf9 (yyyy/MM/dd), not the MM-dd HH:mm pattern of the other getDatePattern2
        // overloads.
        return sdf9.format(date);
    }

    /** 
     * 获取前i个月的格式化时间（yyyy-MM）
     * @return 
     */
    public static String getEarlyMonthPattern11(int i) {
        Calendar cal = Calendar.getInstance();
        // Only the month is moved back. The day of month is dropped by the yyyy-MM output, so
        // clamping at month ends does not change the result.
        cal.add(Calendar.MONTH, -i);
        return sdf11.format(cal.getTime());
    }

    /**
     * This is an instance method on an abstract class, so it is reached only through a subclass
     * instance. The output styles follow the default locale.
     */
    public void getTimeByDate() {
        Date date = new Date();

        DateFormat df1 = DateFormat.getDateInstance(); //日期格式：年月日
        logger.debug(df1.format(date));

        DateFormat df2 = DateFormat.getDateTimeInstance(); //日期格式：年月日 时分秒
        logger.debug(df2.format(date));

        DateFormat df3 = DateFormat.getTimeInstance(); //日期格式：时分秒 
        logger.debug(df3.format(date));

        DateFormat df4 = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
        logger.debug(df4.format(date));

        DateFormat df5 = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        logger.debug(df5.format(date));

        DateFormat df6 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        logger.debug(df6.format(date));

        DateFormat df7 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        logger.debug(df7.format(date));
    }

    /**
     * Writes the current date and time fields as one debug line.
     */
    public void getTimeByCalendar() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); //获取年月日时分秒星期  
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Calendar numbers Sunday as 1 through Saturday as 7, so the weekday in the message uses
        // that numbering.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        logger.debug("现在的时间是：公元" + year + "年" + month + "月" + day + "日" + "      " + hour + "时" + minute + "分" + second + "秒" + "       星期" + dayOfWeek);
    }

    /** 
     *转换日历类型 
     *@Title: getCalendarToDate 
     *@param date 为空时返回当前时间的日历
     *@return
     */
    public static Calendar getCalendarToDate(Date date) {
        Calendar c = Calendar.getInstance();
        // A null date leaves the calendar at the current time instead of failing.
        if (null != date) {
            c.setTime(date);
        }
        return c;
    }

    /**
     * 格式化日期
     * <li>Title: format</li>
     * @param date
     * @param format
     * @return String
     */
    public static String format(Date date, SimpleDateFormat format) {
        // Both checks throw IllegalArgumentException with the given message before the format is
        // used.
        Assert.notNull(date, "doesn't allow empty date");
        Assert.notNull(format, "doesn't allow empty format");
        // The formatting is locked only when format is one of the shared instances above. A plain
        // SimpleDateFormat passed in carries no lock.
        return format.format(date);
    }

}
