/*
 * Stand-in for the device's text toast, used by the tests and the start command: a Robolectric
 * shadow of android.widget.Toast (named in robolectric.properties as shadows=...). Robolectric's
 * Toast.makeText gives a toast with no view; a device gives apps that target SDK 29 or lower a view
 * holding a TextView with id android.R.id.message, which the app colours. This shadow keeps
 * Robolectric's behaviour (ShadowToast.getTextOfLatestToast() still works) and adds that view.
 */
package com.prirevan.stubs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }

    // ShadowToast's own resource-id form calls ShadowToast.makeText directly, so it is replaced too.
    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
