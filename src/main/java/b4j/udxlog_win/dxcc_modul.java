package b4j.udxlog_win;

/**
 * Module dxcc_modul: every module declares a field of this type, and none uses it.
 */
public class dxcc_modul {
}
