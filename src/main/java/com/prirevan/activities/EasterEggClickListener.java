/*
 * Counts rapid taps on a view and, after enough of them, lists files in the app's private pictures
 * directory that no stored canary references. The tap timing and count live in fields of the
 * shared AboutActivity, so they persist across clicks. Each tap within 500 ms of the previous one
 * raises the count, and a slower tap resets it to zero and restores the default text.
 */
package com.prirevan.activities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;

import java.io.File;
import java.io.IOException;

class EasterEggClickListener implements View.OnClickListener  {

    final AboutActivity activity;

    private final TextView textView;
    private final String defaultText;

    EasterEggClickListener(AboutActivity activity, TextView textView, String defaultText) {
        this.activity = activity;
        this.textView = textView;
        this.defaultText = defaultText;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        // Example: taps at 1000 ms and 1400 ms differ by 400, so the count rises. A following tap
        // at 2000 ms is 600 after and resets it.
        if (currentTime - activity.lastTapTime <= 500L) {
            activity.tapCount++;

            // Once seven quick follow-up taps have accumulated, each further quick tap rebuilds
            // the list. Below that, the label shows the default text with the count, such as
            // "[3]".
            if (activity.tapCount >= 7) {
                StringBuilder pictures = new StringBuilder();

                File[] files = activity.getDir("pictures", Context.MODE_PRIVATE).listFiles();


                for (File file : files) {
                    String path = "";

                    try {
                        path = file.getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    boolean fileIsUnused = true;

                    // A file counts as used when any canary from findCanaries(0,0,0) has a
                    // photoPath equal to its canonical path. If the path lookup failed, the empty
                    // path is what gets compared.
                    for (Object canary : CanaryRepository.findCanaries(0,0,0)) {
                        if (((Canary) canary).photoPath.equals(path)) {
                            fileIsUnused = false;
                            break;
                        }
                    }

                    if (fileIsUnused) {

                        pictures.append(file.getName()).append("\n");
                    }
                }

                String infoText = pictures.toString();

                // An empty result means every file is referenced or the directory holds none, and
                // "OK" is shown instead.
                if (infoText.equals("")) {
                    infoText = "OK";
                }

                textView.setText(infoText);

            } else {
                textView.setText(String.format("%s [%d]",defaultText, activity.tapCount));
            }
        } else {
            activity.tapCount = 0;
            textView.setText(defaultText);
        }

        // This is set on every tap, so the 500 ms window is always measured from the previous tap,
        // not from the first of a series.
        activity.lastTapTime = currentTime;

    }

}
