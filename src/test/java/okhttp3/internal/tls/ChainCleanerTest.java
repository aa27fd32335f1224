/*
 * Tests OkHttp's trust-root lookup and chain cleaning with certificates made on the fly. issue
 * creates an EC key pair and a certificate signed by the given parent or, with no parent, by
 * itself, and trusting wraps chosen roots in a trust manager. The tests check that the root index
 * matches by signature as well as name, and that cleaning drops unrelated certificates, orders the
 * rest from leaf to trusted root and adds a missing root. They also check that a chain not
 * reaching a trusted root is refused.
 */
package okhttp3.internal.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class ChainCleanerTest {
    private static final class Issued {
        final KeyPair keys;
        final X509Certificate cert;

        Issued(KeyPair keys, X509Certificate cert) {
            this.keys = keys;
            this.cert = cert;
        }
    }

    /**
     * Shared and incremented on each call, so every certificate in a run gets its own serial
     * number.
     */
    private static int serial = 1;

    @SuppressWarnings("deprecation")
    private static Issued issue(String name, Issued signer) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        builder.setSerialNumber(BigInteger.valueOf(serial++));
        builder.setSubjectDN(new X500Principal("CN=" + name));
        builder.setIssuerDN(signer == null ? new X500Principal("CN=" + name) : signer.cert.getSubjectX500Principal());
        // Valid from a minute ago to an hour ahead, so the certificates are in date whenever the
        // tests check them.
        builder.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        builder.setPublicKey(keys.getPublic());
        builder.setSignatureAlgorithm("SHA256withECDSA");
        return new Issued(keys, builder.generate(signer == null ? keys.getPrivate() : signer.keys.getPrivate()));
    }

    /**
     * The check methods accept any chain; the tests depend on getAcceptedIssuers giving the
     * trusted roots.
     */
    private static X509TrustManager trusting(final X509Certificate... roots) {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return roots;
            }
        };
    }

    @Test
    public void trustRootsFindTheSigningCaOrNull() throws Exception {
        Issued root = issue("Root", null);
        Issued leaf = issue("Leaf", root);
        // Same name as root but another key, and listed first, so only a signature check can pick
        // the real root.
        Issued impostor = issue("Root", null);
        BasicTrustRootIndex roots = new BasicTrustRootIndex(impostor.cert, root.cert);
        assertEquals(root.cert, roots.findByIssuerAndSignature(leaf.cert));
        assertNull(roots.findByIssuerAndSignature(issue("Stranger", issue("Other CA", null)).cert));
    }

    @Test
    public void cleansAChainGivenOutOfOrderUpToTheTrustedRoot() throws Exception {
        Issued root = issue("Root", null);
        Issued intermediate = issue("Intermediate", root);
        Issued leaf = issue("Leaf", intermediate);
        Issued unrelated = issue("Unrelated", null);
        CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.get(trusting(root.cert));

        List<Certificate> cleaned = cleaner.clean(
                Arrays.asList(leaf.cert, unrelated.cert, root.cert, intermediate.cert), "example.com");
        assertEquals(Arrays.<Certificate>asList(leaf.cert, intermediate.cert, root.cert), cleaned);
        // With root missing from the input, the cleaner adds it from the trusted set.
        assertEquals(Arrays.<Certificate>asList(leaf.cert, intermediate.cert, root.cert),
                cleaner.clean(Arrays.asList(leaf.cert, intermediate.cert), "example.com"));
    }

    @Test
    public void refusesAChainEndingAtAnUntrustedRoot() throws Exception {
        Issued root = issue("Root", null);
        Issued intermediate = issue("Intermediate", root);
        Issued leaf = issue("Leaf", intermediate);
        // The chain ends at a self-signed "Root" while only "Trusted Root" is trusted, so no link
        // reaches trust.
        CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.get(trusting(issue("Trusted Root", null).cert));

        assertThrows(SSLPeerUnverifiedException.class,
                () -> cleaner.clean(Arrays.asList(leaf.cert, intermediate.cert, root.cert), "example.com"));
    }
}
