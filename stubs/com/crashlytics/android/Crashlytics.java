// Stand-in for the crash reporter's kit object: does nothing.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
