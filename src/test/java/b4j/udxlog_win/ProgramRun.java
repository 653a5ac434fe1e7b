/*
 * Shared harness for the UI tests. start launches the program on a daemon thread, waits for the
 * main page and the summit list, and answers the start-up dialogs. fx runs a step on the FX thread
 * and blocks for its result, and waitUntil polls a condition through fx. answer and press find
 * dialogs and buttons in any showing window and fire them. The static started and dialogsDone
 * flags let later test classes reuse the running program.
 */
package b4j.udxlog_win;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/**
 * Starts the real program once per test JVM through main (working folder and user.home under
 * target/, set by the pom), and runs test steps on the FX thread.
 */
final class ProgramRun {
    /**
     * The flag is set under the class lock before the thread starts, so a second caller never runs
     * main again.
     */
    private static boolean started;

    private ProgramRun() {
    }

    /** Starts the program unless it runs already, and waits until the main page is created. */
    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            // the start-up version check finds Version 2.5 on the stand-in at standin.http (pom)
            standin.HttpStandin.start(java.net.URI.create(System.getProperty("standin.http")).getPort());
            // main runs on its own daemon thread so start can go on waiting, and the thread
            // doesn't keep the JVM alive after the tests.
            Thread t = new Thread(() -> {
                try {
                    main.main(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, "program");
            t.setDaemon(true);
            t.start();
        }
        // Plain sleeping comes first, for up to 60 seconds, because fx needs the FX toolkit, which
        // runs only once the stage exists.
        for (int i = 0; i < 600 && (main._mainform == null || main._mainform.stage == null); i++)
            Thread.sleep(100); // the FX toolkit runs once the stage is handed over
        // Then the pages manager and an initialized summit list are awaited through fx.
        waitUntil(() -> main._mainform != null && main._mainform.stage != null && b4xpages._pm != null
                && starter._liste_berge != null && starter._liste_berge.IsInitialized(), 60);
        // This is called on every start but acts only once.
        startupDialogs();
    }

    /** Runs the step on the FX thread and returns its result. */
    static <T> T fx(Callable<T> step) throws Exception {
        // The future carries either the result or the exception, so a failing step rethrows on the
        // caller inside an ExecutionException and a slow one gives a TimeoutException after 60
        // seconds. A call made on the FX thread itself would wait on its own queue until that
        // timeout.
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(step.call());
            } catch (Throwable e) {
                f.completeExceptionally(e);
            }
        });
        return f.get(60, TimeUnit.SECONDS);
    }

    /** Polls the condition on the FX thread until it holds; fails after the given seconds. */
    static void waitUntil(BooleanSupplier cond, int seconds) throws Exception {
        // Each check is one FX task, and the 100 ms sleep between checks lets other FX events,
        // such as finished downloads, run.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!fx(cond::getAsBoolean)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in " + seconds + " s");
            Thread.sleep(100);
        }
    }

    /** Waits for an open dialog whose text contains the given part, and presses its button of that text. */
    static void answer(String contentPart, String buttonText) throws Exception {
        // The dialog is found by part of its content text, and its button by the exact button
        // text; if no button matches, the test fails.
        waitUntil(() -> dialog(contentPart) != null, 30);
        fx(() -> {
            DialogPane p = dialog(contentPart);
            for (ButtonType b : p.getButtonTypes()) {
                if (b.getText().equals(buttonText)) {
                    ((Button) p.lookupButton(b)).fire();
                    return null;
                }
            }
            throw new AssertionError("no button " + buttonText);
        });
    }

    private static DialogPane dialog(String contentPart) {
        for (Window w : Window.getWindows()) {
            // Only showing windows whose scene root is a DialogPane count, and String.valueOf
            // keeps a null content text from throwing.
            if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane p
                    && String.valueOf(p.getContentText()).contains(contentPart))
                return p;
        }
        return null;
    }

    private static boolean dialogsDone;

    /**
     * Answers the start-up questions with "Nein" (download of the new version, at most once a day;
     * the one-time small layout) and closes the start-up news with "o.K.".
     */
    private static synchronized void startupDialogs() throws Exception {
        // Like started, this flag makes the answers happen once per JVM.
        if (dialogsDone)
            return;
        dialogsDone = true;
        // The questions may come in either order, one at a time; the loop ends once neither is
        // open and the main page's timer1 is enabled.
        while (true) {
            waitUntil(() -> dialog("Download?") != null || dialog("kleiner Auflösung") != null
                    || b4xpages._mainpage()._timer1.getEnabled(), 60);
            String q = fx(() -> dialog("Download?") != null ? "Download?" : dialog("kleiner Auflösung") != null ? "kleiner Auflösung" : null);
            if (q == null)
                break;
            answer(q, "Nein");
        }
        // The news dialog is awaited only while Show_News.udx is absent from the service folder
        // under user.home.
        if (!new java.io.File(System.getProperty("user.home"), "UDXLog_Win/Service/Show_News.udx").exists())
            press("o.K.");
    }

    /** Waits for a shown button of that text in any open window (e.g. of a B4XDialog) and fires it. */
    static void press(String text) throws Exception {
        waitUntil(() -> button(text) != null, 30);
        fx(() -> {
            button(text).fire();
            return null;
        });
    }

    /**
     * Only visible buttons are considered, searched by the .button style class across all showing
     * windows, and the first match wins.
     */
    static Button button(String text) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w.getScene() != null)
                for (javafx.scene.Node n : w.getScene().getRoot().lookupAll(".button"))
                    if (n instanceof Button b && b.isVisible() && text.equals(b.getText()))
                        return b;
        return null;
    }

    /** Whether a dialog whose text contains the given part is open (call on the FX thread). */
    static boolean hasDialog(String contentPart) {
        return dialog(contentPart) != null;
    }
}
