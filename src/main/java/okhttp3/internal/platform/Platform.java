package okhttp3.internal.platform;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * The platform the app runs on: Companion.get() gives it, and
 * buildCertificateChainCleaner(trustManager) builds the chain cleaner that trusts that manager's
 * accepted issuers.
 */
public class Platform {
    public static final Companion Companion = new Companion();

    private static final Platform PLATFORM = new Platform();

    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }

    public static final class Companion {
        public Platform get() {
            return PLATFORM;
        }
    }
}
