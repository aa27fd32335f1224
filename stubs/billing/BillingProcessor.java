/*
 * Stand-in for the Play billing library the premium screen uses (a billing service, not rebuilt):
 * it answers on the main looper as a store that is reachable but where nothing is paid. A purchase
 * fails with BILLING_RESPONSE_RESULT_USER_CANCELED unless a test's own call to markPurchased let
 * that product through.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface BillingListener {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final Set<String> markedByTest = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> owned = new ArrayList<>();
    private BillingListener listener;

    public BillingProcessor(Context context, String licenseKey, String merchantId, BillingListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onBillingInitialized();
            }
        });
    }

    /** For tests only: the next purchase of productId succeeds. */
    public static void markPurchased(String productId) {
        markedByTest.add(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (markedByTest.remove(productId)) {
                owned.add(productId);
                listener.onProductPurchased(productId, new TransactionDetails(productId));
            } else {
                listener.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            }
        });
        return true;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(owned);
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
