// Stand-in for the crash reporter's start call (Fabric.with): does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
