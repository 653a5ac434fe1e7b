// Stand-in for the B4J runtime's text input wrappers (written from their callers in this project).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {

    public String getText() {
        return getObject().getText();
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public void setEditable(boolean editable) {
        getObject().setEditable(editable);
    }

    /** Selects from start to end (equal values place the caret). */
    public void SetSelection(int start, int end) {
        getObject().selectRange(start, end);
    }

    public int getSelectionStart() {
        return getObject().getSelection().getStart();
    }

    public int getSelectionEnd() {
        return getObject().getSelection().getEnd();
    }

    public void SelectAll() {
        getObject().selectAll();
    }

    public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
    }
}
