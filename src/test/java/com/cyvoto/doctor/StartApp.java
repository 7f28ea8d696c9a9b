/*
 * Runs the app's real launch under Robolectric against local backend and XMPP servers, as a manual
 * start rather than a test with assertions. The launcher's first started intent decides the
 * screen, which is built with that intent; its visible texts are printed, and it is drawn to a PNG
 * when native graphics are on. The runner's static block chooses the graphics mode before
 * Robolectric starts, and the test reads it back to decide whether to draw. Both servers are
 * stopped in a finally block whatever happens.
 */
package com.cyvoto.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.runners.model.InitializationError;

import standin.server.BackendServer;
import standin.xmpp.XmppServer;

/**
 * The start command (README): boots the app from the manifest's launcher with the stand-in servers
 * running, prints the texts of the first screen and writes its screenshot to target/start-screen.png.
 * Left out of the test run; started with -Dtest=StartApp.
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    /**
     * Native graphics, which can draw the screenshot, where Robolectric's native runtime has a library
     * for this machine (x86-64, or a Mac); elsewhere, such as Linux on Arm, the legacy mode boots the
     * app without drawing.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            // Runs once when the runner class loads, so the property is set before Robolectric
            // reads it.
            String arch = System.getProperty("os.arch");
            // e.g. "aarch64" on Linux gives LEGACY, while "amd64" gives NATIVE.
            boolean drawable = arch.equals("amd64") || arch.equals("x86_64") || System.getProperty("os.name").startsWith("Mac");
            System.setProperty("robolectric.graphicsMode", drawable ? "NATIVE" : "LEGACY");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        // The server is given port 0, and the port it reports is handed to the app through
        // doctor.xmpp.port before any activity starts.
        XmppServer xmpp = XmppServer.start(0, server.store());
        System.setProperty("doctor.xmpp.port", String.valueOf(xmpp.port()));
        try {
            Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // Resolves the started screen's class by name, so any launcher target works.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("First screen: " + type.getName());
            printTexts(screen.getWindow().getDecorView());
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("No screenshot: Robolectric has no native graphics for this machine");
                // return still passes through finally, so the servers stop.
                return;
            }
            View root = screen.getWindow().getDecorView();
            // Uses the decor view's laid-out size, so the screen must be set up first.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            // try-with-resources closes the stream even if compress fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            xmpp.stop();
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead; e.g. an empty field with the hint "Phone"
            // prints "Phone".
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
