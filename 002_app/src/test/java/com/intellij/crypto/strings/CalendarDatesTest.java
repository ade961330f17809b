package com.intellij.crypto.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class CalendarDatesTest {
    @Test
    void makesMidnightDateInGmt() {
        // The blank zone id falls back to GMT, whatever the default time zone is.
        assertEquals(1709596800000L, CalendarDates.makeDateFromSeed(2024, Calendar.MARCH, 5, 123L, (short) 1).getTime());
    }
}
