/*
 * Builds the splash activity under Robolectric and prints the non-empty texts of its visible
 * views. It then lets 2.5 s of main-looper time pass so the splash's delayed work can run. Finally
 * it builds the first activity the splash tried to start, using that same intent, and prints it
 * too.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellezo.freevpn.unlimitedvpn.ui.splash.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host, from the launcher activity, and prints what each screen
 * shows: the splash, then the screen it opens. Run by the README's start command; the test run
 * leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(ActivitySplash.class).setup().visible().get();
        print(screen);
        // Tasks due later than 2500 ms stay queued, so a splash that waits longer ends with no
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash opened no screen.");
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The intent is passed on so the next screen sees any extras the splash put in it.
            print(Robolectric.buildActivity(type, next).setup().visible().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, since the children of a hidden group are not on
        // screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
