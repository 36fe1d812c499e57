// Stand-in for multidex installation: all classes are on one class path here, so nothing to do.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
