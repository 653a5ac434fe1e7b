// Stand-in for the B4J runtime's Button and RadioButton wrappers (written from their callers in this project).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends NodeWrapper<Button> {

    public void setText(String text) {
        getObject().setText(text);
    }

    public static class RadioButtonWrapper extends NodeWrapper<RadioButton> {

        public boolean getSelected() {
            return getObject().isSelected();
        }

        public void setSelected(boolean selected) {
            getObject().setSelected(selected);
        }

        public void setText(String text) {
            getObject().setText(text);
        }
    }
}
