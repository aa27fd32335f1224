/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be found. The
 * constructor groups the given CAs into insertion-ordered sets under each subject.
 * findByIssuerAndSignature looks up the issuer name, then tries each candidate's public key until
 * one verifies the signature.
 */
package okhttp3.internal.tls;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * LinkedHashMap and LinkedHashSet keep the caller's order, so candidates are tried in the
     * order they were passed, and a certificate given twice is stored once.
     */
    private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set<X509Certificate> certs = map.get(subjectX500Principal);
            if (certs == null) {
                certs = new LinkedHashSet<>();
                map.put(subjectX500Principal, certs);
            }
            certs.add(caCert);
        }
        this.subjectToCaCerts = map;
    }

    // Returns the first CA certificate named as issuer whose public key verifies cert
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X509Certificate candidate;
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        // Several CAs can share a subject name, so a matching name alone does not pick the issuer;
        // the signature check below decides.
        Set<X509Certificate> set = this.subjectToCaCerts.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            // verify throws when the key does not match or the signature is bad, and that only
            // moves on to the next candidate. If none succeeds, the result is null.
            try {
                cert.verify(candidate.getPublicKey());
                break;
            } catch (Exception ignored) {
            }
        }
        return candidate;
    }

    @Override
    public boolean equals(Object obj) {
        // Two indexes are equal when they hold the same certificates under the same subjects;
        // order does not matter, because Map and Set equality ignore it.
        return obj == this || ((obj instanceof BasicTrustRootIndex) && Intrinsics.areEqual(((BasicTrustRootIndex) obj).subjectToCaCerts, this.subjectToCaCerts));
    }

    @Override
    public int hashCode() {
        return this.subjectToCaCerts.hashCode();
    }
}
