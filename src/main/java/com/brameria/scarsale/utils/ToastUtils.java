/*
 * Shows toast messages built from any object's string form and ignores null. The showSys variants
 * create a fresh Toast each time, so their messages can queue. The other four reuse one static
 * Toast, changing its text and duration, so a new message replaces the one on screen instead of
 * waiting behind it.
 */
package com.brameria.scarsale.utils;

import android.text.Html;
import android.widget.Toast;

import com.brameria.scarsale.App;

/**
 * 提示信息
 */
public class ToastUtils {

    /**
     * Shared by show, showLong, showHtml and showLongHtml. Whichever runs first creates it, bound
     * to App.context, so it is not tied to any activity.
     */
    private static Toast toast;

    public static void showSys(Object msg) {
        if (msg != null) {
            Toast.makeText(App.context, msg + "", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongSys(Object msg) {
        if (msg != null) {
            Toast.makeText(App.context, msg + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * msg + "" turns any object into text, e.g. an Integer 3 becomes "3".
     */
    public static void show(Object msg) {
        if (msg != null) {
            if (toast == null) {
                toast = Toast.makeText(App.context, msg + "", Toast.LENGTH_SHORT);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(msg + "");
            }
            toast.show();
        }
    }

    public static void showLong(Object msg) {
        if (msg != null) {
            if (toast == null) {
                toast = Toast.makeText(App.context, msg + "", Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(msg + "");
            }
            toast.show();
        }
    }

    /**
     * The text is parsed as HTML, so markup such as a font color tag styles the message instead of
     * appearing literally.
     */
    public static void showHtml(Object msg) {
        if (msg != null) {
            if (toast == null) {
                toast = Toast.makeText(App.context, Html.fromHtml(msg + ""), Toast.LENGTH_SHORT);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(Html.fromHtml(msg + ""));
            }
            toast.show();
        }
    }

    public static void showLongHtml(Object msg) {
        if (msg != null) {
            if (toast == null) {
                toast = Toast.makeText(App.context, Html.fromHtml(msg + ""), Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(Html.fromHtml(msg + ""));
            }
            toast.show();
        }
    }
}
