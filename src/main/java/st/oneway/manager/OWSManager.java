/*
 * Bridges a Unity game and the Android SDKs it uses: Firebase analytics, Remote Config, Firestore
 * and messaging, Google consent, AppLovin MAX ads, Adjust, Facebook and Play review. Construction
 * counts the session from the onewaystreet preferences and starts a Remote Config fetch. The
 * fetch's completion drives the rest: the consent flow or a direct ad start, Adjust setup, the
 * first-open event and a RemoteConfigCallback to Unity. Results return to Unity through
 * UnitySendMessage aimed at unityGameObject. AdjustManager reaches the activity and the
 * attribution handler through the static instance.
 */
package st.oneway.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.applovin.mediation.MaxAd;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import st.oneway.adjust.AdjustManager;
import st.oneway.max.MaxManager;

public class OWSManager {


    /**
     * Assigned in the constructor. AdjustManager reads unityActivity through it, so an OWSManager
     * must exist before any AdjustManager.
     */
    public static OWSManager instance;
    public Activity unityActivity;
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage callback from this class.
     */
    public String unityGameObject = "OWSManager";
    public static String mainActivity = "com.google.firebase.MessagingUnityPlayerActivity";
    /**
     * Set by SetSession. It is true only when the stored session counter was 0 or missing before
     * this launch.
     */
    public boolean isFirstLaunch;
    public int session;
    String bundle;
    public String game;
    FirebaseAnalytics mFirebaseAnalytics;
    MaxManager maxManager;
    /**
     * Empty until SetAppLovinCountryCode runs, and RegisterRevenue ignores revenue while it is
     * empty.
     */
    String applovinCountryCode = "";
    /**
     * Running ad revenue total, restored from the revenue preference at construction and saved by
     * RegisterRevenue.
     */
    Long revenue = 0L;
    Timer timer;
    public SharedPreferences sharedPreferences;
    /**
     * Whole days since the stored install time. The division is done on longs, so 36 hours gives
     * 1.0.
     */
    float days_since_install = 0;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    public RequestQueue queue;
    public DefaultRetryPolicy defaultRetryPolicy;
    public DefaultRetryPolicy adImpressionRetryPolicy;

    public OWSManager(){
        unityActivity = UnityPlayer.currentActivity;
        instance = this;
        // The Volley queue comes from the VolleyManager singleton, so every user shares one queue.
        queue = VolleyManager.getInstance(unityActivity).getRequestQueue();
        // 10000 ms timeout, no retries, backoff multiplier 1.
        defaultRetryPolicy = new DefaultRetryPolicy(
                10000,
                0,
                1);
        // Allows up to 2 retries. Volley grows the timeout by timeout times multiplier on each
        // retry, so the attempts wait 10000, 20000 and 40000 ms.
        adImpressionRetryPolicy = new DefaultRetryPolicy(
                10000,
                2,
                1);
        // Preferences must be opened before SetSession and the revenue read below, because both
        // use them.
        sharedPreferences = unityActivity.getSharedPreferences("onewaystreet", Context.MODE_PRIVATE);
        bundle = unityActivity.getPackageName();
        // Takes the third dot-separated part of the package name, lower-cased: for a.b.Game.app
        // this is game. A name with fewer than three parts throws ArrayIndexOutOfBoundsException.
        game = bundle.split("\\.")[2].toLowerCase();
        timer = new Timer();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(unityActivity);
        // Runs before InitializeRemoteConfig, so isFirstLaunch is known when the fetch callback
        // logs ows_first_open.
        SetSession();
        revenue = sharedPreferences.getLong("revenue", 0);

        InitializeRemoteConfig();
        InitializeFacebook();

    }

    /**
     * Adjust starts only when adjust_on is non-empty and reads as true. Otherwise AdjustManager is
     * never created and its static instance stays null.
     */
    void InitializeAdjust(){

        if(mFirebaseRemoteConfig.getString("adjust_on").isEmpty()){
            return;
        }

        if(mFirebaseRemoteConfig.getBoolean("adjust_on")==false){
            return;
        }

        new AdjustManager();
    }

