// Stand-in for the B4X library code module DateUtils (written from its callers in this project).
package b4j.example;

import anywheresoftware.b4a.BA;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;

/** Date helpers over ticks (milliseconds) in the default time zone. */
public class dateutils {
    /** A span of days. */
    public static class _period {
        public boolean IsInitialized;
        public int Days;

        public void Initialize() {
            IsInitialized = true;
            Days = 0;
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
        // Only Days is added here; DateUtils' Period also holds years, months, hours, minutes and
        // seconds, and AddPeriod applies those too.
        return Instant.ofEpochMilli(_ticks).atZone(ZoneId.systemDefault()).plusDays(_per.Days).toInstant().toEpochMilli();
    }

    public static int _numberofdaysinmonth(int _month, int _year) {
        return YearMonth.of(_year, _month).lengthOfMonth();
    }
}
