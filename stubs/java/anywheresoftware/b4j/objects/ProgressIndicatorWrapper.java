// Stand-in for the B4J runtime's progress indicator wrappers (written from their callers in this project).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ProgressBar;

public class ProgressIndicatorWrapper {

    public static class ProgressBarWrapper extends NodeWrapper<ProgressBar> {
        /** 0 to 1. */
        public void setProgress(double progress) {
            getObject().setProgress(progress);
        }
    }
}
