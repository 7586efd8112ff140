package lanralor.teymenton.mgaeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part: launches the game as Android would (mvn -q test -Dtest=StartGame). */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        GameActivityENM50 game = Robolectric.buildActivity(GameActivityENM50.class).setup().get();
        System.out.println("Started " + game.getLocalClassName() + ", orientation "
                + game.getRequestedOrientation() + ", GL view visibility " + game.mGLView.getVisibility());
    }
}
