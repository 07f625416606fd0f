/*
 * Checks a start with no licence file. The test launches this class's main as a separate JVM in an
 * empty temporary directory. That main runs StarBusiness.main on a new thread and polls the open
 * windows every 50 ms. It prints a marker once an ActivacionForm is showing, then closes that form
 * on the event thread. The test expects the marker with splash=true in the child's merged output,
 * and a normal exit within 60 seconds.
 */
package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import brimevel.frm.ActivacionForm;
import talledex.tools.frm.SplashForm;

public class LicenceStartTest {

    /** Runs in its own process: starts the program and, once the activation dialog shows, closes it. */
    public static void main(String[] args) throws Exception {
        new Thread(() -> StarBusiness.main(new String[0])).start();
        boolean splash = false;
        // The loop has no exit of its own, so the child process ends only when the program itself
        // exits.
        while (true) {
            for (Window w : Window.getWindows()) {
                // The |= keeps the flag true once any poll has seen the splash, since it may be
                // gone by the time the activation form shows.
                splash |= w instanceof SplashForm && w.isShowing();
                if (w instanceof ActivacionForm && w.isShowing()) {
                    System.out.println("splash=" + splash + " activacion");
                    Thread.sleep(300);
                    EventQueue.invokeLater(w::dispose);
                }
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void withoutLicenceTheSplashAndRefusingActivationShowAndTheProgramEnds() throws Exception {
        // A fresh directory as the child's working directory, so it starts without the lic.nsr and
        // config.properties that TestDB writes into the test's own working directory.
        File dir = Files.createTempDirectory("sinlicencia").toFile();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), LicenceStartTest.class.getName())
                .directory(dir).redirectErrorStream(true).start();
        // waitFor returns false on timeout, which fails here instead of hanging.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, out.contains("splash=true activacion"));
        assertEquals(0, p.exitValue());
    }
}
