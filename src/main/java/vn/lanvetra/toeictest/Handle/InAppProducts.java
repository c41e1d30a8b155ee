package vn.lanvetra.toeictest.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import vn.lanvetra.toeictest.Constant.Constant;

/**
 * Sells the remove-ads item through Google Play Billing. Only a purchase of that item reported by
 * the billing library sets Constant.BUY_ADS to 1.
 */
public class InAppProducts implements PurchasesUpdatedListener {
    private static final String ITEM_REMOVE_ADS = "toeictest";
    private Context mContext;
    private BillingClient billingClient;

    public InAppProducts(Context context) {
        mContext = context;
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        readPurchases(false);
    }

    public void handleBuyItemFromGoogle(final Activity activity, final String item) {
        connect(true, new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(item))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
                        } else {
                            showMessage("This item can't be bought now.");
                        }
                    }
                });
            }
        });
    }

    /**
     * After the purchase screen returns, the user's purchases are read again.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        readPurchases(true);
    }

    private void readPurchases(boolean tellUser) {
        connect(tellUser, new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        onPurchasesUpdated(result, purchases);
                    }
                });
            }
        });
    }

    private void connect(final boolean tellUser, final Runnable whenReady) {
        if (billingClient.isReady()) {
            whenReady.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    whenReady.run();
                } else if (tellUser) {
                    showMessage("Billing is unavailable: ads can't be removed now.");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(ITEM_REMOVE_ADS)) {
                Constant.BUY_ADS = 1;
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        }
                    });
                }
            }
        }
    }

    private void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
