/*
 * Plays one session as the game would: init, Google login, a role data submission, a purchase and
 * an ad preload and show. It then prints each "Unity" log line that starts with "YlKit.". Each
 * step that needs an answer waits on the main looper before the next one runs.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.unity3d.player.Game.await;
import static com.unity3d.player.Game.logged;
import static com.unity3d.player.Game.message;

/**
 * The start, not a test: plays the Unity game's part against the SDK server stand-in and prints
 * each message that reaches Unity. Run: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() {
        UnityPlayerActivity game = Game.launch();
        game.ylInit();
        Game.pick(1);
        Game.signInResult(game, Activity.RESULT_OK, new Intent().putExtra("id", "1001").putExtra("email", "player@example.com"));
        await(() -> message("OnYLLoginResult") != null);
        game.ylSubmitGameData("{\"event\":\"1\",\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"7\","
                + "\"role_name\":\"Hero\",\"role_level\":\"12\",\"vip\":\"\"}");
        // Waits until the activity logs "submit" before paying.
        await(() -> logged("UnityPlayerActivity", "submit"));
        game.ylPay("{\"productId\":\"gems_60\",\"productName\":\"60 Gems\",\"productDesc\":\"\",\"price\":0.99,"
                + "\"orderID\":\"order-1\",\"extension\":\"\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"7\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"vip\":\"\"}");
        // No purchase is held in the billing client, so this result carries status false.
        await(() -> message("OnYLPayResult") != null);
        // The ad calls are not awaited, so only messages already logged when the loop runs get
        // printed.
        game.ylPreloadAD("{\"extra\":\"level-3\"}");
        game.ylShowAd("{\"extra\":\"level-3\"}");
        System.out.println("Messages that reached Unity:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("YlKit.")) System.out.println("  " + item.msg);
        }
    }
}
