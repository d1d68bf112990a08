/*
 * Checks the date rules in Utilities against fixed dates: April-to-March financial years,
 * three-month quarters, Monday-to-Sunday weeks and short day-month labels.
 */
package com.renlatia.eezyplus;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The date rules the screens build their requests and labels on. */
public class UtilitiesTest {

    @Test
    public void financialYearRunsFromAprilToMarch() {
        // January 2026 falls before April, so its financial year is the one that began in April
        // 2025.
        assertEquals("2025-04-01 2026-03-31", Utilities.getFinancialYear(new GregorianCalendar(2026, Calendar.JANUARY, 15)));
        assertEquals("2026-04-01 2027-03-31", Utilities.getFinancialYear(new GregorianCalendar(2026, Calendar.MAY, 2)));
    }

    @Test
    public void quartersAreThreeWholeMonthsAndTheLastOneCrossesTheYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The month argument is 1-based, so 8 is August and its quarter runs July to September.
        assertEquals(year + "-07-01 " + year + "-09-30", Utilities.getQuarter("CurrentQuarter", 8));
        assertEquals(year + "-04-01 " + year + "-06-30", Utilities.getQuarter("LastQuarter", 9));
        // For February the last quarter is October to December of the year before.
        assertEquals((year - 1) + "-10-01 " + (year - 1) + "-12-31", Utilities.getQuarter("LastQuarter", 2));
    }

    @Test
    public void weekRunsFromMondayToSunday() {
        // December 20, 2026 is a Sunday, so it ends the week that began on Monday the 14th.
        Calendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 20);
        assertEquals("2026-12-14", Utilities.getyyyyMMddFormat(Utilities.getFirstDayOfWeek(sunday).getTime()));
        assertEquals("2026-12-20", Utilities.getyyyyMMddFormat(Utilities.getLastDayOfWeek(sunday).getTime()));
    }

    @Test
    public void dailyLabelsHaveTwoWords() {
        assertEquals("14 Aug", Utilities.formatedDate("2019-08-14T00:00:00"));
        assertEquals("14 Aug", Utilities.getFormatedMonthDate(new GregorianCalendar(2019, Calendar.AUGUST, 14).getTime()));
    }
}
