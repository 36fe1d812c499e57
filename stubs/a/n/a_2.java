// Stand-in for multidex installation: all classes are on one class path here, so nothing to do.
package a.n;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
