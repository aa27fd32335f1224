/*
 * Runs the premium screen: one button starts a purchase of a single product through
 * BillingProcessor, and the other two leave the screen once ad consent allows ad requests.
 * onCreate builds the preference helper, gets the consent manager, reads the "fromMain" extra and
 * creates the billing processor before wiring the buttons, so every click handler finds its fields
 * set. A completed purchase only sets the premium flag and leaves the screen open. Leaving goes
 * through openMainAndFinish, which starts MainActivity only when the screen was not opened from
 * the app's own menu. Back presses are ignored, and the billing processor is released in
 * onDestroy.
 */
package com.pellezo.freevpn.unlimitedvpn.ui.premium;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pellezo.freevpn.unlimitedvpn.ui.home.MainActivity;

import ads.ConsentManager;
import billing.BillingProcessor;
import billing.TransactionDetails;
import app.ui.binding.PremiumBinding;
import logging.AppLogger;
import ads.InterstitialAdManager;

public final class ActivityPremium extends androidx.appcompat.app.AppCompatActivity {

    private InterstitialAdManager prefs;
    private PremiumBinding binding;
    private BillingProcessor billingProcessor;
    /**
     * isFromMain comes from the launching intent; billingInitialized turns true once the billing
     * listener reports it is ready.
     */
    private boolean isFromMain, billingInitialized;
    /** START --------- YOUR BILLING PARAM ------------ **/
    private final String productId = "lifetime_sub";
    private final String publicKey = "YOUR_LICENSE_KEY";
    private final String merchantId = "YOUR_MERCHANT_ID";
    /** END --------- YOUR BILLING PARAM ------------ **/

    private void setupClickListeners() {
        // cancel and btnFree run the same consent check and the same exit path.
        binding.cancel.setOnClickListener(v -> onContinueClick());
        binding.btnFree.setOnClickListener(v -> onSkipClick());
        binding.submit.setOnClickListener(v -> onPurchaseClick());
    }

    /**
     * Leaves at once if ads may already be requested; otherwise the consent flow runs first and
     * decides.
     */
    private void onContinueClick() {
        if (googleMobileAdsConsentManager.canRequestAds()) {
            openMainAndFinish();
        } else {
            requestConsent();
        }
    }
    private void onSkipClick() {
        if (googleMobileAdsConsentManager.canRequestAds()) {
            openMainAndFinish();
        } else {
            requestConsent();
        }
    }
    private void onPurchaseClick() {
        launchPurchase();
    }
    /******************************* START ******* HANDLE USER CONSENT *****************************/
    private void requestConsent() {
        // Once the consent form finishes, an error is only logged and the steps below still run.
        // The menu is rebuilt when privacy options are needed, and the screen closes only if ads
        // may now be requested; otherwise the user stays here and can press again.
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        AppLogger.INSTANCE.log(
                                "consent error is " +
                                        consentError.getErrorCode() +
                                        ": " +
                                        consentError.getMessage()
                        );
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu.
                        invalidateOptionsMenu();
                    }

                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        openMainAndFinish();
                    }
                });
    }

    /**
     * Assigned in onCreate before the click listeners are set, so the handlers never see it unset.
     */
    private ConsentManager googleMobileAdsConsentManager;
    /******************************* END ******* HANDLE USER CONSENT *****************************/
    private void showToast(String message) {
         Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * When opened from the server list with fromMain=true, finishing returns to that screen; on
     * any other launch MainActivity is started first so the user lands on the home screen.
     */
    private void openMainAndFinish() {
        if(!isFromMain) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
    /**
     * Does nothing if the billing processor was never created.
     */
    private void launchPurchase() {
        if (billingProcessor != null) {
            billingProcessor.purchase(this, productId);
        }
    }
    private void initBilling() {
        // Callback results: a purchase sets the premium flag, an error shows a long toast and is
        // logged, and a restored history logs each owned product id.
        billingProcessor = new BillingProcessor(this, publicKey, merchantId, new BillingProcessor.BillingListener() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                prefs.setPremium(true);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                showToast("onBillingError: "+errorCode);
                AppLogger.INSTANCE.log("Error is " + errorCode);
            }

            @Override
            public void onBillingInitialized() {
                billingInitialized = true;
                AppLogger.INSTANCE.log("billing initialized");
            }

            @Override
            public void onPurchaseHistoryRestored() {
                for (String sku : billingProcessor.listOwnedProducts()) {
                    AppLogger.INSTANCE.log("Owned Managed Product: "+sku);
                }
            }
        });
    }
    /**
     * Left empty so the system back button does not close the screen; the user must leave through
     * one of the buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * prefs is created before initBilling because the purchase callback writes the premium flag
     * through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new InterstitialAdManager(this);

        googleMobileAdsConsentManager = ConsentManager
                .getInstance(this);

        isFromMain = getIntent().getBooleanExtra("fromMain", false);
        initBilling();

        setupClickListeners();
    }

    /**
     * Releases the billing connection before the activity is torn down; the null check covers a
     * destroy that comes before initBilling has run.
     */
    @Override
    protected void onDestroy() {
        if(billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
