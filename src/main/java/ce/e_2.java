package ce;

import java.security.cert.X509Certificate;

/**
 * The trusted CA certificates: a(cert) gives the one that signed cert, or null.
 */
public interface e_2 {
    X509Certificate a(X509Certificate cert);
}
