// Stand-in for the OneSignal push SDK's state (see OneSignal.java): whether notifications are
// enabled, and this device's push user id.
package com.onesignal;

public class OSPermissionSubscriptionState {
    private final boolean enabled;
    private final String userId;

    OSPermissionSubscriptionState(boolean enabled, String userId) {
        this.enabled = enabled;
        this.userId = userId;
    }

    public PermissionState getPermissionStatus() {
        return new PermissionState();
    }

    public SubscriptionState getSubscriptionStatus() {
        return new SubscriptionState();
    }

    public class PermissionState {
        public boolean getEnabled() {
            return enabled;
        }
    }

    public class SubscriptionState {
        public String getUserId() {
            return userId;
        }
    }
}
