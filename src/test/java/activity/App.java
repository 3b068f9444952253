/*
 * Test helpers that drive the app through real entry points: the manifest's launcher intent, the
 * intents that screens start, drawer clicks and touch events. Each helper idles the main looper
 * afterwards, so posted work has run before the test asserts.
 */
package activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.test.user.materialtest.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: started from the manifest's launcher intent, screens opened by the intents it sends. */
class App {

    static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts whatever the manifest marks as the launcher; the cast fails unless that activity
        // is MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) open(launch);
    }

    /** Starts the activity that an intent names, as Android would. */
    static Activity open(Intent intent) {
        try {
            // The intent must name a component, because an implicit intent has none and
            // getComponent() gives null. setup() takes the activity through create, start, resume
            // and visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps an entry of the navigation drawer. */
    static void drawer(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.drawer_list);
        // The clicked view is a fresh one from the adapter's getView, and the position doubles as
        // the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A horizontal swipe along the bottom of the screen, over the ad banner, from one x to another. */
    static void swipe(Activity activity, float fromX, float toX) {
        // Touches 5 px above the bottom of the window. Only a down and an up are sent, 100 ms
        // apart, with no moves between them; for example, 100 to 300 is a swipe to the right.
        float y = activity.getWindow().getDecorView().getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
