// Stand-in for Fabric's kit loader, part of an analytics service that no registry serves.
// with() takes the kits and starts nothing; Answers logs its events by itself.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
