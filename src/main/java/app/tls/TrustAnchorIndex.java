package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Collection of trust anchor certificates, indexed by subject.
 */
public final class TrustAnchorIndex implements IssuerLookup {
    /**
     * This collection maps subjects to associated CA certificates based on
     * the Principal Name. It is used to find the issuing certificates of any
     * given certificate quickly, without having to iterate over all available
     * certificates.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject
            = new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    /** Creates a new collection with the given trust anchor certificates. */
    public TrustAnchorIndex(X509Certificate... trustAnchorCertificates)  {
        // Certificates with the same subject are grouped in insertion order. Duplicates collapse
        // because each group is a set.
        for (X509Certificate cert : trustAnchorCertificates) {
            X500Principal subject = cert.getSubjectX500Principal();
            Set<X509Certificate> entries = certsBySubject.get(subject);
            if (entries == null) {
                // Most subjects have one certificate, hence the initial capacity of 1.
                entries = new LinkedHashSet<X509Certificate>(1);
                certsBySubject.put(subject, entries);
            }

            entries.add(cert);
        }
    }

    /** Returns the trust certificate that signed {@code cert} or {@code null}. */
    @Override public X509Certificate findIssuer(X509Certificate cert) {
        // Matching by issuer name narrows the candidates. The first one, in insertion order, whose
        // key verifies the signature is returned.
        X500Principal issuer  = cert.getIssuerX500Principal();

        Set<X509Certificate> certsWithSubject = certsBySubject.get(issuer);
        if (certsWithSubject == null) {
            return null;
        }

        for (X509Certificate ca : certsWithSubject) {
            PublicKey key = ca.getPublicKey();
            try {
                // Any exception from verify means this candidate did not sign cert, so the next
                // one is tried.
                cert.verify(key);
                return ca;
            } catch (Exception ignored) {
            }
        }

        // Reached when no subject matches or no candidate key verifies.
        return null;
    }

    @Override public boolean equals(Object o) {
        return o == this || (o instanceof TrustAnchorIndex)
                && ((TrustAnchorIndex) o).certsBySubject.equals(certsBySubject);
    }

    @Override public int hashCode() {
        return certsBySubject.hashCode();
    }
}
