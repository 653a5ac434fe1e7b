// Stand-in for the B4J runtime's DirectoryChooser wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {

    public void Initialize() {
        setObject(new DirectoryChooser());
    }

    public void setInitialDirectory(String dir) {
        getObject().setInitialDirectory(new java.io.File(dir.replace('\\', '/')));
    }

    /** The chosen folder, or "" when cancelled. */
    public String Show(Form owner) {
        return FileChooserWrapper.path(getObject().showDialog(Form.stageOf(owner)));
    }
}
