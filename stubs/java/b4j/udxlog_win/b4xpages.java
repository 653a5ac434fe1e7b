// Stand-in for the B4X library code module B4XPages (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4j.objects.Form;

/** Page functions over the manager that b4xpagesmanager._initialize creates. Ids compare lower-case. */
public class b4xpages {
    public static b4xpagesmanager _pm = null;

    public static b4xpagesmanager _getmanager() {
        return _pm;
    }

    public static b4xmainpage _mainpage() {
        return _pm._mainpage;
    }

    /** Adds a page and raises its B4XPage_Created now (the window stays hidden). */
    public static String _addpageandcreate(String _id, Object _page) {
        _pm.create(_pm.add(_id, _page, null));
        return "";
    }

    public static String _showpage(String _id) {
        _pm._showpage(_id);
        return "";
    }

    public static String _closepage(Object _page) {
        _pm._closepage(_page);
        return "";
    }

    public static Object _getpage(String _id) {
        b4xpagesmanager._b4xpageinfo pi = _pm.get(_id);
        return pi == null ? null : pi.B4XPage;
    }

    /** The page's id in lower case ("mainpage"), "" for an unknown page. */
    public static String _getpageid(Object _page) {
        b4xpagesmanager._b4xpageinfo pi = _pm.find(_page);
        return pi == null ? "" : pi.Id;
    }

    public static Form _getnativeparent(Object _page) {
        b4xpagesmanager._b4xpageinfo pi = _pm.find(_page);
        return pi == null ? null : pi.Parent;
    }

    public static String _settitle(Object _page, String _title) {
        _getnativeparent(_page).setTitle(_title);
        return "";
    }
}
