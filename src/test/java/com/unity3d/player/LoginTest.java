/*
 * Robolectric tests of login and logout through UnityPlayerActivity, run against the SdkServer
 * that Game starts. Each login test calls ylInit or ylLogin and picks a provider with Game.pick.
 * It then hands back a sign-in result with Game.signInResult and idles the main looper until an
 * OnYLLoginResult message reaches the "Unity" log. The checks cover the requests the server
 * recorded, the JSON sent to Unity, the latest toast and the session held by InnerSdkManager.l().
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.unity3d.player.Game.await;
import static com.unity3d.player.Game.message;
import static com.unity3d.player.Game.pick;
import static com.unity3d.player.Game.received;
import static com.unity3d.player.Game.signInResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void googleLoginSendsTheServersSession() throws Exception {
        Game.loggedIn();
        // The Google extras map into the /login request: id g-1 becomes user_id and the email
        // becomes token.
        assertTrue(received("/login {token=player@example.com, type=google, user_id=g-1}"));
        JSONObject result = new JSONObject(message("OnYLLoginResult"));
        assertEquals("android", result.getString("loginType"));
        // The token, mem_id and uuid sent to Unity must equal what the SDK kept after the server
        // answered.
        assertEquals(InnerSdkManager.l().session.user_token, result.getString("token"));
        assertEquals(InnerSdkManager.l().q(), result.getString("mem_id"));
        assertEquals(InnerSdkManager.l().session.uuid, result.getString("uuid"));
        assertTrue(!result.getString("mem_id").isEmpty() && !result.getString("uuid").isEmpty());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLoginSendsTheServersSession() throws Exception {
        UnityPlayerActivity activity = Game.launch();
        activity.ylInit();
        pick(0);
        signInResult(activity, Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-7").putExtra("name", "Pat").putExtra("token", "fb-token"));
        await(() -> message("OnYLLoginResult") != null);
        // For Facebook, the extras user_id and token pass straight through as user_id=fb-7 and
        // token=fb-token.
        assertTrue(received("/login {token=fb-token, type=facebook, user_id=fb-7}"));
        assertEquals(InnerSdkManager.l().q(), new JSONObject(message("OnYLLoginResult")).getString("mem_id"));
    }

    @Test
    public void cancelledFailedOrRefusedLoginsSendLoginFailed() {
        UnityPlayerActivity activity = Game.launch();
        activity.ylInit();
        // Every failure must give exactly this JSON: loginType loginFailed with every other field
        // empty.
        String failed = "{\"loginType\":\"loginFailed\",\"code\":\"\",\"token\":\"\",\"mem_id\":\"\",\"uuid\":\"\",\"agentgame\":\"\"}";
        // Four rounds: 0 is Google with no data, 1 a cancelled Facebook sign-in, 2 Facebook with
        // an empty intent, 3 Facebook with an empty token.
        Intent[] results = {null, null, new Intent(), new Intent().putExtra("user_id", "fb-8").putExtra("token", "")};
        for (int i = 0; i < results.length; i++) {
            // message returns the latest match, so the log is cleared to see only this round's
            // result.
            ShadowLog.clear();
            if (i > 0) activity.ylLogin();
            pick(i == 0 ? 1 : 0);
            signInResult(activity, i == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, results[i]);
            await(() -> message("OnYLLoginResult") != null);
            assertEquals(failed, message("OnYLLoginResult"));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        }
    }

    @Test
    public void initErrorRunsInitAgainUntilTheServerAnswers() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UnityPlayerActivity activity = Game.launch();
        Game.pointSdkAt(closedPort);
        activity.ylInit();
        // At least two log lines containing s-1 must appear, and no login dialog may show while
        // the server is unreachable.
        await(() -> Game.count("UnityPlayerActivity", "s-1") >= 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Game.pointSdkAt(Game.server.port());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void logoutEndsTheSessionAndReopensLogin() throws Exception {
        UnityPlayerActivity activity = Game.loggedIn();
        AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();
        Game.call(activity, "ylLogout");
        assertNull(InnerSdkManager.l().session);
        // Logout must clear the session and show a new login dialog rather than leave the old one
        // as the latest.
        assertNotSame(loginDialog, ShadowAlertDialog.getLatestAlertDialog());
        // A second logout, with no session left, only toasts "Not logged in".
        Game.call(activity, "ylLogout");
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
    }
}
