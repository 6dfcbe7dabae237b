package app.tls;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that signed a given certificate.
 */
public interface IssuerLookup {
    /** Returns the trusted certificate that signed {@code cert}, or null when none did. */
    X509Certificate findIssuer(X509Certificate cert);
}
