package okhttp3.internal.tls;

import java.security.cert.X509Certificate;

/**
 * The trusted CA certificates: findByIssuerAndSignature(cert) gives the one that signed cert, or null.
 */
public interface TrustRootIndex {
    X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
