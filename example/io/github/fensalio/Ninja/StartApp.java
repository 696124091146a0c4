/*
 * Drives the app under Robolectric from its launch intent through at most four screens and prints
 * each screen's visible texts. For each intent, start builds and sets up the named activity, then
 * runs the main looper for three seconds. It prints the view tree with print and takes the next
 * activity that screen started. If the screen started none but has a main_start button, it clicks
 * that button and checks again.
 */
package io.github.fensalio.Ninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric: the activity that the manifest names as
 * MAIN/LAUNCHER, then each screen it opens, printing the texts each screen shows, until the browser.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The loop ends after four screens, or as soon as a screen starts no activity.
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and then
        // the loop does not run at all.
        for (int screen = 0; screen < 4 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling for three seconds lets messages posted with delays of up to that long run
            // before the screen is printed and its started activity is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
            Button start = activity.findViewById(com.privacy.browser.R.id.main_start);
            if (intent == null && start != null) {
                System.out.println("   [tap] " + start.getText());
                start.performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null) {
                System.out.println("   -> opens " + intent.getComponent().getShortClassName());
            }
        }
    }

    /**
     * Walks the tree depth first. An invisible or gone view is skipped together with all its
     * children. A TextView prints its text, or its hint in parentheses when the text is empty; for
     * example, an empty field with hint Search prints "(Search)". Views with neither text nor hint
     * print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (shown.length() > 0) {
                System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        // A WebView is a ViewGroup too, but its children are not walked, so only native widgets
        // are printed.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
