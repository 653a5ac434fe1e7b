// Stand-in for the B4J runtime's class-module base types (written from its callers in this project).
package anywheresoftware.b4a;

public interface B4AClass {
    /** Base of every class module; {@code ba} is created by the module's innerInitialize. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
