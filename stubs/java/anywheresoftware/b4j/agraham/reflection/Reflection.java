// Stand-in for the B4J Reflection library (written from its callers in this project).
package anywheresoftware.b4j.agraham.reflection;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;
import java.util.Locale;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;

/** Java reflection on Target. */
public class Reflection {
    public Object Target;

    /**
     * Adds an event filter to the node in Target for the event type named by its static field (e.g.
     * "javafx.scene.input.KeyEvent.ANY"); it raises {@code <eventName>_filter(ConcreteEventWrapper)}.
     */
    @SuppressWarnings("unchecked")
    public void AddEventFilter(BA ba, String eventName, String eventType) throws Exception {
        int dot = eventType.lastIndexOf('.');
        EventType<Event> type = (EventType<Event>) Class.forName(eventType.substring(0, dot))
                .getField(eventType.substring(dot + 1)).get(null);
        Object sender = Target;
        String event = eventName.toLowerCase(Locale.ROOT) + "_filter";
        ((Node) Target).addEventFilter(type,
                e -> ba.raiseEvent(sender, event, AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e)));
    }

    /** Calls a static method; null args/types mean none. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] t = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < t.length; i++)
            t[i] = Class.forName(types[i]);
        return Class.forName(className).getMethod(method, t).invoke(null, args == null ? new Object[0] : args);
    }

    /** Calls a method without arguments on Target. */
    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }
}
