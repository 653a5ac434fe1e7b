// Stand-in for the B4J runtime's Regex keyword object (written from its callers in this project).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.regex.Pattern;

public class Regex {

    /** Like String.split: trailing empty strings are dropped. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    /** options are java.util.regex.Pattern flags (2 = CASE_INSENSITIVE). */
    public static String[] Split2(String pattern, int options, String text) {
        return Pattern.compile(pattern, options).split(text);
    }

    /** True when the whole text matches. */
    public static boolean IsMatch(String pattern, String text) {
        return Pattern.compile(pattern).matcher(text).matches();
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public String Group(int index) {
            return getObject().group(index);
        }

        public String getMatch() {
            return getObject().group();
        }
    }
}
