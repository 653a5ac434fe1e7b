// Stand-in for the B4X library service module HttpUtils2Service of OkHttpUtils2 (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/** Where running jobs are listed (task id -> httpjob) and their responses are stored (file = task id). */
public class httputils2service {
    public static String _tempfolder = "";
    public static Map _taskidtojob = new Map();
    public static int _taskcounter = 0;

    /** Run by the first httpjob._initialize. */
    public static String _initialize() {
        _tempfolder = File.getDirTemp();
        _taskidtojob.Initialize();
        return "";
    }
}
