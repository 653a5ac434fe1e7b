// Stand-in for the B4X runtime's cross-platform view (B4XView) and XUI helpers (written from their callers in this project).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LayoutLoader;
import anywheresoftware.b4j.objects.NodeWrapper;
import java.util.ArrayList;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.shape.Shape;

/** Wraps any JavaFX node; panels are Panes. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private Node node() {
        return (Node) getObject();
    }

    /** Loads Files/<name>.fxml into this panel and binds its views to the module's fields and subs. */
    public void LoadLayout(String name, BA ba) throws Exception {
        // The B4J runtime loads designer .bjl layout files, while this stub reads an FXML file
        // instead.
        LayoutLoader.load((Pane) getObject(), name, ba);
    }

    /** Places and sizes the view at once (the duration is not animated). */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        NodeWrapper.setLayout(node(), left, top, width, height);
    }

    public void setLeft(double left) {
        node().setLayoutX(left);
    }

    public void setWidth(double width) {
        NodeWrapper.setSize(node(), width, Double.NaN);
    }

    public void setHeight(double height) {
        NodeWrapper.setSize(node(), Double.NaN, height);
    }

    /** Background colour (ARGB) of a region, fill of a shape. */
    public void setColor(int argb) {
        Node n = node();
        if (n instanceof Region r)
            r.setBackground(new Background(new BackgroundFill(JFX.color(argb), null, null)));
        else if (n instanceof Shape s)
            s.setFill(JFX.color(argb));
    }

    public void setText(String text) {
        Node n = node();
        if (n instanceof Labeled l)
            l.setText(text);
        else if (n instanceof TextInputControl t)
            t.setText(text);
    }

    /** E.g. ("CENTER", "LEFT"): vertical TOP/CENTER/BOTTOM, horizontal LEFT/CENTER/RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        Pos p = vertical.equalsIgnoreCase("CENTER") && horizontal.equalsIgnoreCase("CENTER") ? Pos.CENTER
                : Pos.valueOf((vertical + "_" + horizontal).toUpperCase());
        Node n = node();
        if (n instanceof Labeled l)
            l.setAlignment(p);
        else if (n instanceof TextField t)
            t.setAlignment(p);
    }

    /** The view's Tag (its userData); "" when none was set. */
    public Object getTag() {
        Object tag = node().getUserData();
        return tag == null ? "" : tag;
    }

    public void RequestFocus() {
        node().requestFocus();
    }

    public int getNumberOfViews() {
        return ((Pane) getObject()).getChildren().size();
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((Pane) getObject()).getChildren().get(index));
    }

    /** All views below this panel, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        ArrayList<Object> all = new ArrayList<>();
        addViews((Pane) getObject(), all);
        return AbsObjectWrapper.ConvertToWrapper(new List(), all);
    }

    private static void addViews(Pane p, ArrayList<Object> all) {
        for (Node n : p.getChildren()) {
            all.add(n);
            if (n instanceof Pane c)
                addViews(c, all);
        }
    }

    /** Cross-platform helpers: colours, dialogs, panels. */
    public static class XUI {
        public static final int Color_White = 0xFFFFFFFF;
        public static final int Color_Black = 0xFF000000;
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_LightGray = 0xFFD3D3D3;

        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;
        public static final int DialogResponse_Negative = -2;

        public static int Color_ARGB(int a, int r, int g, int b) {
            return (a << 24) | (r << 16) | (g << 8) | b;
        }

        /** A new empty panel. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // The event name is ignored, so this panel raises no events. In the runtime, a panel
            // created with an event name raises its events to that name.
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new AnchorPane());
        }

        /** Shows a message with an OK button; raises msgbox_result(Positive) when closed. */
        public static Object MsgboxAsync(BA ba, String message, String title) {
            return Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /**
         * Shows a message with up to three buttons (an empty text hides a button) and returns at once.
         * When closed it raises msgbox_result(int) with DialogResponse_Positive/Cancel/Negative, the
         * returned object being the sender (closing the window counts as Cancel).
         */
        public static Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel,
                String negative, Image icon) {
            Alert a = new Alert(Alert.AlertType.NONE);
            a.setTitle(title);
            a.setHeaderText(null);
            a.setContentText(message);
            if (icon != null)
                a.setGraphic(new ImageView(icon));
            ButtonType pos = new ButtonType(positive, ButtonBar.ButtonData.OK_DONE);
            ButtonType can = new ButtonType(cancel, ButtonBar.ButtonData.CANCEL_CLOSE);
            ButtonType neg = new ButtonType(negative, ButtonBar.ButtonData.NO);
            for (ButtonType b : new ButtonType[] { pos, can, neg })
                if (!b.getText().isEmpty())
                    a.getButtonTypes().add(b);
            a.setOnHidden(e -> {
                ButtonType r = a.getResult();
                int code = r == pos ? DialogResponse_Positive : r == neg ? DialogResponse_Negative : DialogResponse_Cancel;
                ba.raiseEvent(a, "msgbox_result", code);
            });
            a.show();
            return a;
        }
    }
}
