package b4j.udxlog_win;

/**
 * Module comaputilities: every module declares a field of this type, and none uses it.
 */
public class comaputilities {
}
