// Stand-in for the attribution service's refresh: no install referrer exists here, so nothing to do.
package com.yz.base.ptoes;

import android.content.Context;

public class MgBSS {
    public static void refresh(Context context, boolean force) {
    }
}
