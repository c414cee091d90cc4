package com.zaldefen.ulifeplus.utils;

import static org.junit.Assert.assertEquals;

import com.zaldefen.ulifeplus.R;

import org.junit.Test;

import java.util.List;

/** The date rules the playback calendars and schedule screens rest on, and the error-code texts. */
public class DateUtilsErrorCodeTest {

    @Test
    public void calendarIsWholeWeeksAroundTheMonth() {
        // February 2026 starts on a Sunday and ends on a Saturday: exactly four weeks.
        List<DateUtils.DateBean> feb = DateUtils.getCalendar(2026, 2);
        assertEquals(28, feb.size());
        assertEquals("2026-02-01", feb.get(0).getDateString());
        // March 2026 starts on a Sunday, ends on a Tuesday: padded with April 1-4.
        List<DateUtils.DateBean> mar = DateUtils.getCalendar(2026, 3);
        assertEquals(35, mar.size());
        assertEquals(1, mar.get(30).getMonth());
        assertEquals(2, mar.get(31).getMonth());
        assertEquals(1, mar.get(31).getWeek());
    }

    @Test
    public void secondsOfDayAndGmtDates() {
        assertEquals("07:30", DateUtils.getTimeHHMM(27000));
        assertEquals(7, DateUtils.getHH(27000));
        assertEquals(30, DateUtils.getMM(27000));
        assertEquals("01:01:05", DateUtils.getPlayTimeHour(3665));
        assertEquals("2024-01-01", DateUtils.stampToDateBy0TimeZone(1704067200000L, "yyyy-MM-dd"));
        assertEquals(1704067200000L, DateUtils.stringToTime0TimeZone("yyyy-MM-dd", "2024-01-01"));
    }

    @Test
    public void errorCodesMapToTheirTexts() {
        // the codes the platform server answers a login or sign-up with
        assertEquals(R.string.error_code_10007, ErrorCodeUtil.handlePlatResultCode(-10007));
        assertEquals(R.string.error_code_10030, ErrorCodeUtil.handlePlatResultCode(-10030));
        assertEquals(R.string.error_code_101, ErrorCodeUtil.handlePlatResultCode(-101));
        assertEquals(R.string.error_code_unknown, ErrorCodeUtil.handlePlatResultCode(-999));
    }
}
