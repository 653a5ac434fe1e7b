// Stand-in for the B4X library class BCToast (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.animation.PauseTransition;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.util.Duration;

/** A short message shown near the bottom of its parent view for 2.5 s, then removed. */
public class bctoast {
    public B4XViewWrapper _pnlparent = null;
    private Label label;
    private PauseTransition timer;

    public String _initialize(BA _ba, B4XViewWrapper _parent) {
        _pnlparent = _parent;
        return "";
    }

    public void _show(String _text) {
        Pane parent = (Pane) _pnlparent.getObject();
        if (label == null) {
            label = new Label();
            label.setTextFill(Color.WHITE);
            label.setWrapText(true);
            label.setMouseTransparent(true);
            label.setManaged(false); // placed by its bindings, not by the parent's layout
            label.setPadding(new Insets(8, 16, 8, 16));
            label.setBackground(new Background(new BackgroundFill(Color.rgb(40, 40, 40, 0.9), new CornerRadii(8), null)));
            label.maxWidthProperty().bind(parent.widthProperty().multiply(0.8));
            label.layoutXProperty().bind(parent.widthProperty().subtract(label.widthProperty()).divide(2));
            label.layoutYProperty().bind(parent.heightProperty().subtract(label.heightProperty()).subtract(40));
            timer = new PauseTransition();
            timer.setOnFinished(e -> parent.getChildren().remove(label));
        }
        label.setText(_text);
        parent.getChildren().remove(label);
        parent.getChildren().add(label);
        label.applyCss();
        label.autosize();
        timer.setDuration(Duration.millis(2500));
        timer.playFromStart();
    }
}
