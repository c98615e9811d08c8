/*
 * A single listener is shared by every ad wrapper to report paid revenue. It turns revenue into
 * rounded micro-units, lower-cases the format and network names, and passes them to MaxManager. It
 * also sends the raw ad to AdjustManager, when that exists, and to OWSManager.instance.
 */
package st.oneway.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import st.oneway.adjust.AdjustManager;
import st.oneway.manager.OWSManager;

public class RevenueListener implements MaxAdRevenueListener {

  @Override
  public void onAdRevenuePaid(MaxAd maxAd) {
    // For example, a revenue of 0.0023 becomes 2300 micro-units.
    Long rev = Math.round(maxAd.getRevenue() * 1000000);
    String net = maxAd.getNetworkName();
    String unit = maxAd.getAdUnitId();
    MaxAdFormat format = maxAd.getFormat();

    MaxManager.instance.OnAdImpression(format.getDisplayName().toLowerCase(), net.toLowerCase(),unit,rev);

    if (AdjustManager.instance != null)
      AdjustManager.instance.OnAdImpression(maxAd);
    OWSManager.instance.OnMaxAdRevenue(maxAd);
  }
}
