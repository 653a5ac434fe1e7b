// Stand-in for the B4J runtime's ListView wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {

    /** A List backed by the list view's items. */
    public List getItems() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
    }

    public Object getSelectedItem() {
        return getObject().getSelectionModel().getSelectedItem();
    }
}
