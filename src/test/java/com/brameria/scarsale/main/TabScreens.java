package com.brameria.scarsale.main;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ScreenTest;
import com.brameria.scarsale.ui.MainActivity;



/** Helpers for the screens under MainActivity's bottom tabs. */
abstract class TabScreens extends ScreenTest {

    /** Taps a bottom tab and returns the view of the fragment now shown. */
    static View openTab(MainActivity main, int tab) {
        main.findViewById(tab).performClick(); // a radio button has no click listener: performClick answers false
        idleFor(0);
        ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        fail("no tab shown");
        return null;
    }

    /** Drags a finger 300 px down (pull to refresh) or up (load more) over the view. */
    static void pull(View view, boolean down) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, down ? 100 : 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, down ? 400 : 100, 0));
    }

    /** Scrolls to that row if needed and returns the text of one of its views. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Scrolls the list to that row if it is off screen and returns the row's view, as laid out. */
    static View row(ListView list, int position) {
        idleFor(100);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idleFor(100);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
