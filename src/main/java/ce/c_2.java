package ce;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import zd.m_2;

public abstract class c_2 {
    public static final a_2 a = new a_2(null);

    public abstract List<Certificate> a(List<? extends Certificate> list, String str) throws SSLPeerUnverifiedException;

    public static final class a_2 {
        private a_2() {
        }

        /**
         * The marker argument is never read; this constructor only delegates to the private one.
         */
        public a_2(DefaultConstructorMarker marker) {
            this();
        }

        public final c_2 a(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return m_2.a.g().c(trustManager);
        }
    }
}
