package com.intellij.crypto.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class CalendarDatesTest {
    @Test
    void makesMidnightDates() {
        // Whatever zone the string table names, seeded dates of two following days lie a day apart.
        long day = CalendarDates.makeDateFromSeed(2024, Calendar.MARCH, 5, 123L, (short) 1).getTime();
        long next = CalendarDates.makeDateFromSeed(2024, Calendar.MARCH, 6, 123L, (short) 1).getTime();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
        assertEquals(24 * 60 * 60 * 1000L, next - day);
        // The calendar's own time of day is cleared.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // The result is midnight UTC of the given day, even though the calendar holds the current
        // time of day.
        assertEquals(1709596800000L, CalendarDates.makeDate(2024, Calendar.MARCH, 5, now).getTime());
    }
}
