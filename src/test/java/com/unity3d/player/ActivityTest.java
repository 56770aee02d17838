package com.unity3d.player;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import static com.unity3d.player.Game.await;
import static com.unity3d.player.Game.call;
import static com.unity3d.player.Game.count;
import static com.unity3d.player.Game.logged;
import static com.unity3d.player.Game.message;
import static com.unity3d.player.Game.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    @Test
    public void launchesAndInitReportsTheManifestVersion() {
        UnityPlayerActivity activity = Game.launch();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) == activity.mUnityPlayer && activity.mUnityPlayer.isFocused());

        activity.ylInit();
        assertEquals("{\"versionCode\":1,\"versionName\":\"1.0\"}", message("OnYLInit"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(logged("Adjust", "onCreate YOUR_ADJUST_APP_TOKEN production") && logged("AppsFlyer", "start"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertArrayEquals(new CharSequence[]{"Facebook", "Google"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void lifecycleAndInputReachUnityAndTheSdk() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.newIntent(new Intent("game.OPEN"));
        controller.pause().stop().destroy();

        for (String event : new String[]{"onStart", "onResume", "windowFocusChanged true", "configurationChanged",
                "injectEvent 0", "onKeyDown 29", "onKeyUp 29", "onTouchEvent", "onGenericMotionEvent",
                "newIntent game.OPEN", "onPause", "onStop", "destroy"}) {
            assertTrue(event, logged("Unity", event));
        }
        assertEquals(2, count("Unity", "lowMemory"));
        assertTrue(logged("Adjust", "onResume") && logged("Adjust", "onPause"));
        List<ShadowLog.LogItem> adjust = ShadowLog.getLogsForTag("Adjust");
        assertEquals("onPause", adjust.get(adjust.size() - 1).msg);
    }

    @Test
    public void unloadingUnityMovesTheTaskBack() {
        UnityPlayerActivity activity = Game.launch();
        activity.mUnityPlayer.unload();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void roleUploadReachesTheServerOrLogsTheRefusal() throws Exception {
        UnityPlayerActivity activity = Game.loggedIn();
        String role = "{\"event\":\"\",\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"7\",\"role_name\":\"%s\",\"role_level\":\"\",\"vip\":\"3\"}";
        activity.ylSubmitGameData("not json");
        activity.ylSubmitGameData("{\"event\":\"2\"}");
        activity.ylSubmitGameData(String.format(role, "Hero"));
        await(() -> logged("UnityPlayerActivity", "submitSuccess"));
        assertTrue(received("/role {event=1, mem_id=" + InnerSdkManager.l().q()
                + ", role_id=7, role_level=1, role_name=Hero, server_id=1, server_name=S1, vip=3}"));
        activity.ylSubmitGameData(String.format(role, ""));
        await(() -> logged("UnityPlayerActivity", "submitFail:"));
        assertEquals(2, Game.server.requests.stream().filter(request -> request.startsWith("/role")).count());
    }

    @Test
    public void rewardedAdShowsOnceAfterPreloading() {
        UnityPlayerActivity activity = Game.launch();
        String request = "{\"extra\":\"level-3\"}";
        activity.ylShowAd(request);
        assertEquals("{\"status\":\"false\"}", message("OnYLAdPlayResult"));
        activity.ylPreloadAD(request);
        activity.ylShowAd(request);
        assertEquals("{\"status\":\"true\"}", message("OnYLAdPlayResult"));
        activity.ylShowAd(request);
        assertEquals("{\"status\":\"false\"}", message("OnYLAdPlayResult"));
    }

    @Test
    public void updateOpensTheUrlOrAsksForABrowserAndQuitFinishes() throws Exception {
        UnityPlayerActivity activity = Game.launch();
        String url = "https://example.com/game.apk";
        call(activity, "ylApplyUpdate", url);
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        call(activity, "ylApplyUpdate", url);
        assertEquals(Uri.parse(url), shadowOf(activity).getNextStartedActivity().getData());
        call(activity, "ylQuitGame");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        UnityPlayerActivity activity = Game.launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("確定要退出遊戲嗎？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("Unity", "onKeyDown 4"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }
}
