// Stand-in for the B4X library code module DateUtils (written from its callers in this project).
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Date helpers over ticks (milliseconds) in the default time zone. */
public class dateutils {
    public static Common __c = null;

    /** A span of calendar units. */
    public static class _period {
        public boolean IsInitialized;
        public int Years;
        public int Months;
        public int Days;
        public int Hours;
        public int Minutes;
        public int Seconds;

        public void Initialize() {
            IsInitialized = true;
            Years = 0;
            Months = 0;
            Days = 0;
            Hours = 0;
            Minutes = 0;
            Seconds = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** Ticks of midnight of the given day. */
    public static long _setdate(int _years, int _months, int _days) {
        return LocalDate.of(_years, _months, _days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long _addperiod(long _ticks, _period _per) {
        ZonedDateTime t = Instant.ofEpochMilli(_ticks).atZone(ZoneId.systemDefault());
        t = t.plusYears(_per.Years).plusMonths(_per.Months).plusDays(_per.Days);
        return t.toInstant().toEpochMilli() + _per.Hours * 3600000L + _per.Minutes * 60000L + _per.Seconds * 1000L;
    }

    public static int _numberofdaysinmonth(int _month, int _year) {
        return YearMonth.of(_year, _month).lengthOfMonth();
    }
}
