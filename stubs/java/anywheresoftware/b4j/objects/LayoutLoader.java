// Stand-in for the B4J runtime's layout loading: FXML layouts bound to module fields and subs (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import javafx.event.ActionEvent;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

/**
 * Loads {@code Files/<name>.fxml} from the class path into a parent pane. Every node with an id is
 * assigned to the field {@code _<id lower-case>} of the loading module (wrapped in the field's type)
 * and its events are raised as {@code <id lower-case>_<event>} where the module has such a sub. A
 * node whose field is a custom view class (one with {@code _designercreateview}) is the placeholder
 * pane of a new instance of that class.
 */
public class LayoutLoader {

    public static void load(Pane parent, String name, BA ba) throws Exception {
        // In this stub the layout is an FXML file on the class path, unlike B4J, whose LoadLayout
        // reads the .bjl files made in its visual designer.
        URL url = LayoutLoader.class.getResource("/Files/" + name + ".fxml");
        if (url == null)
            throw new java.io.FileNotFoundException("Files/" + name + ".fxml");
        FXMLLoader loader = new FXMLLoader(url);
        Node root = loader.load();

        LinkedHashSet<Node> nodes = new LinkedHashSet<>();
        collect(root, nodes);
        groupRadioButtons(nodes);

        if (root.getClass() == Pane.class || root.getClass() == AnchorPane.class) {
            ArrayList<Node> children = new ArrayList<>(((Pane) root).getChildren());
            ((Pane) root).getChildren().clear();
            parent.getChildren().addAll(children);
        } else {
            if (parent instanceof AnchorPane) {
                AnchorPane.setTopAnchor(root, 0.0);
                AnchorPane.setLeftAnchor(root, 0.0);
                AnchorPane.setRightAnchor(root, 0.0);
                AnchorPane.setBottomAnchor(root, 0.0);
            }
            parent.getChildren().add(root);
        }

        Object target = ba.eventTarget();
        Class<?> cls = target instanceof Class<?> c ? c : target.getClass();
        HashMap<String, Field> fields = new HashMap<>();
        for (Field f : cls.getFields())
            fields.put(f.getName().toLowerCase(Locale.ROOT), f);
        HashSet<String> subs = new HashSet<>();
        for (Method m : cls.getMethods())
            subs.add(m.getName().toLowerCase(Locale.ROOT));

        for (Node n : nodes) {
            if (n.getId() == null || n.getId().isEmpty())
                continue;
            String id = n.getId().toLowerCase(Locale.ROOT);
            Field f = fields.get("_" + id);
            Object fieldTarget = f == null || Modifier.isStatic(f.getModifiers()) ? null : target;
            if (f != null && !AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                if (find(f.getType(), "_designercreateview", 3) != null) {
                    f.set(fieldTarget, createCustomView(f.getType(), n, ba, target, id));
                    continue;
                }
                f = null;
            }
            AbsObjectWrapper<Object> w = f != null ? newWrapper(f.getType()) : wrapperFor(n);
            w.setObject(n);
            if (f != null)
                f.set(fieldTarget, w);
            registerEvents(n, w, id, ba, subs);
        }
    }

    private static void collect(Node n, LinkedHashSet<Node> out) {
        out.add(n);
        if (n instanceof SplitPane s)
            s.getItems().forEach(c -> collect(c, out));
        else if (n instanceof TabPane t) {
            for (Tab tab : t.getTabs())
                if (tab.getContent() != null)
                    collect(tab.getContent(), out);
        } else if (n instanceof Pane p)
            p.getChildren().forEach(c -> collect(c, out));
    }

    /** Radio buttons without a toggle group form one group per parent. */
    private static void groupRadioButtons(LinkedHashSet<Node> nodes) {
        HashMap<Parent, ToggleGroup> groups = new HashMap<>();
        for (Node n : nodes)
            if (n instanceof RadioButton r && r.getToggleGroup() == null)
                r.setToggleGroup(groups.computeIfAbsent(r.getParent(), p -> new ToggleGroup()));
    }

