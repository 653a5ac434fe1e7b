// Stand-in for the B4X library class B4XPagesManager of B4XPages (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import java.util.LinkedHashMap;
import java.util.Locale;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Keeps the pages: each page has its own Form (the main page the program's main form), its root is
 * the form's root pane. Raises B4XPage_Created / Appear / Disappear / Resize / CloseRequest on the
 * pages. The stack lists the lower-case ids of the shown pages, the last shown on top.
 */
public class b4xpagesmanager {
    public b4xset _mstackofpageids = new b4xset();
    public b4xmainpage _mainpage = null;
    private BA ba;
    private final LinkedHashMap<String, _b4xpageinfo> pages = new LinkedHashMap<>();

    /** One page. */
    public static class _b4xpageinfo {
        public boolean IsInitialized;
        public String Id;
        public Object B4XPage;
        public B4XViewWrapper Root;
        public Form Parent;
        public boolean Created;
        public boolean Shown;

        public void Initialize() {
            IsInitialized = true;
            Id = "";
            Root = new B4XViewWrapper();
            Created = false;
            Shown = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * The start: creates the manager on the main form, then b4xmainpage (added as "MainPage",
     * created and shown).
     */
    public String _initialize(BA _ba, Form _form) throws Exception {
        ba = _ba;
        _mstackofpageids._initialize(_ba);
        b4xpages._pm = this;
        _mainpage = new b4xmainpage();
        _mainpage._initialize(_ba);
        _b4xpageinfo pi = add("MainPage", _mainpage, _form);
        create(pi);
        _showpage("MainPage");
        return "";
    }

    _b4xpageinfo add(String id, Object page, Form form) {
        _b4xpageinfo pi = new _b4xpageinfo();
        pi.Initialize();
        pi.Id = id.toLowerCase(Locale.ROOT);
        pi.B4XPage = page;
        if (form == null) {
            form = new Form();
            form.Initialize("", 600, 400);
            form.setTitle(id);
        }
        pi.Parent = form;
        pi.Root = form.getRootPane();
        Stage stage = form.stage;
        stage.setOnCloseRequest(e -> {
            e.consume();
            closeRequest(pi);
        });
        stage.getScene().widthProperty().addListener((o, a, b) -> resized(pi));
        stage.getScene().heightProperty().addListener((o, a, b) -> resized(pi));
        pages.put(pi.Id, pi);
        return pi;
    }

    void create(_b4xpageinfo pi) {
        if (pi.Created)
            return;
        pi.Created = true;
        raise(pi, "B4XPage_Created", pi.Root);
    }

    _b4xpageinfo find(Object page) {
        for (_b4xpageinfo pi : pages.values())
            if (pi.B4XPage == page)
                return pi;
        return null;
    }

    _b4xpageinfo get(String id) {
        return pages.get(id.toLowerCase(Locale.ROOT));
    }

    private static Object raise(_b4xpageinfo pi, String event, Object... params) {
        return BA.targetBA(pi.B4XPage).raiseEvent(null, event, params);
    }

    /** Raised when the shown window has its position and size, and on each later size change. */
    private void resized(_b4xpageinfo pi) {
        if (!pi.Shown)
            return;
        Scene s = pi.Parent.stage.getScene();
        raise(pi, "B4XPage_Resize", (int) s.getWidth(), (int) s.getHeight());
    }

    public _b4xpageinfo _gettoppage() {
        int n = _mstackofpageids._aslist().getSize();
        return n == 0 ? null : get((String) _mstackofpageids._aslist().Get(n - 1));
    }

    public void _showpage(String _id) {
        _b4xpageinfo pi = get(_id);
        create(pi);
        _mstackofpageids._remove(pi.Id);
        _mstackofpageids._add(pi.Id);
        Stage stage = pi.Parent.stage;
        if (pi.Shown) {
            stage.toFront();
            return;
        }
        stage.show();
        pi.Shown = true;
        resized(pi);
        stage.toFront();
        raise(pi, "B4XPage_Appear");
    }

    /** Closes without asking the page (as ClosePage does); closing the main page ends the program. */
    public void _closepage(Object _page) {
        _b4xpageinfo pi = find(_page);
        if (pi == null || !pi.Shown)
            return;
        raise(pi, "B4XPage_Disappear");
        pi.Shown = false;
        _mstackofpageids._remove(pi.Id);
        pi.Parent.stage.hide();
        if (pi.B4XPage == _mainpage)
            Common.ExitApplication();
    }

    /** The window's close button: the page's B4XPage_CloseRequest must complete with True. */
    private void closeRequest(_b4xpageinfo pi) {
        Object r = raise(pi, "B4XPage_CloseRequest");
        if (!(r instanceof Common.ResumableSubWrapper rs)) {
            _closepage(pi.B4XPage);
            return;
        }
        BA.ResumableSub waiter = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (result != null && result.length > 0 && Boolean.TRUE.equals(result[0]))
                    _closepage(pi.B4XPage);
            }
        };
        Common.WaitFor("complete", ba, waiter, rs);
    }
}
