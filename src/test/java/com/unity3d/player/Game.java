package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's side of the activity, against the SDK server stand-in, which starts once. */
public final class Game {
    public static final SdkServer server = startServer();

    private static SdkServer startServer() {
        try {
            SdkServer server = new SdkServer(0);
            pointSdkAt(server.port());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points SLMConfig at the SDK server on this machine. */
    public static void pointSdkAt(int port) {
        SLMConfig.schema = "http://";
        SLMConfig.config_pre_url = "";
        SLMConfig.config_url = "127.0.0.1:" + port;
    }

    public static UnityPlayerActivity launch() {
        pointSdkAt(server.port());
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Runs the main thread's work until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The JSON of the latest message with this action that reached Unity, or null. */
    public static String message(String action) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("YlKit.GetMsg: " + action + "|")) found = item.msg.substring(item.msg.indexOf('|') + 1);
        }
        return found;
    }

    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    public static int count(String tag, String text) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    public static boolean received(String request) {
        return server.requests.contains(request);
    }

    /** Calls one of the activity's yl* methods as the game's scripts do. */
    public static void call(Activity activity, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = UnityPlayerActivity.class.getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(activity, (Object[]) args);
    }

    /** Waits for the login dialog that init opens and picks Facebook (0) or Google (1). */
    public static void pick(int provider) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(provider);
    }

    /** The sign-in that the activity started returns this result. */
    public static void signInResult(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** Launches, inits and logs in with a Google account. */
    public static UnityPlayerActivity loggedIn() {
        UnityPlayerActivity activity = launch();
        activity.ylInit();
        pick(1);
        signInResult(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g-1").putExtra("email", "player@example.com"));
        await(() -> message("OnYLLoginResult") != null);
        return activity;
    }
}
