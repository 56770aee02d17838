package com.unity3d.player;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.unity3d.player.Game.await;
import static com.unity3d.player.Game.count;
import static com.unity3d.player.Game.logged;
import static com.unity3d.player.Game.message;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
        Game.pointSdkAt(Game.server.port());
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
    }

    @Test
    public void unloadingUnityMovesTheTaskBack() {
        UnityPlayerActivity activity = Game.launch();
        activity.mUnityPlayer.unload();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
