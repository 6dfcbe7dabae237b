package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Reorders a peer chain. Implementations throw SSLPeerUnverifiedException when no trusted chain
 * can be built.
 */
public abstract class ChainBuilder {
    /** Returns a chain that ends in a trusted certificate.  */
    public abstract List<Certificate> buildChain(
            List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
