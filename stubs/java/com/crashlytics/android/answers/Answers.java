// Stand-in for Answers (an analytics service that no registry serves): logs each custom event
// under the tag "Answers" instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.eventName);
    }
}
