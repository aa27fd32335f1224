package zd;

import javax.net.ssl.X509TrustManager;

import ce.TrustRootChainCleaner;
import ce.b_2;
import ce.c_2;

/**
 * The platform the app runs on: a.g() gives it, and c(trustManager) builds the chain cleaner that
 * trusts that manager's accepted issuers.
 */
public class m_2 {
    public static final a_2 a = new a_2();

    private static final m_2 PLATFORM = new m_2();

    public c_2 c(X509TrustManager trustManager) {
        return new TrustRootChainCleaner(new b_2(trustManager.getAcceptedIssuers()));
    }

    public static final class a_2 {
        public m_2 g() {
            return PLATFORM;
        }
    }
}
