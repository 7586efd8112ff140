/*
 * Robolectric tests that build GameActivityENM50 and check its screen setup, Back-key exit dialog,
 * pause and resume of rendering and sound, SDK login, payment, social and role calls, push
 * notifications, permission requests and lock-screen check. Several checks read static fields
 * (GameGLSurfaceView.mainView, GameRender.paused, SoundManager.paused,
 * GameActivityENM50.mobGameSDK), so each such test first creates an activity itself. Calls into
 * native code are observed only as text on System.err, captured by nativeCalls.
 */
package lanralor.teymenton.mgaeen;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import com.eazygame.GameGLSurfaceView;
import com.eazygame.GameRender;
import com.eazygame.SoundManager;
import com.mobgame.MobGameSDK;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * setup() drives the activity through create, start, post-create, resume and visible, so every
     * check sees a fully started game.
     */
    private static GameActivityENM50 start() {
        return Robolectric.buildActivity(GameActivityENM50.class).setup().get();
    }

    /** What libTTMX's stand-in writes to System.err while the job runs. */
    private static String nativeCalls(Runnable job) {
        // The old stream is kept so the finally block can put it back even if the job throws;
        // otherwise later tests would write into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            job.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    public void startShowsTheGame() {
        GameActivityENM50 game = start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.glView).getVisibility());
        // The text field inflated from the layout must be the very object the GL view was handed,
        // not just an equal one.
        assertSame(game.findViewById(R.id.textField), GameGLSurfaceView.mainView.textField);
    }

    @Test
    public void backAsksBeforeExit() {
        GameActivityENM50 game = start();
        // A true return means the activity consumed Back instead of letting the platform finish
        // it.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Button clicks post their work to the main looper, so it is idled before checking whether
        // the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        // This event has repeat count 1, as a held key produces; the same latest dialog afterwards
        // shows no second dialog was opened.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Keys other than Back are not consumed and go to default handling.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        // Confirming exit both finishes the activity and kills the process, which ShadowProcess
        // records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pauseAndResume() {
        ActivityController<GameActivityENM50> controller = Robolectric.buildActivity(GameActivityENM50.class).setup();
        controller.pause();
        assertTrue(GameRender.paused && SoundManager.paused);
        // Regaining focus while still paused must not restart sound; after resume (93) focus
        // clears both flags.
        controller.get().onWindowFocusChanged(true);
        assertTrue(SoundManager.paused);
        controller.resume();
        controller.get().onWindowFocusChanged(true);
        assertFalse(GameRender.paused || SoundManager.paused);
    }

    @Test
    public void loginAndLogout() {
        start();
        MobGameSDK sdk = GameActivityENM50.mobGameSDK;
        // The expected text carries the account ID and token the SDK holds after login, so the
        // activity must forward exactly those values to native code.
        String calls = nativeCalls(GameActivityENM50::RegisterLogin);
        assertTrue(calls.contains("nativeGameLogin(" + sdk.accountID + ", " + sdk.accessToken + ")"));
        GameActivityENM50.GameLogout();
        assertNull(sdk.accountID);
    }

    @Test
    public void payReachesNativeCodeOnlyWhenPaid() throws Exception {
        start();
        // An unpaid result produces no output at all, meaning nothing reaches native code.
        assertEquals("", nativeCalls(GameActivityENM50::StartPay));
        // paid is private, so it is set by reflection on the same object the activity uses.
        Field paid = MobGameSDK.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(GameActivityENM50.mobGameSDK, true);
        try {
            // [0-9a-f-]{36} fits a UUID's string form (8+4+4+4+12 hex digits plus 4 dashes = 36),
            // the order ID passed on; \s* allows the line ending.
            assertTrue(nativeCalls(GameActivityENM50::StartPay).matches("nativePaymentResultSuccess\\([0-9a-f-]{36}\\)\\s*"));
        } finally {
            // Reset in finally so a failed assertion cannot leave that object reporting paid to
            // later tests.
            paid.set(GameActivityENM50.mobGameSDK, false);
        }
    }

    @Test
    public void socialDialogShows() {
        start();
        GameActivityENM50.OpenFaceBookSocial();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void recordRoleHandsServerAndRoleToTheSdk() {
        start();
        // Arguments come role first, while the SDK fields are compared server first, so a swap
        // within either pair fails.
        GameActivityENM50.RecordGameRoleInfo("r1", "Ann", "s9", "North");
        MobGameSDK sdk = GameActivityENM50.mobGameSDK;
        assertArrayEquals(new String[] {"s9", "North", "r1", "Ann"},
                new String[] {sdk.serverID, sdk.serverName, sdk.roleID, sdk.roleName});
    }

    @Test
    public void pushMessageBecomesANotification() {
        Intent message = new Intent().putExtra("message", "Gift ready");
        // handleIntent runs the service's intent handling at once, so the notification exists on
        // the next line; get(0) fails if none was posted.
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf(context.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Gift ready", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
    }

    /**
     * The controller is only built here, so permissions and rationale flags are in place before
     * setup() runs the activity's start-up request.
     */
    private static ShadowActivity.PermissionsRequest startAsking(boolean rationale, String... granted) {
        ActivityController<GameActivityENM50> controller = Robolectric.buildActivity(GameActivityENM50.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, rationale);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ_PHONE_STATE, rationale);
        // getLastRequestedPermission gives null when the activity asked for nothing.
        return shadowOf(controller.setup().get()).getLastRequestedPermission();
    }

    @Test
    public void startAsksForDeniedPermissions() {
        // With nothing granted only the phone permission is asked for; storage is asked for once
        // phone is granted, nothing when both are, and nothing when a rationale should be shown.
        assertArrayEquals(new String[] {READ_PHONE_STATE}, startAsking(false).requestedPermissions);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, startAsking(false, READ_PHONE_STATE).requestedPermissions);
        assertNull(startAsking(false, READ_EXTERNAL_STORAGE, READ_PHONE_STATE));
        assertNull(startAsking(true));
    }

    @Test
    public void screenLockedWhileKeyguardIsUp() {
        Context context = RuntimeEnvironment.getApplication();
        // This sets what KeyguardManager.inKeyguardRestrictedInputMode reports, which
        // isScreenLocked must follow in both directions.
        shadowOf(context.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertTrue(GameActivityENM50.isScreenLocked(context));
        shadowOf(context.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        assertFalse(GameActivityENM50.isScreenLocked(context));
    }
}
