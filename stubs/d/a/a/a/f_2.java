// Stand-in for the crash reporter's start call (Fabric.with): does nothing.
package d.a.a.a;

import android.content.Context;

public class f_2 {
    public static void a(Context context, Object... kits) {
    }
}