    @SuppressWarnings("unchecked")
    private static AbsObjectWrapper<Object> newWrapper(Class<?> type) throws Exception {
        return (AbsObjectWrapper<Object>) type.getDeclaredConstructor().newInstance();
    }

    /** A wrapper (event sender) for a node that has no field. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static AbsObjectWrapper<Object> wrapperFor(Node n) {
        AbsObjectWrapper w;
        if (n instanceof Button)
            w = new ButtonWrapper();
        else if (n instanceof RadioButton)
            w = new ButtonWrapper.RadioButtonWrapper();
        else if (n instanceof CheckBox)
            w = new CheckboxWrapper();
        else if (n instanceof TextField)
            w = new TextInputControlWrapper.TextFieldWrapper();
        else if (n instanceof ComboBox)
            w = new ComboBoxWrapper();
        else if (n instanceof ListView)
            w = new ListViewWrapper();
        else if (n instanceof Label)
            w = new LabelWrapper();
        else
            w = new NodeWrapper.ConcreteNodeWrapper();
        return w;
    }

    /** new X(), X._initialize(ba, callback, eventName), X._designercreateview(pane, label, props). */
    private static Object createCustomView(Class<?> type, Node placeholder, BA ba, Object callback, String id)
            throws Exception {
        Object view = type.getDeclaredConstructor().newInstance();
        Method init = find(type, "_initialize", 3);
        init.invoke(view, ba, callback, id);
        Map props = new Map();
        props.Initialize();
        placeholder.getProperties().forEach((k, v) -> {
            if (k instanceof String)
                props.Put(k, v);
        });
        Method create = find(type, "_designercreateview", 3);
        // The label passed here is a new, empty Label, whereas B4J passes a label that carries the
        // text and font set in the designer.
        create.invoke(view, placeholder, AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new Label()), props);
        return view;
    }

    /** The public method of that name and parameter count, or null. */
    private static Method find(Class<?> type, String name, int params) {
        for (Method m : type.getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == params)
                return m;
        return null;
    }

    private static void registerEvents(Node n, Object sender, String id, BA ba, HashSet<String> subs) {
        String p = id + "_";
        if (subs.contains("_" + p + "click") && n instanceof Button b)
            b.addEventHandler(ActionEvent.ACTION, e -> ba.raiseEvent(sender, p + "click"));
        if (subs.contains("_" + p + "checkedchange") && n instanceof CheckBox c)
            c.selectedProperty().addListener((o, was, now) -> ba.raiseEvent(sender, p + "checkedchange", now));
        if (subs.contains("_" + p + "selectedchange") && n instanceof RadioButton r)
            r.selectedProperty().addListener((o, was, now) -> ba.raiseEvent(sender, p + "selectedchange", now));
        if (subs.contains("_" + p + "textchanged") && n instanceof TextField t)
            t.textProperty().addListener((o, was, now) -> ba.raiseEvent(sender, p + "textchanged", was, now));
        if (n instanceof ComboBox<?> c) {
            if (subs.contains("_" + p + "valuechanged"))
                c.valueProperty().addListener((o, was, now) -> ba.raiseEvent(sender, p + "valuechanged", now));
            if (subs.contains("_" + p + "selectedindexchanged"))
                c.getSelectionModel().selectedIndexProperty()
                        .addListener((o, was, now) -> ba.raiseEvent(sender, p + "selectedindexchanged", now.intValue()));
            if (subs.contains("_" + p + "itemclick")) // a pick from the open list, not a change by code
                c.addEventHandler(ActionEvent.ACTION, e -> {
                    if (c.isShowing())
                        ba.raiseEvent(sender, p + "itemclick", c.getSelectionModel().getSelectedIndex(), c.getValue());
                });
        }
        if (subs.contains("_" + p + "focuschanged"))
            n.focusedProperty().addListener((o, was, now) -> ba.raiseEvent(sender, p + "focuschanged", now));
        if (subs.contains("_" + p + "mouseclicked"))
            n.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> ba.raiseEvent(sender, p + "mouseclicked",
                    AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e)));
    }
}
