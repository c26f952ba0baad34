/*
 * Checks DateUtil's parsing, formatting and date arithmetic, and that its shared formats give
 * correct results when many threads use them at once.
 */
package com.draronex.sh.framework.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Test;

public class DateUtilTest {

    @Test
    public void formatsAndParses() throws Exception {
        // The long format reads "2024-02-05 07:08:09"; DATE_FORMAT then gives 20240205 and
        // DATE_TIME_FORMAT gives 20240205-070809.
        Date date = DateUtil.parse2Date("2024-02-05 07:08:09", DateUtil.HRRB_LONG_DATETIME_FORMAT);
        assertEquals("20240205", DateUtil.format(date, DateUtil.DATE_FORMAT));
        assertEquals("20240205-070809", DateUtil.format(date, DateUtil.DATE_TIME_FORMAT));
        assertEquals("2024-02-05", DateUtil.formatDate(date));
        // getDatePatternA reads the 14-digit compact text back to the same instant.
        assertEquals(date, DateUtil.getDatePatternA("20240205070809"));
        // Parsing null gives null, while formatting a null date throws IllegalArgumentException.
        assertNull(DateUtil.parse2Date(null));
        try {
            DateUtil.format(null, DateUtil.DATE_FORMAT);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("doesn't allow empty date", e.getMessage());
        }
    }

    @Test
    public void dateArithmetic() throws Exception {
        // The arguments are years, months and days. Jan 31 plus one month is Feb 29 (2024 is a
        // leap year), then one day less is Feb 28. Taking the day off first would give Feb 29.
        assertEquals("2024-02-28", DateUtil.getRelativeDate("2024-01-31", 0, 1, -1));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("2024-02-29", DateUtil.getMonthEnd("2024-02-15"));
        Date begin = DateUtil.parse2Date("2024-01-31");
        Date end = DateUtil.parse2Date("2024-02-01 12", "yyyy-MM-dd HH");
        // The dates are 36 hours apart and give 1; swapped they give -1, so the result is the
        // first date minus the second.
        assertEquals(Long.valueOf(1), DateUtil.getDateDiffByDay(end, begin));
        assertEquals(Long.valueOf(-1), DateUtil.getDateDiffByDay(begin, end));
        // A day and a half across a month boundary counts as one month.
        assertEquals(1, DateUtil.getDiffMonth(begin, end));
        // assertEquals on BigDecimal also compares scale, so the result must carry exactly six
        // decimal places.
        assertEquals(new BigDecimal("1.475410"), DateUtil.getDiffMonthByDay(DateUtil.parse2Date("2024-01-01"), DateUtil.parse2Date("2024-02-15")));
        // Birthday exactly 30 years ago today gives 30; one day later gives 29, because a birthday
        // not yet reached this year does not count.
        Date birthday = DateUtil.parse2Date(DateUtil.getRelativeDate(new Date(), -30, 0, 0));
        assertEquals(new BigDecimal(30), DateUtil.getAge(birthday));
        assertEquals(new BigDecimal(29), DateUtil.getAge(DateUtil.parse2Date(DateUtil.getRelativeDate(birthday, 0, 0, 1))));
    }

    @Test
    public void sharedFormatsParseAndFormatOnManyThreadsAtOnce() throws Exception {
        // Eight threads each format and parse their own day 2000 times; mixed-up state in a shared
        // format would give a wrong string and a false result.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Boolean>> runs = new ArrayList<Future<Boolean>>();
        for (int t = 1; t <= 8; t++) {
            final String day = "2024010" + t;
            runs.add(pool.submit(() -> {
                for (int i = 0; i < 2000; i++) {
                    if (!day.equals(DateUtil.getDateToString1(DateUtil.getStrToDate1(day)))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> run : runs) {
            assertTrue(run.get());
        }
        pool.shutdown();
    }
}