    void InitializeFacebook(){
        // Automatic event logging is switched off while the SDK is initialized, and the app
        // activation is recorded at once.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(unityActivity.getApplication()); // call during app launch.
    }

    /**
     * Fetches one Firestore document and answers asynchronously through FirestoreCallback. It
     * sends the document's fields as Gson JSON, or an empty string when the document is absent or
     * the read fails, so Unity cannot tell those two cases apart.
     */
    public void GetFirestoreData(String collection, String document) {

        FirebaseFirestore fb = FirebaseFirestore.getInstance();

        DocumentReference docRef = fb.collection(collection).document(document);

        docRef.get().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                DocumentSnapshot snapshot = task.getResult();
                if (snapshot.exists()) {

                    UnityPlayer.UnitySendMessage(unityGameObject, "FirestoreCallback", new Gson().toJson(snapshot.getData()));

                } else {
                    UnityPlayer.UnitySendMessage(unityGameObject, "FirestoreCallback", "");
                }
            } else {
                UnityPlayer.UnitySendMessage(unityGameObject, "FirestoreCallback", "");
            }
        });
    }

    /**
     * Normalizes an Adjust network name. For every recognized network except Google it then stores
     * network and campaign as a user property through SetUserProperty.
     */
    public void OnAdjustAttribution(String network, String campaign){

        String ntwrk = network.toLowerCase();
        String cmpgn = campaign;
        boolean sendCMPGN = false;

        // Checks run in this order and the first match wins, so a name containing both unity and
        // google maps to unityads. The Unity campaign is kept unchanged.
        if (ntwrk.contains("unity")) {
            ntwrk = "unityads";
            sendCMPGN = true;
        }

        else if (ntwrk.contains("google")) {
            ntwrk = "adwords";
            // Keeps the text before the first " (", so "Spring (12345)" becomes "Spring". Google
            // campaigns are trimmed but never sent, because sendCMPGN stays false.
            cmpgn = cmpgn.split(" \\(")[0];
        }

        else if (ntwrk.contains("vungle")) {
            ntwrk = "vungle";
            // Keeps the text before the first underscore, so "abc_v2" becomes "abc".
            cmpgn = cmpgn.split("_")[0];
            sendCMPGN = true;
        }

        else if (ntwrk.contains("facebook")) {
            cmpgn = cmpgn.split(" \\(")[0];
            ntwrk = "facebookads";
            sendCMPGN = true;
        }

        else if (ntwrk.contains("applovin")) {
            cmpgn = cmpgn.split(" \\(")[0];
            ntwrk = "applovin";
            sendCMPGN = true;
        }

        else if (ntwrk.contains("ironsource")) {
            cmpgn = cmpgn.split(" \\(")[0];
            ntwrk = "ironsource";
            sendCMPGN = true;
        }

        // Unrecognized networks leave sendCMPGN false, so nothing is recorded. The property name
        // is the normalized network and its value is the campaign.
        if (sendCMPGN){
            JSONArray property = new JSONArray();
            property.put(ntwrk);
            property.put(cmpgn);
            SetUserProperty(property);
        }

    }

    void InitializeRemoteConfig(){

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Builder defaults are applied unchanged.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(unityActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {

                        // Every parameter is copied as a string into a JSON object for Unity, and
                        // a JSONException skips only that key.
                        Map<String, FirebaseRemoteConfigValue> allParameters = mFirebaseRemoteConfig.getAll();
                        JSONObject obj = new JSONObject();

                        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : allParameters.entrySet()) {
                            try {
                                obj.put(entry.getKey(), entry.getValue().asString());
                            } catch (JSONException e) { }
                        }

                        // With google_cmp set, ads wait for the consent flow in
                        // RequestGoogleConsent; otherwise the ad manager starts right away.
                        if(mFirebaseRemoteConfig.getBoolean("google_cmp")){
                            RequestGoogleConsent();
                        }
                        else{
                            InitiateAdManager();
                        }

                        // Adjust is set up after the ad path has started and does not wait for
                        // consent.
                        InitializeAdjust();

                        if(isFirstLaunch){
                            mFirebaseAnalytics.logEvent("ows_first_open", null);
                        }

                        // Unity is told last, after ads, Adjust and the first-open event have been
                        // dispatched.
                        UnityPlayer.UnitySendMessage(unityGameObject, "RemoteConfigCallback", obj.toString());
                    }
                });

    }

    /**
     * Ads start here once: right away if an earlier consent allows them, else after the form
     * callback. If the consent info update fails, only the immediate check can start them.
     */
    void RequestGoogleConsent(){

        // Users are not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(unityActivity);
        // The update runs asynchronously. Its success callback loads the form if one is required,
        // and its error callback only logs.
        consentInformation.requestConsentInfoUpdate(
                unityActivity,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            unityActivity,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w("CONSENT_ERROR", String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Runs whether the form was shown, was not needed, or failed. Ads
                                // start only if the consent state allows them and they have not
                                // started yet.
                                if (consentInformation.canRequestAds() && maxManager == null) {
                                    InitiateAdManager();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w("CONSENT_ERROR", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });


        // Consent obtained in a previous session allows starting ads right away.
        if (consentInformation.canRequestAds()) {
            InitiateAdManager();
        }

    }

    void InitiateAdManager(){

        // maxManager becomes non-null here. The Show and Hide methods and the consent callback
        // test it before acting.
        maxManager = new MaxManager(this);
        // Remote Config values override MaxManager defaults before the mediation user property is
        // set.
        SetAdParameter(maxManager);

        JSONArray property = new JSONArray();
        property.put("mediation");
        property.put("max");
        // Records mediation=max, which SetUserProperty skips if that value is already stored.
        SetUserProperty(property);
    }

    void SetAdParameter(MaxManager mMaxManager){

        // Returns without changes if Remote Config has not been created, leaving the MaxManager
        // defaults.
        if(mFirebaseRemoteConfig == null){
            return;
        }

        long capping = mFirebaseRemoteConfig.getLong("capping");

        if(capping > 0){
            mMaxManager.capping = capping;
            // Times are in seconds: with capping 30 and now at 1000 s, lastAdTime becomes 970, one
            // full capping interval back.
            mMaxManager.lastAdTime = (System.currentTimeMillis() / 1000L) - capping;
        }

        // Each flag is overridden only when its Remote Config string is non-empty; otherwise
        // MaxManager's own default is kept.
        if(mFirebaseRemoteConfig.getString("show_interstitial").isEmpty() == false){
            mMaxManager.show_interstitial = mFirebaseRemoteConfig.getBoolean("show_interstitial");
        }

        if(mFirebaseRemoteConfig.getString("show_banner").isEmpty() == false){
            mMaxManager.show_banner = mFirebaseRemoteConfig.getBoolean("show_banner");
        }

        if(mFirebaseRemoteConfig.getString("banner_first_session").isEmpty()==false){
            mMaxManager.bannerOnFirstSession = mFirebaseRemoteConfig.getBoolean("banner_first_session");
        }

        if(mFirebaseRemoteConfig.getString("interstitial_first_session").isEmpty()==false){
            mMaxManager.interstitialOnFirstSession = mFirebaseRemoteConfig.getBoolean("interstitial_first_session");
        }

        // The value is cast to int, and zero or a negative value keeps the default delay.
        int delay = (int) mFirebaseRemoteConfig.getLong("ad_delay_first_session");

        if(delay > 0){
            mMaxManager.adDelayFirstSession = delay;
        }

    }

    /**
     * Increments and saves the launch counter, and records the install time and first-open day
     * when they are not yet stored. A stored session of 4 gives session 5 and isFirstLaunch false.
     */
    void SetSession(){

        session = sharedPreferences.getInt("session", 0);
        session += 1;
        isFirstLaunch = (session == 1);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("session", session);

        long currentTime = new Date().getTime();

        // Existing installs keep their install time, and first_open_day is back-filled from it
        // only if missing.
        if(sharedPreferences.contains("install_t")){

            long installTime = sharedPreferences.getLong("install_t", 0);
            days_since_install = (currentTime - installTime) / DateUtils.DAY_IN_MILLIS;

            if(sharedPreferences.contains("first_open_day") == false){

                // The day string is yyyyMMdd in the device's default time zone.
                String firstOpenDay = MillisecondsToDateString(installTime);
                SetFirebaseUserProperty("loop_first_open_day", firstOpenDay);
                editor.putString("first_open_day", firstOpenDay);

            }

        }
        else{

            editor.putLong("install_t", currentTime);
            days_since_install = 0;

            String firstOpenDay = MillisecondsToDateString(currentTime);
            SetFirebaseUserProperty("loop_first_open_day", firstOpenDay);
            editor.putString("first_open_day", firstOpenDay);
        }

        // commit writes synchronously, so the new counter is on disk before the constructor
        // continues.
        editor.commit();

    }

    String MillisecondsToDateString(long milliseconds){

        DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return sdf.format(new Date(milliseconds));

    }

    /**
     * Sends ShowGDPRConsent to Unity only when the code exactly matches an entry of this list.
     * Matching is case-sensitive, so lower-case codes never trigger it.
     */
    void ShowGDPR(String countryCode) {

        String[] countryCodes = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "GF", "GP", "MQ", "ME", "YT", "RE", "LV", "MF", "GI", "AX", "PM", "GL", "BL", "SX", "AW", "CW", "WF", "PF", "NC", "TF", "AI", "BM", "IO", "VG", "LT", "KY", "FK", "MS", "PN", "SH", "GS", "TC", "AD", "LI", "MC", "SM", "VA","JE","GG","GI"};

        List<String> list = Arrays.asList(countryCodes);

        if(list.contains(countryCode) == false){
            return;
        }

        UnityPlayer.UnitySendMessage(unityGameObject, "ShowGDPRConsent", "");

    }

    /**
     * Expects exactly [name, value] and ignores other lengths. The last value sent for each name
     * is kept under up_<name>, so repeating an unchanged value makes no analytics call.
     */
    void SetUserProperty(JSONArray property){

        if(property.length() != 2){
            return;
        }

        if (mFirebaseAnalytics == null){
            return;
        }

        try {

            String name = property.getString(0);
            String value = property.getString(1);

            String storedValue = sharedPreferences.getString("up_" + name, "");

            if(value.equals(storedValue)){
                return;
            }

            mFirebaseAnalytics.setUserProperty(name, value);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("up_" + name, value);
            editor.commit();
        } catch (JSONException ignored) { }

    }

    /**
     * Only the revenue is used; format, network and unit are ignored.
     */
    public void OnAdImpression(String adFormat, String networkName, String adUnit, Long adRevenue){

        RegisterRevenue(adRevenue);
    }

    /**
     * Receives the AppLovin country code. It checks the GDPR list, echoes the code to Unity, and
     * resets the revenue total when the code differs from the stored cc.
     */
    public void SetAppLovinCountryCode(String countryCode){

        applovinCountryCode = countryCode;

        ShowGDPR(applovinCountryCode);
        UnityPlayer.UnitySendMessage(unityGameObject, "CountryCallBack", applovinCountryCode);

        if(applovinCountryCode.equals(sharedPreferences.getString("cc", "")) == false) {
            // The reset is made in memory only; the stored total is replaced on the next
            // RegisterRevenue call.
            revenue = 0L;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cc", applovinCountryCode);
        editor.commit();

    }

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available(). Returns null if
     * opening or reading throws IOException.
     */
    public String loadJSONFromAsset(String name) {

        String json = null;

        try {

            InputStream is = unityActivity.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }

    /**
     * Nothing accumulates until a country code has arrived. adRevenue must be non-null because it
     * is unboxed for the addition, and the total is persisted on each call.
     */
    void RegisterRevenue(Long adRevenue){

        if(applovinCountryCode.isEmpty()){
            return;
        }

        revenue += adRevenue;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("revenue", revenue);
        editor.commit();

    }

    public static String getLocale() {

        // Returns the default locale as Locale.toString produces it, for example en_US.
        return Locale.getDefault().toString();

    }


    public void ShowInterstitial(){

        // Ad calls do nothing until InitiateAdManager has created maxManager.
        if(maxManager == null){
            return;
        }
        maxManager.ShowInterstitial();

    }

    public void ShowBanner(){

        if(maxManager == null){
            return;
        }
        maxManager.ShowBanner();

    }

    public void HideBanner(){

        if(maxManager == null){
            return;
        }
        maxManager.HideBanner();

    }

    /**
     * Uses MaxManager's static instance instead of the maxManager field, and also needs that
     * instance's banner to exist.
     */
    public void PutBannerOnTop(){

        if(MaxManager.instance == null){
            return;
        }

        if(MaxManager.instance.banner == null){
            return;
        }

        MaxManager.instance.banner.PutBannerOnTop();

    }

    public void ShowRewarded(){

        if(maxManager == null){
            return;
        }
        maxManager.ShowRewarded();

    }

    public void SetFirebaseUserProperty(String field, String value){

        if(mFirebaseAnalytics==null){
            return;
        }

        mFirebaseAnalytics.setUserProperty(field, value);

    }

    public void LogFirebaseEvent(String event){

        if(mFirebaseAnalytics==null){
            return;
        }

        mFirebaseAnalytics.logEvent(event, null);

    }

    /**
     * API 26 and up use a one-shot VibrationEffect at default amplitude; older versions use the
     * duration-only call.
     */
    public void Vibrate(int milliseconds){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator v = (Vibrator) UnityPlayer.currentActivity.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            Vibrator v = (Vibrator) UnityPlayer.currentActivity.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(milliseconds);
        }
    }

    /**
     * Logs custom_iap with the transaction ID. mFirebaseAnalytics is set in the constructor and is
     * not null-checked here.
     */
    public void IAP(String transactionID){

        Bundle params = new Bundle();
        params.putString("transactionId", transactionID);
        mFirebaseAnalytics.logEvent("custom_iap", params);

    }

    /**
     * Maps one MaxAd into Firebase's ad_impression event, with the revenue as value in USD and the
     * format's display name.
     */
    public void OnMaxAdRevenue(MaxAd ad){

        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getDisplayName());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", ad.getRevenue());
        params.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("ad_impression", params);

    }

    /**
     * Starts the Play in-app review. The flow launches only when the request succeeds, and its
     * outcome is not reported back.
     */
    public void ShowNativeReview(){

        ReviewManager manager = ReviewManagerFactory.create(unityActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(unityActivity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    //Flow completed
                });
            }
        });

    }

    /**
     * Sends the messaging token to FCMTokenCallback; if the token request fails, nothing is sent.
     */
    public void GetFCMToken(){

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult();
                        UnityPlayer.UnitySendMessage(unityGameObject, "FCMTokenCallback", token);

                        // On API 33 and up, asks for POST_NOTIFICATIONS with request code 101
                        // unless it is already granted.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            if (ContextCompat.checkSelfPermission(unityActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(unityActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);

                            }
                        }

                    }
                });

    }

    /**
     * Returns the cutout insets in pixels as top/bottom/left/right, for example 80/0/0/0. Returns
     * an empty string below API 28 or when the insets or cutout are missing.
     */
    public String GetSafeArea(){

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            return "";
        }

        WindowInsets insets = unityActivity.getWindow().getDecorView().getRootWindowInsets();

        if (insets == null){
            return "";
        }

        DisplayCutout cutout = insets.getDisplayCutout();

        if (cutout == null){
            return "";
        }

        return cutout.getSafeInsetTop() + "/" + cutout.getSafeInsetBottom() + "/" + cutout.getSafeInsetLeft() + "/" + cutout.getSafeInsetRight();

    }

}
