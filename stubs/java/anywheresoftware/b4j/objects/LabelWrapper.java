// Stand-in for the B4J runtime's Label wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.paint.Paint;

public class LabelWrapper extends NodeWrapper<Label> {

    public String getText() {
        return getObject().getText();
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public void setTextColor(Paint color) {
        getObject().setTextFill(color);
    }

    public JFX.FontWrapper getFont() {
        return AbsObjectWrapper.ConvertToWrapper(new JFX.FontWrapper(), getObject().getFont());
    }

    /** A javafx.geometry.Pos name, e.g. "CENTER_LEFT". */
    public void setAlignment(String pos) {
        getObject().setAlignment(Pos.valueOf(pos));
    }
}
