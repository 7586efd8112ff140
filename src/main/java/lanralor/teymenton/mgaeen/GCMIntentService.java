/*
 * Supplies the launcher icon as the small icon for MobGame push notifications.
 */
package lanralor.teymenton.mgaeen;

import com.mobgame.MobGameGCMIntentService;

public class GCMIntentService extends MobGameGCMIntentService {
    @Override
    protected int getDrawableSmall() {
        return R.drawable.ic_launcher;
    }
}
