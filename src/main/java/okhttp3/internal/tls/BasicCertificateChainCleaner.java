/*
 * Builds a certificate path step by step, starting from the first certificate sent. At each step
 * it asks the TrustRootIndex for a trusted CA that signed the newest entry in the path. If there
 * is none, it pulls that entry's signer out of the remaining sent certificates using signed(). The
 * path ends when a trusted CA is found. SSLPeerUnverifiedException is thrown when no signer exists
 * or the walk runs past MAX_SIGNERS.
 */
package okhttp3.internal.tls;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Orders a chain the server sent: from the leaf through each certificate's signer, until a trusted
 * CA signed the last one. Certificates that are not part of that path are dropped.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    /**
     * Bounds the walk: the leaf plus at most nine signers may be added before the chain counts as
     * too long.
     */
    private static final int MAX_SIGNERS = 9;

    private final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> remaining = new ArrayDeque<Certificate>(chain);
        List<Certificate> result = new ArrayList<Certificate>();
        // The first certificate is taken as the leaf. An empty chain makes removeFirst throw
        // NoSuchElementException.
        result.add(remaining.removeFirst());
        for (int i = 0; i < MAX_SIGNERS; i++) {
            X509Certificate last = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trusted = trustRootIndex.findByIssuerAndSignature(last);
            if (trusted != null) {
                // A trusted root that the server sent itself is not added twice. For a chain of
                // leaf, intermediate and root with the root trusted: round 0 finds the
                // intermediate in remaining, and round 1 finds the root in the index and returns
                // all three.
                if (!trusted.equals(last)) {
                    result.add(trusted);
                }
                return result;
            }
            X509Certificate signer = null;
            for (Iterator<Certificate> it = remaining.iterator(); it.hasNext(); ) {
                X509Certificate candidate = (X509Certificate) it.next();
                // Only the first matching sent certificate is used. It is removed so it cannot
                // appear twice in the path.
                if (signed(last, candidate)) {
                    it.remove();
                    signer = candidate;
                    break;
                }
            }
            if (signer == null) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + last.getSubjectX500Principal()
                        + " for " + hostname);
            }
            result.add(signer);
        }
        // Reached after nine signers without a trusted issuer, at which point result holds ten
        // certificates.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result.size());
    }

    private static boolean signed(X509Certificate cert, X509Certificate signer) {
        // Checks the quick name match before verifying the signature. Any exception from verify,
        // such as one from a wrong key, counts as not signed.
        if (!cert.getIssuerX500Principal().equals(signer.getSubjectX500Principal())) {
            return false;
        }
        try {
            cert.verify(signer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
