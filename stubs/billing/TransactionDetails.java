/* Stand-in for the Play billing library (see BillingProcessor): what a purchase delivered. */
package billing;

public class TransactionDetails {
    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
