/*
 * Stores a server timestamp reported through TimestampSyncTask.Callback and forwards it to Unity.
 * The value, in seconds, goes into the static UnityPlayerActivity.serverTimestampInSec and is then
 * sent as decimal text to the "OnTimestampSynced" method of the "SyncData" object.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.task.TimestampSyncTask;
import com.unity3d.player.UnityPlayer;

final class TimestampSyncListener implements TimestampSyncTask.Callback {
    /**
     * Each of these constants copies the R.anim id that has the same name.
     */
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

    @Override
    public void onTimestampSynced(long serverTimestampInSec) {
        // The static field is written before the message is sent, so it already holds the new
        // value at send time. For example, 12345 is stored and then sent as "12345".
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("SyncData", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
