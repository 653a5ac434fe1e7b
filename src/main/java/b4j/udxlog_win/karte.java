package b4j.udxlog_win;

/**
 * Module karte: every module declares a field of this type, and none uses it.
 */
public class karte {
}
