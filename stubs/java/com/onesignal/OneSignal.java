// Stand-in for the OneSignal push SDK (the served one talks only to its maker's servers and needs
// Google Play services): init() gives this device a push user id, kept in its preferences across
// launches; no notification is ever received.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationManagerCompat;

import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    private static Context appContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(NotificationManagerCompat.from(appContext).areNotificationsEnabled(),
                preferences().getString("user_id", null));
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
            if (!preferences().contains("user_id")) {
                preferences().edit().putString("user_id", UUID.randomUUID().toString()).apply();
            }
        }
    }
}
