/*
 * Orders a peer's certificate chain starting from the leaf. At each step it first asks the trust
 * anchors for an issuer of the last certificate, and otherwise searches the remaining presented
 * certificates for one that signed it. Building ends when a self-signed trusted certificate is
 * reached, or when no further issuer exists after a trusted one was found. It throws
 * SSLPeerUnverifiedException when no trusted issuer is found, or after nine steps.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds a certificate chain so that each certificate is followed by its issuer,
 * ending in a trusted certificate.
 */
public final class CertificateChainBuilder extends ChainBuilder {
    /**
     * Lookup of trusted certificates used to find an issuer at each step.
     */
    public final IssuerLookup anchors;

    /** Creates a new certificate chain builder. */
    public CertificateChainBuilder(IssuerLookup anchors) {
        this.anchors = anchors;
    }

    @Override public List<Certificate> buildChain(
            List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // Copying into a deque lets the search remove each used certificate so it cannot be picked
        // twice. The first element is always taken as the leaf, and an empty chain makes
        // removeFirst throw NoSuchElementException.
        ArrayDeque<Certificate> queue = new ArrayDeque<Certificate>(chain);
        ArrayList<Certificate> newChain = new ArrayList<Certificate>();
        newChain.add(queue.removeFirst());
        boolean foundKnownRoot = false;

        // Caps the walk at nine steps; a chain that still has links to follow after that falls
        // through to the too-long exception.
        for (int followedChainLength = 0; followedChainLength < 9; followedChainLength++) {
            X509Certificate current = (X509Certificate) newChain.get(newChain.size() - 1);

            X509Certificate next = anchors.findIssuer(current);
            if (next != null) {
                if (newChain.size() > 1 || !current.equals(next)) {
                    // Special case: current is signed by next which is itself:
                    // we only add next once to the list.
                    newChain.add(next);
                }
                // A self-issued trusted certificate is a root and ends the chain. For example, a
                // leaf issued by a trusted root returns [leaf, root], and a self-signed leaf that
                // is itself an anchor returns [leaf].
                if (isIssuedBy(next, next)) {
                    return newChain;
                }
                // Keep looking for a cross-signed certificate whose root is self-signed.
                foundKnownRoot = true;
                // Skipping the presented-certificate search makes the next step ask the anchors
                // about this trusted certificate, so a cross-signed path can continue to a
                // self-signed root.
                continue;
            }

            boolean foundNext = false;
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate possibleIssuer = (X509Certificate) i.next();
                // The first matching certificate wins, and it is removed from the queue so later
                // steps cannot reuse it.
                if (isIssuedBy(current, possibleIssuer)) {
                    i.remove();
                    newChain.add(possibleIssuer);
                    foundNext = true;
                    break;
                }
            }

            // Once any trusted certificate is in the chain, running out of issuers is accepted and
            // the chain is returned as built; before that, it is a failure.
            if (!foundNext) {
                if (foundKnownRoot) {
                    return newChain;
                } else {
                    throw new SSLPeerUnverifiedException(
                            "Failed to find a trusted cert that signed " + current);
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + newChain);
    }

    /**
     * Compares the issuer and subject names first as a cheap filter, then verifies the signature
     * with the candidate's public key; any verification failure counts as not issued.
     */
    public final boolean isIssuedBy(X509Certificate x, X509Certificate ca) {
        if (!x.getIssuerDN().equals(ca.getSubjectDN())) {
            return false;
        }
        try {
            x.verify(ca.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Builders are equal when their anchor lookups are equal, and hashCode uses the same value.
     */
    @Override public boolean equals(Object o) {
        return o == this || (o instanceof CertificateChainBuilder)
                && ((CertificateChainBuilder) o).anchors.equals(anchors);
    }

    @Override public int hashCode() {
        return anchors.hashCode();
    }
}
