// Stand-in for the B4J runtime's FileChooser wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {

    public void Initialize() {
        setObject(new FileChooser());
    }

    public void setInitialDirectory(String dir) {
        getObject().setInitialDirectory(new java.io.File(dir.replace('\\', '/')));
    }

    /** One filter, e.g. ("db", ["*.db"]). */
    public void SetExtensionFilter(String description, List patterns) {
        ArrayList<String> p = new ArrayList<>();
        for (int i = 0; i < patterns.getSize(); i++)
            p.add(String.valueOf(patterns.Get(i)));
        getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, p));
    }

    /** The chosen path, or "" when cancelled. */
    public String ShowOpen(Form owner) {
        return path(getObject().showOpenDialog(Form.stageOf(owner)));
    }

    /** The chosen path, or "" when cancelled. */
    public String ShowSave(Form owner) {
        return path(getObject().showSaveDialog(Form.stageOf(owner)));
    }

    /** The chosen paths; an uninitialized List when cancelled. */
    public List ShowOpenMultiple(Form owner) {
        java.util.List<java.io.File> files = getObject().showOpenMultipleDialog(Form.stageOf(owner));
        List l = new List();
        if (files != null) {
            l.Initialize();
            for (java.io.File f : files)
                l.Add(f.getAbsolutePath());
        }
        return l;
    }

    static String path(java.io.File f) {
        return f == null ? "" : f.getAbsolutePath();
    }
}
