/*
 * Hosts the Unity player view and forwards lifecycle, input and memory events to it. It also
 * connects the game to YLSDK login, payment, role reporting and rewarded ads. The public yl*
 * methods take JSON strings, build SDK parameter objects and call sdkManager. Results come back
 * through listener callbacks, which wrap them in JSON and send them to Unity through
 * UnitySendMessageAction. sdkManager is set in onCreate and nulled in onDestroy. ylInit has to run
 * first, because it creates callbackManager and registers this activity as login and logout
 * listener; a successful init then opens login on its own.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.AdjustEventConfig;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.OnRewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedFullScreenCallback;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.googleSDK.GoogleLoginManager;
import com.zenrotor.sdkpay.googlePay.FirebaseManger;
import com.zenrotor.toponAD.YLRewardedAd;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.utils.Untils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents, OnInitSdkListener, OnLoginListener, OnLogoutListener {

    //UnityPlayer that handles unity scene display
    protected UnityPlayer mUnityPlayer;

    private String TAG="UnityPlayerActivity";

    /**
     * Ad unit given to YLRewardedAd.loadAD by ylPreloadAD; ylShowAd does not use it and passes
     * mExtra instead.
     */
    private String GG_ADID = "YOUR_ADMOB_AD_UNIT_ID";

    private String AD_SlotId = "";

    /**
     * Holds the "extra" value of the latest ylShowAd request, which the Runnable posted to the UI
     * thread reads when it runs.
     */
    private String mExtra = "";


    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Has to come before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Assigned before anything else, since exitAPP and the lifecycle hooks test this field for
        // null.
        sdkManager = YLSDK.getInstance();

        YLSDK.getInstance().requestPushNotificationPermission(this);

        // The hook returns its argument unchanged here; writing the result back lets a subclass
        // override change the arguments before UnityPlayer is created below.
        String cmdline = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdline);

          // The second argument is this activity as IUnityPlayerLifecycleEvents, so
          // onUnityPlayerUnloaded and onUnityPlayerQuitted are called on it.
          mUnityPlayer = new UnityPlayer(this, this);
          setContentView(mUnityPlayer);
          mUnityPlayer.requestFocus();
          CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private static void checkUpdate(Context context, String url, boolean only_wifi) {
        if (StringUtils.isEmpty(url)){

        }
    }

    // When Unity player unloaded move task to background
    @Override public void onUnityPlayerUnloaded()
    {
        // Sends the task to the background instead of finishing the activity when Unity unloads.
        moveTaskToBack(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Keep the latest intent available to the Unity player
        setIntent(intent);
        // Forwards the new intent so Unity sees data delivered to the activity that is already
        // running.
        mUnityPlayer.newIntent(intent);
    }


    // Quit Unity
    @Override protected void onDestroy()
    {
        mUnityPlayer.destroy();
        super.onDestroy();

        // Unity is destroyed first; nulling sdkManager makes exitAPP and any later lifecycle hook
        // skip the SDK.
        if(sdkManager!=null) {
            sdkManager.onDestroy();
            sdkManager=null;
        }
    }


    // Pause Unity
    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.onStop();

        if(sdkManager!=null){
            sdkManager.onPause();
        }
    }

    // Resume Unity
    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.onStart();


    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.onPause();
        if(sdkManager!=null){
            sdkManager.onPause();
        }
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.onResume();
        Log.d("onResume", "sdkManager onResume");
        if(sdkManager!=null){
            sdkManager.onResume();
        }
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical level reaches Unity; milder trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events (a repeated key or a character string) go straight to Unity;
        // other key actions go through normal dispatch to onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.onKeyUp(keyCode, event); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens the exit confirmation and is still passed to Unity, so the game also sees the
        // press.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            exitAPP("確定要退出遊戲嗎？");
        }
        return mUnityPlayer.onKeyDown(keyCode, event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.onTouchEvent(event); }

    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.onGenericMotionEvent(event); }



    /**
     * Identity hook for subclasses to rewrite the Unity command line; a null argument is returned
     * as null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override
    public void onBackPressed() {
        // The system back action shows the same confirmation as the Back key in onKeyDown.
        exitAPP("確定要退出遊戲嗎？");
    }



    /**
     * Returns at once when sdkManager is null, as after onDestroy; confirming finishes the
     * activity, and cancelling leaves everything as it was.
     */
    private void exitAPP(String msg) {
        if (sdkManager==null) return;
        sdkManager.showExitDialog(this,msg, new OnDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Runs the whole SDK setup, then reports the app version to Unity at once without waiting for
     * initSuccess; for example versionCode 12 and versionName "1.2" arrive as
     * OnYLInit|{"versionCode":12,"versionName":"1.2"}. A JSONException is rethrown unchecked.
     */
    public void ylInit(){
        Log.d(TAG, "YlInit:");
        initSDK();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versionCode",Untils.getVersionCode(this));
            jsonObject.put("versionName",Untils.getVersionName(this));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        UnitySendMessageAction("OnYLInit",jsonObject.toString());

    }

    public void ylLogin(){
        Log.d(TAG, "ylLogin:");
        // Opens the SDK login UI; the outcome arrives in loginSuccess or loginError.
        sdkManager.openLogin();
    }

    /**
     * Maps the game's camelCase order JSON into a CustomPayParam with a nested RoleInfo, then
     * opens SDK payment. A missing key makes getString throw JSONException, which is caught below,
     * so no payment opens.
     */
    public void ylPay(String param){
        Log.d(TAG, "ylPay:"+param);
        try {
                CustomPayParam customPayParam =new CustomPayParam();
                JSONObject jsonObject = new JSONObject(param);
                customPayParam.setProduct_id(jsonObject.getString("productId"));//product id
                customPayParam.setProduct_name(jsonObject.getString("productName"));//product name
                customPayParam.setProduct_desc(jsonObject.getString("productDesc"));//product description
                // Narrowed from double to float for setProduct_price, so 4.99 is stored as the
                // nearest float value.
                float price = (float)jsonObject.getDouble("price");
                customPayParam.setProduct_price(price);
                customPayParam.setCp_order_id(jsonObject.getString("orderID"));//game order ID
                customPayParam.setExt(jsonObject.getString("extension"));
                // Currency is always USD, whatever the request holds.
                customPayParam.setCurrency("USD");

                RoleInfo roleInfo =new RoleInfo();
                roleInfo.setServer_id(jsonObject.getString("serverId"));
                roleInfo.setServer_name(jsonObject.getString("serverName"));
                roleInfo.setRole_id(jsonObject.getString("roleId"));
                roleInfo.setRole_name(jsonObject.getString("roleName"));
                String levelStr= jsonObject.getString("roleLevel");
                String vipStr= jsonObject.getString("vip");
                // An empty level or vip becomes 1. A non-numeric value throws
                // NumberFormatException, which leaves ylPay because only JSONException is caught.
                if (levelStr.equals("")) levelStr="1";
                if (vipStr.equals("")) vipStr="1";
                int level = Integer.parseInt(levelStr);
                int vip = Integer.parseInt(vipStr);
                roleInfo.setRole_level(level);
                roleInfo.setRole_vip(vip);
                customPayParam.setRole(roleInfo);

                // Both outcomes send OnYLPayResult to Unity with the same cpOrderID, and status is
                // the string "true" or "false", not a JSON boolean.
                sdkManager.openPay(customPayParam, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                        Toast.makeText(UnityPlayerActivity.this,"充值成功",Toast.LENGTH_LONG).show();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cpOrderID",customPayParam.getCp_order_id());
                            jsonObject.put("status","true");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        UnitySendMessageAction("OnYLPayResult", jsonObject.toString());

                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cpOrderID",customPayParam.getCp_order_id());
                            jsonObject.put("status","false");
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        UnitySendMessageAction("OnYLPayResult", jsonObject.toString());
                        Toast.makeText(UnityPlayerActivity.this,paymentErrorMsg.msg,Toast.LENGTH_LONG).show();
                    }
                });
            } catch (JSONException e) {
                // A parse failure is only printed; Unity gets no OnYLPayResult for it.
                e.printStackTrace();
        }
    }

    public void ylSubmitGameData(String msg){
        // Uses the same role mapping as ylPay but with snake_case keys and an extra event code; an
        // empty event, level or vip becomes 1. Any exception, such as a missing key or a
        // non-numeric number, is caught and ignored, so a bad request uploads nothing.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            RoleInfo roleInfo =new RoleInfo();

            String eventStr= jsonObject.getString("event");
            if (eventStr.equals("")) eventStr="1";
            roleInfo.setEvent(Integer.parseInt(eventStr));
            roleInfo.setServer_id(jsonObject.getString("server_id"));
            roleInfo.setServer_name(jsonObject.getString("server_name"));
            roleInfo.setRole_id(jsonObject.getString("role_id"));
            roleInfo.setRole_name(jsonObject.getString("role_name"));
            String levelStr= jsonObject.getString("role_level");
            String vipStr= jsonObject.getString("vip");
            if (levelStr.equals("")) levelStr="1";
            if (vipStr.equals("")) vipStr="1";
            int level = Integer.parseInt(levelStr);
            int vip = Integer.parseInt(vipStr);
            roleInfo.setRole_level(level);
            roleInfo.setRole_vip(vip);
            // The upload outcome is only logged; nothing goes back to Unity.
            sdkManager.uploadRole(roleInfo, new SubmitRoleInfoCallBack() {
                @Override
                public void submitSuccess() {
                    Log.d(TAG, "submitSuccess");
                }

                @Override
                public void submitFail(String s) {
                    Log.d(TAG, "submitFail:"+s);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Throws unchecked if the request is not JSON or has no "extra" key. Otherwise it loads a
     * rewarded ad for GG_ADID on the UI thread. Both load callbacks are empty, so Unity is not
     * told whether preloading worked.
     */
    public void ylPreloadAD(String param){
        Log.d(TAG, "ylPreloadAD:"+param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            jsonObject.getString("extra");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLRewardedAd.getInstance().loadAD(UnityPlayerActivity.this,GG_ADID,new OnRewardedAdLoadCallback(){

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });



            }
        });


    }


    /**
     * Unity gets OnYLAdPlayResult with "true" only when a reward is earned, and "false" on either
     * show-failure callback. Dismissing the ad without a reward sends nothing. A request without
     * "extra" throws before anything is shown.
     */
    public void ylShowAd(String param){
        isReward=false;
        Log.d(TAG, "ylShowAd:"+param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            mExtra=jsonObject.getString("extra");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YLRewardedAd.getInstance().showAd(UnityPlayerActivity.this,mExtra,new OnRewardedFullScreenCallback(){

                    @Override
                    public void onAdDismissedFullScreenContent() {

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        /**
                         {"status": "true"}

                         {"status": "false"}
                         **/
                        adPlayResult("false");
                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdUserEarnedReward(RewardItem rewardItem) {
                        adPlayResult("true");

                    }

                    @Override
                    public void onAdShowError(String s) {
                        adPlayResult("false");
                    }
                });

            }
        });
    }




    /**
     * Adjust app token and per-event tokens, passed to initAdjustSDK through AdjustEventConfig in
     * initSDK.
     */
    private String appToken = "YOUR_ADJUST_APP_TOKEN";
    private String registerToken = "YOUR_ADJUST_REGISTER_TOKEN";
    private String showADToken = "YOUR_ADJUST_SHOW_AD_TOKEN";
    private String paymentToken = "YOUR_ADJUST_PAYMENT_TOKEN";
    private String activityToken ="YOUR_ADJUST_ACTIVITY_TOKEN";
    private static boolean isReward;
    private boolean isAdInitialized = false;

    /**
     * Lifecycle hooks and exitAPP check this for null; the yl* methods and SDK callbacks call it
     * directly.
     */
    private YLSDK sdkManager;

    /**
     * Created in initSDK; onActivityResult dereferences it, so ylInit has to have run before any
     * activity result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Passed to the Google login manager in initSDK.
     */
    private static final String SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";


    private void ylLogout() {
        // The outcome goes to logoutSuccess, which reopens login, or to logoutError.
        sdkManager.logout();
    }

    /**
     * Opens url in whichever app handles ACTION_VIEW. If none resolves, it shows a toast asking
     * the user to download a browser instead of calling startActivity.
     */
    private void ylApplyUpdate(String url) {
        Log.d(TAG, "ylApplyUpdate:"+url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    private void ylQuitGame() {
        // Finishes without the exit confirmation that Back shows.
        finish();
    }

    private void UnitySendMessageAction(String action,String param) {
        // Every message to Unity goes to object YlKit, method GetMsg, as one string joined by "|";
        // for example OnYLAdPlayResult|{"status":"true"}.
        UnityPlayer.UnitySendMessage("YlKit","GetMsg",action+"|"+param);
    }

    private void adPlayResult (String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",msg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("adPlayResult", "jsonObject:"+jsonObject.toString());
        UnitySendMessageAction("OnYLAdPlayResult",jsonObject.toString());
    }

    /**
     * Sets up Facebook, Firebase and Google login first and registers the login and logout
     * listeners. sdkManager.initSDK comes last, after every listener is in place. initError runs
     * this whole method again, which creates a new callbackManager each time.
     */
    private void initSDK(){
        callbackManager = CallbackManager.Factory.create();
        FacebookSdkManager.getInstance().setCallbackManager(callbackManager);
        FacebookSdkManager.getInstance().onLoginListener();
        FirebaseManger.getInstance().initSDK(this, FirebaseAnalytics.getInstance(this));
        GoogleLoginManager.getInstance().initGoogleSDK(this, SERVER_CLIENT_ID);


        //設置橫屏
        sdkManager.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        sdkManager.addLoginListener(this);
        sdkManager.addLogoutListener(this);
        //初始化Facebook
        sdkManager.initFacebook(this);
        //初始化AppsFlyer
        sdkManager.initAppsFlyerSDK(this, "");
        //初始化Adjust
        AdjustEventConfig adjustEventConfig=new AdjustEventConfig(
                registerToken,
                paymentToken,showADToken
                ,activityToken
        );
        sdkManager.initAdjustSDK(this,appToken,"production" ,"YOUR_ADJUST_APP_SECRET",adjustEventConfig);

        sdkManager.initSDK(this,this);

    }



    /**
     * Opens login on the UI thread as soon as init succeeds, so Unity does not have to call
     * ylLogin.
     */
    @Override
    public void initSuccess(String s, String s1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkManager.openLogin();
            }
        });


    }

    @Override
    public void initError(String s, String s1) {
        // Retries by running all of initSDK again; there is no counter, so this repeats for as
        // long as init keeps failing.
        initSDK();
        Log.d(TAG, "s"+s);
    }

    @Override
    public void loginSuccess(LogincallBack logincallBack) {
        Log.d(TAG, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType","android");
            jsonObject.put("code","");
            jsonObject.put("token",logincallBack.user_token);
            jsonObject.put("mem_id",logincallBack.mem_id);
            jsonObject.put("uuid",logincallBack.uuid);
            jsonObject.put("agentgame","");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        UnitySendMessageAction("OnYLLoginResult",jsonObject.toString());
        //登录成功
        Toast.makeText(this,"登录成功",Toast.LENGTH_LONG).show();
    }

    @Override
    public void loginError(LoginErrorMsg loginErrorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginType","loginFailed");
            jsonObject.put("code","");
            jsonObject.put("token","");
            jsonObject.put("mem_id","");
            jsonObject.put("uuid","");
            jsonObject.put("agentgame","");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        UnitySendMessageAction("OnYLLoginResult",jsonObject.toString());
        Toast.makeText(this,"登录失败"+loginErrorMsg.msg,Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both the Facebook callbackManager and the Google login manager,
        // whatever the requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        // facebook 登录回调
        callbackManager.onActivityResult(requestCode, resultCode, data);

        //google 登录回调
        GoogleLoginManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void logoutSuccess(int i, String s, String s1) {
        // Login is reopened right after a successful logout.
        sdkManager.openLogin();

    }

    @Override
    public void logoutError(int i, String s, String s1) {
        // Shows the callback's third argument as the toast text.
        Toast.makeText(this,s1,Toast.LENGTH_LONG).show();

    }

    private void loadAd(String msg,String extra){

    }

    @Override
    public void onUnityPlayerQuitted() {

    }
}
