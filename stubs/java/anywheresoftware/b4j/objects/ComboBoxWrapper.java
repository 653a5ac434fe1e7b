// Stand-in for the B4J runtime's ComboBox wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {

    /** A List backed by the combo box's items: adding to it adds items. */
    public List getItems() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
    }

    public int getSelectedIndex() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    /** -1 clears the selection. */
    public void setSelectedIndex(int index) {
        if (index < 0)
            getObject().getSelectionModel().clearSelection();
        else
            getObject().getSelectionModel().select(index);
    }

    public Object getValue() {
        return getObject().getValue();
    }
}
