// Stand-in for the B4J runtime's JFX helper object (colours, screens, images, dialogs) (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Screen;

public class JFX {
    public static final FXColors Colors = new FXColors();

    /** The type of JFX.Colors: colour constants and factories. */
    public static class FXColors {
        public final Paint Red = Color.RED;
        public final Paint White = Color.WHITE;
        public final Paint Yellow = Color.YELLOW;
        public final Paint Blue = Color.BLUE;
        public final Paint Magenta = Color.MAGENTA;
        public final Paint Gray = Color.GRAY;
        public final Paint Green = Color.GREEN;
        public final Paint Transparent = Color.TRANSPARENT;

        public Paint RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }

        public Paint ARGB(int a, int r, int g, int b) {
            return Color.rgb(r, g, b, a / 255.0);
        }

        public Paint From32Bit(int argb) {
            return color(argb);
        }
    }

    /** An ARGB int as a JavaFX colour. */
    public static Color color(int argb) {
        return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
    }

    /** The screens (javafx.stage.Screen). */
    public static BA.IterableList getScreens() {
        return AbsObjectWrapper.ConvertToWrapper(new List(), new java.util.ArrayList<Object>(Screen.getScreens()));
    }

    /** Loads an image (File.DirAssets reads from the class path). */
    public static ImageWrapper LoadImage(String dir, String file) throws Exception {
        try (java.io.InputStream in = File.OpenInput(dir, file).getObject()) {
            return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), new Image(in));
        }
    }

    /**
     * A modal list chooser; returns the chosen index, or DialogResponse_Cancel (-3) when cancelled
     * or nothing was chosen.
     */
    public static int InputList(Form owner, List items, String message, String title, int defaultIndex) {
        ListView<Object> lv = new ListView<>();
        for (int i = 0; i < items.getSize(); i++)
            lv.getItems().add(items.Get(i));
        if (defaultIndex >= 0)
            lv.getSelectionModel().select(defaultIndex);
        Dialog<Integer> d = new Dialog<>();
        d.initOwner(Form.stageOf(owner));
        d.setTitle(title);
        d.getDialogPane().setContent(new VBox(8, new Label(message), lv));
        d.getDialogPane().getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);
        d.setResultConverter(b -> b == ButtonType.OK && lv.getSelectionModel().getSelectedIndex() >= 0
                ? lv.getSelectionModel().getSelectedIndex() : B4XViewWrapper.XUI.DialogResponse_Cancel);
        return d.showAndWait().orElse(B4XViewWrapper.XUI.DialogResponse_Cancel);
    }

    /** Opens a document or URL with the system's default program. */
    public static void ShowExternalDocument(String uri) throws Exception {
        if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE))
            java.awt.Desktop.getDesktop().browse(new java.net.URI(uri));
        else
            new ProcessBuilder("xdg-open", uri).start();
    }

    public static class PaintWrapper extends AbsObjectWrapper<Paint> {
    }

    /** A screen; the bounds are its visual bounds (without task bars). */
    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() {
            return getObject().getVisualBounds().getMinX();
        }

        public double getMinY() {
            return getObject().getVisualBounds().getMinY();
        }

        public double getMaxX() {
            return getObject().getVisualBounds().getMaxX();
        }

        public double getMaxY() {
            return getObject().getVisualBounds().getMaxY();
        }
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    /** The result of LoadImage. */
    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }
}
