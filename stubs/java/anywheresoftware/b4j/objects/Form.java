// Stand-in for the B4J runtime's Form (a window) (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

/** A window: a Stage whose scene root is an AnchorPane (the RootPane). */
public class Form {
    /** Read by name through JavaObject.GetField("stage"). */
    public Stage stage;

    /** A new window; width/height of -1 let the content decide. */
    public void Initialize(String eventName, double width, double height) {
        // The eventName argument is ignored, so this stub never raises form events, unlike B4J,
        // whose Form raises events such as eventName_CloseRequest.
        stage = new Stage();
        stage.setScene(new Scene(new AnchorPane(), width, height));
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public B4XViewWrapper getRootPane() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), stage.getScene().getRoot());
    }

    public void setIcon(Image icon) {
        stage.getIcons().setAll(icon);
    }

    public void setAlwaysOnTop(boolean onTop) {
        stage.setAlwaysOnTop(onTop);
    }

    public double getWindowLeft() {
        return stage.getX();
    }

    public void setWindowLeft(double left) {
        stage.setX(left);
    }

    public double getWindowTop() {
        return stage.getY();
    }

    public void setWindowTop(double top) {
        stage.setY(top);
    }

    public double getWindowWidth() {
        return stage.getWidth();
    }

    public void setWindowWidth(double width) {
        stage.setWidth(width);
    }

    public double getWindowHeight() {
        return stage.getHeight();
    }

    public void setWindowHeight(double height) {
        stage.setHeight(height);
    }

    /** The stage of an owner form, or null. */
    static Stage stageOf(Form f) {
        return f == null ? null : f.stage;
    }
}
