/*
 * Defines the clean contract that turns a server's certificate chain into a trusted path. Its
 * Companion obtains an implementation by asking Platform for a cleaner built from a trust manager.
 */
package okhttp3.internal.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {
    public static final Companion Companion = new Companion();

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Rejects a null trustManager up front, then defers to the Platform instance, which builds
         * a BasicCertificateChainCleaner over the manager's accepted issuers.
         */
        public final CertificateChainCleaner get(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }
}
