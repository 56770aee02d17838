/*
 * Stand-in for the Unity engine's UnityPlayer: a plain view that logs, under the tag "Unity",
 * every message sent to the game's scripts and every event its host passes on.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents events;

    /**
     * Nothing in this stub calls onUnityPlayerQuitted; only unload reaches the host's events,
     * whereas the engine also reports quitting.
     */
    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        this.events = events;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only logs; the engine would call the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + ": " + message);
    }

    private boolean event(String name) {
        Log.d("Unity", name);
        return true;
    }

    /** What the engine does when the game unloads it. */
    public void unload() {
        event("unload");
        events.onUnityPlayerUnloaded();
    }

    public void newIntent(Intent intent) { event("newIntent " + intent.getAction()); }

    public void destroy() { event("destroy"); }

    public void onStart() { event("onStart"); }

    public void onStop() { event("onStop"); }

    public void onPause() { event("onPause"); }

    public void onResume() { event("onResume"); }

    public void lowMemory() { event("lowMemory"); }

    public void configurationChanged(Configuration config) { event("configurationChanged"); }

    public void windowFocusChanged(boolean hasFocus) { event("windowFocusChanged " + hasFocus); }

    public boolean injectEvent(KeyEvent e) { return event("injectEvent " + e.getKeyCode()); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent e) { return event("onKeyDown " + keyCode); }

    @Override public boolean onKeyUp(int keyCode, KeyEvent e) { return event("onKeyUp " + keyCode); }

    @Override public boolean onTouchEvent(MotionEvent e) { return event("onTouchEvent"); }

    @Override public boolean onGenericMotionEvent(MotionEvent e) { return event("onGenericMotionEvent"); }
}
