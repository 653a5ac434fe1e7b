// Stand-in for the B4J runtime's JavaFX module context (written from its callers in this project).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

/** A module's context; instance is null for static modules (the event target is then the module class). */
public class FxBA extends BA {
    public FxBA(String packageName, String className, Object instance) {
        super(className, instance);
    }
}
