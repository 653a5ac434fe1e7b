// Stand-in for the B4J runtime's SplitPane wrapper (written from its callers in this project).
package anywheresoftware.b4j.objects;

import javafx.scene.control.SplitPane;

/**
 * Declares nothing beyond NodeWrapper, unlike B4J's SplitPane wrapper, which adds members such as
 * DividerPositions.
 */
public class SplitPaneWrapper extends NodeWrapper<SplitPane> {
}
