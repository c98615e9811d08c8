/*
 * Sets up Adjust attribution tracking from string resources and forwards purchases, ad revenue and
 * custom events to it. Construction needs OWSManager.instance and its Unity activity to exist
 * already, because every token is looked up through that activity's resources, and the constructor
 * publishes itself in the static instance field. Non-organic attribution results go back to
 * OWSManager.OnAdjustAttribution. The tracking methods each build one Adjust event or revenue
 * record and send it at once.
 */
package st.oneway.adjust;

import android.content.res.Resources;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.applovin.mediation.MaxAd;

import st.oneway.manager.OWSManager;

public class AdjustManager {
    /**
     * Assigned only by the constructor, so it stays null until OWSManager.InitializeAdjust creates
     * a manager.
     */
    public static AdjustManager instance;
    /**
     * Event tokens are read once at construction from the string resources named c7token and
     * interCountToken.
     */
    String c7token;
    String interCountToken;

    public AdjustManager(){

        instance = this;

        Resources res = OWSManager.instance.unityActivity.getResources();
        // getIdentifier resolves the resource by name at run time. If the name is absent it yields
        // 0 and getString throws Resources.NotFoundException, so all three strings must be
        // defined.
        String adjustToken = res.getString(res.getIdentifier("adjust", "string", OWSManager.instance.unityActivity.getPackageName()));
        c7token = res.getString(res.getIdentifier("c7token", "string", OWSManager.instance.unityActivity.getPackageName()));
        interCountToken = res.getString(res.getIdentifier("interCountToken", "string", OWSManager.instance.unityActivity.getPackageName()));

        // Events are reported to Adjust's production environment.
        AdjustConfig config = new AdjustConfig(OWSManager.instance.unityActivity, adjustToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener( new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {

                // The network is lower-cased only for this test, so any network containing
                // organic, in any letter case, is dropped. OWSManager receives the network and
                // campaign unaltered.
                String ntwrk = attribution.network.toLowerCase();

                if (ntwrk.contains("organic")) {
                    return; // do nothing
                }

                OWSManager.instance.OnAdjustAttribution(attribution.network, attribution.campaign);

            }
        });

        config.setOnSessionTrackingSucceededListener( new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {

            }
        });

        config.setOnSessionTrackingFailedListener( new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {

            }
        });

        // onCreate starts the SDK with this config, and onResume right after marks the app as in
        // the foreground from the start.
        Adjust.onCreate(config);
        Adjust.onResume();

    }

    public void TrackUniqC7(){
        // Each call sends a new event with the token read at construction, and nothing here limits
        // how often it is sent.
        AdjustEvent adjustEvent = new AdjustEvent(c7token);
        Adjust.trackEvent(adjustEvent);
    }

    public void TrackInterCount(){
        AdjustEvent adjustEvent = new AdjustEvent(interCountToken);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Converts one AppLovin MAX impression into an Adjust ad revenue record with source
     * applovin_max_sdk, always reported in USD.
     */
    public void OnAdImpression(MaxAd impressionData){
        // Send ad revenue info to Adjust
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");

        adjustAdRevenue.setRevenue(impressionData.getRevenue(), "USD"); // revenue and currency
        adjustAdRevenue.setAdRevenueNetwork(impressionData.getNetworkName()); // ad network
        adjustAdRevenue.setAdRevenueUnit(impressionData.getAdUnitId()); // ad unit
        adjustAdRevenue.setAdRevenuePlacement(impressionData.getPlacement()); // ad placement

        Adjust.trackAdRevenue(adjustAdRevenue);

    }

    public void OnIAP(double amount, String currency, String orderID){

        Resources res = OWSManager.instance.unityActivity.getResources();
        // The purchase token is resolved from the iaptoken string resource on every call instead
        // of being read once in the constructor.
        String adjustToken = res.getString(res.getIdentifier("iaptoken", "string", OWSManager.instance.unityActivity.getPackageName()));
        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
        // Revenue keeps the caller's currency code, unlike ad revenue, which is fixed to USD.
        adjustEvent.setRevenue(amount, currency);
        adjustEvent.setOrderId(orderID);
        Adjust.trackEvent(adjustEvent);

    }

}
