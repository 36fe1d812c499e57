// Stand-in for the crash reporter's kit object: does nothing.
package com.crashlytics.android;

public class a_2 {
    public a_2() {
    }
}
