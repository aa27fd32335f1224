package ce;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 implements e_2 {
    private final Map<X500Principal, Set<X509Certificate>> a;

    /**
     * Groups the CA certificates by subject name, keeping input order, so an issuer lookup yields
     * every candidate sharing that name in the order given.
     */
    public b_2(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        Map map = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // Certificates sharing a subject go into one set, and a certificate equal to one
            // already present is kept once.
            Object obj = map.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                map.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(caCert);
        }
        this.a = map;
    }

    // Returns the first CA certificate named as issuer whose public key verifies cert
    @Override
    public X509Certificate a(X509Certificate cert) {
        Object obj;
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> set = this.a.get(issuerX500Principal);
        // No CA has the certificate's issuer name.
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            X509Certificate x509Certificate = (X509Certificate) obj;
            try {
                // verify throws when this key did not sign cert; any exception moves on to the
                // next candidate, and null is returned if none matches.
                cert.verify(x509Certificate.getPublicKey());
                break;
            } catch (Exception ignored) {
            }
        }
        return (X509Certificate) obj;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof b_2) && Intrinsics.areEqual(((b_2) obj).a, this.a));
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
