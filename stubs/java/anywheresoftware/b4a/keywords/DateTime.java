// Stand-in for the B4J runtime's DateTime keyword object (written from its callers in this project).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Ticks are milliseconds since the epoch; dates use the default time zone. */
public class DateTime {
    /**
     * The B4J DateTime also has TicksPerSecond, TicksPerMinute and SetTimeZone, which this stub
     * lacks, so every method here always uses the JVM's default time zone.
     */
    public static final long TicksPerHour = 3600_000L;
    public static final long TicksPerDay = 24 * TicksPerHour;

    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static void setTimeFormat(String format) {
        timeFormat = format;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    /** Parses a date written in DateFormat; throws when it does not match. */
    public static long DateParse(String date) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat);
        f.setLenient(false);
        return f.parse(date).getTime();
    }

    /** Offset of the default time zone from UTC now, in hours. */
    public static double getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (double) TicksPerHour;
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    /** 1 - 12. */
    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_WEEK);
    }

    public static int GetDayOfYear(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_YEAR);
    }

    public static int GetHour(long ticks) {
        return calendar(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return calendar(ticks).get(Calendar.MINUTE);
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }
}
