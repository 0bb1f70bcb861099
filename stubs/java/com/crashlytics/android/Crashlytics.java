// Stand-in for the Crashlytics kit (a crash-reporting service that no registry serves): a kit that
// Fabric.with() takes, reporting nothing.
package com.crashlytics.android;

public class Crashlytics {
}
