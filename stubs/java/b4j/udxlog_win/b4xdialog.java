// Stand-in for the B4X library class B4XDialog of XUI Views (written from its callers in this project).
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import javafx.beans.binding.Bindings;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;

/**
 * A dialog drawn over its parent view: a dimmed layer with a box holding the title bar, the content
 * and up to three buttons (positive, negative, cancel; an empty text hides a button). Showing
 * returns a resumable sub that completes with the response (-1, -2, -3 or the value given to
 * _close).
 */
public class b4xdialog {
    public String _title = "";
    public boolean _putattop = false;
    public int _bordercornersradius = 2;
    public int _backgroundcolor = 0xFFF0F0F0;
    public int _buttonscolor = 0xFFDCDCDC;
    public int _buttonstextcolor = 0xFF000000;
    public int _buttonsheight = 40;
    public int _titlebartextcolor = 0xFFFFFFFF;
    public B4XViewWrapper _mparent = null;
    private Pane overlay;
    private final Button[] buttons = new Button[3];
    private BA.ResumableSub showing;
    private b4xlisttemplate template;

    /** The resumable sub behind a shown dialog; it completes when the dialog closes. */
    public static class ResumableSub_Show extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) {
        }
    }

    public String _initialize(BA _ba, B4XViewWrapper _parent) {
        _mparent = _parent;
        return "";
    }

    public boolean IsInitialized() {
        return _mparent != null;
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) {
        if (overlay != null)
            _close(B4XViewWrapper.XUI.DialogResponse_Cancel);
        template = null;
        Pane parent = (Pane) _mparent.getObject();
        Region content = (Region) _content.getObject();
        if (content.getParent() instanceof Pane old)
            old.getChildren().remove(content);
        double w = content.getPrefWidth() > 0 ? content.getPrefWidth() : content.getWidth();
        double h = content.getPrefHeight() > 0 ? content.getPrefHeight() : content.getHeight();
        double titleH = _title.isEmpty() ? 0 : 30;
        boolean anyButton = false;
        for (Object t : new Object[] { _yes, _no, _cancel })
            anyButton |= !BA.ObjectToString(t).isEmpty();
        double buttonsH = anyButton ? _buttonsheight + 10 : 0;

        Pane box = new Pane();
        box.setBackground(new Background(new BackgroundFill(JFX.color(_backgroundcolor), new CornerRadii(_bordercornersradius), null)));
        box.setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
        box.setPrefSize(w, titleH + h + buttonsH);
        if (titleH > 0) {
            Label title = new Label(_title);
            // The title bar is always this grey in this stub; B4XDialog takes its colour from its
            // TitleBarColor field.
            title.setBackground(new Background(new BackgroundFill(JFX.color(0xFF5A5A5A), null, null)));
            title.setTextFill(JFX.color(_titlebartextcolor));
            title.setAlignment(javafx.geometry.Pos.CENTER);
            title.setPrefSize(w, titleH);
            box.getChildren().add(title);
        }
        content.relocate(0, titleH);
        box.getChildren().add(content);
        Object[] texts = { _yes, _no, _cancel };
        double right = w - 5;
        for (int i = 2; i >= 0; i--) {
            String text = BA.ObjectToString(texts[i]);
            Button b = new Button(text);
            b.setMnemonicParsing(false);
            int response = -1 - i;
            b.setOnAction(e -> _close(response));
            b.setBackground(new Background(new BackgroundFill(JFX.color(_buttonscolor), new CornerRadii(2), null)));
            b.setTextFill(JFX.color(_buttonstextcolor));
            double bw = Math.max(80, new Text(text).getLayoutBounds().getWidth() + 20);
            b.setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
            b.setPrefSize(bw, _buttonsheight);
            b.setVisible(!text.isEmpty());
            if (!text.isEmpty()) {
                right -= bw;
                b.relocate(right, titleH + h + 5);
                right -= 5;
            }
            buttons[i] = b;
            box.getChildren().add(b);
        }

        overlay = new Pane(box); // a Pane keeps the bound position of the box
        overlay.setBackground(new Background(new BackgroundFill(JFX.color(0x80000000), null, null)));
        overlay.setOnMouseClicked(e -> e.consume());
        box.layoutXProperty().bind(Bindings.max(0, overlay.widthProperty().subtract(box.getPrefWidth()).divide(2)));
        if (_putattop)
            box.setLayoutY(20);
        else
            box.layoutYProperty().bind(Bindings.max(0, overlay.heightProperty().subtract(box.getPrefHeight()).divide(2)));
        if (parent instanceof AnchorPane) {
            AnchorPane.setTopAnchor(overlay, 0.0);
            AnchorPane.setLeftAnchor(overlay, 0.0);
            AnchorPane.setRightAnchor(overlay, 0.0);
            AnchorPane.setBottomAnchor(overlay, 0.0);
        } else {
            overlay.prefWidthProperty().bind(parent.widthProperty());
            overlay.prefHeightProperty().bind(parent.heightProperty());
        }
        // The overlay appears at once here; B4XDialog shows it animated over
        // VisibleAnimationDuration milliseconds.
        parent.getChildren().add(overlay);
        showing = new ResumableSub_Show();
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), showing);
    }

    /** Shows a template's panel; the template fills it now and reads the result when it closes. */
    public Common.ResumableSubWrapper _showtemplate(b4xlisttemplate _template, Object _yes, Object _no, Object _cancel) {
        Common.ResumableSubWrapper rs = _showcustom(_template._getpanel(this), _yes, _no, _cancel);
        template = _template;
        _template._show(this);
        return rs;
    }

    /** The button of a response (-1 positive, -2 negative, -3 cancel), also when hidden. */
    public B4XViewWrapper _getbutton(int _resultcode) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), buttons[-1 - _resultcode]);
    }

    /** Removes the dialog and completes the shown sub with the result; false when nothing is shown. */
    public boolean _close(int _result) {
        if (overlay == null)
            return false;
        ((Pane) overlay.getParent()).getChildren().remove(overlay);
        overlay = null;
        if (template != null)
            template._dialogclosed(_result);
        Common.ReturnFromResumableSub(showing, _result);
        return true;
    }
}
