package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies a hostname against the subject alternative names of the peer certificate.
 */
public final class HostnameChecker implements HostnameVerifier {
    /**
     * The class holds no fields, so one shared instance serves every caller.
     */
    public static final HostnameChecker INSTANCE = new HostnameChecker();

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        // IP address literals are matched against IP address subjectAltNames (type 7),
        // other hostnames against DNS name subjectAltNames (type 2).
        if (netutil.NetUtils.IP_ADDRESS_PATTERN.matcher(hostname).matches()) {
            for (String altName : getSubjectAltNamesOfType(certificate, 7)) {
                if (hostname.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
        } else {
            for (String altName : getSubjectAltNamesOfType(certificate, 2 /* ASN1_TYPE_DNSNAME */)) {
                // Templates are lowercased inside the overload, so lowercasing the hostname here
                // makes the comparison case-insensitive.
                if (verifyHostname(hostname.toLowerCase(Locale.US), altName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * IP names come first, then DNS names. Each list is read separately from the certificate.
     */
    public static List<String> getAllNames(X509Certificate certificate) {
        List<String> ips = getSubjectAltNamesOfType(certificate, 7);
        List<String> domains = getSubjectAltNamesOfType(certificate, 2);
        int numExpectedNames = ips.size() + domains.size();
        ArrayList<String> allNames = new ArrayList<>(numExpectedNames);
        allNames.addAll(ips);
        allNames.addAll(domains);
        return allNames;
    }

    /**
     * Returns an empty, unmodifiable list when there is no subjectAltName extension or it fails to
     * parse. Otherwise it returns a new modifiable list.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate,
            int nameType) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<List<?>> entries = certificate.getSubjectAlternativeNames();
            if (entries == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : entries) {
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                // Each entry holds the type as an Integer at index 0 and the value at index 1.
                // Short entries and null parts are skipped.
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                // The Integer is unboxed here, so this compares values rather than references.
                if (altNameType == nameType) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns true iff {@code hostname} matches the domain name {@code template}.
     *
     * @param hostname the server we're visiting
     * @param template the domain name template from the certificate.
     *                 May be a wildcard pattern such as {@code *.example.com}.
     */
    private boolean verifyHostname(String hostname, String template) {
        // Reject empty or malformed names.
        if ((hostname == null) || (hostname.length() == 0)
                || hostname.startsWith(".")
                || hostname.endsWith("..")) {
            return false;
        }
        if ((template == null) || (template.length() == 0)
                || template.startsWith(".")
                || template.endsWith("..")) {
            return false;
        }
        /*
         * Convert the hostname and template to canonical DNS format,
         * i.e. a trailing dot representing the empty string for the root
         * zone. This ensures that example.com and example.com. compare
         * as equal below.
         */
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }
        if (!template.endsWith(".")) {
            template += '.';
        }
        // Only the template is lowercased here. The hostname must already be lowercase, as the
        // caller makes it.
        template = template.toLowerCase(Locale.US);

        // Without a wildcard the names must match exactly.
        if (!template.contains("*")) {
            return hostname.equals(template);
        }

        // Only a single leading "*." wildcard is supported; it matches exactly one label.
        if (template.startsWith("*.") && template.indexOf('*', 1) == -1 && hostname.length() >= template.length() &&
                !"*.".equals(template)) {
            String hostnameSuffix = template.substring(1);
            if (hostname.endsWith(hostnameSuffix)) {
                int firstPlaceHolderIndex = hostname.length()-hostnameSuffix.length();
                return firstPlaceHolderIndex <= 0 || hostname.lastIndexOf('.', firstPlaceHolderIndex - 1) == -1;
            }
        }
        return false;
    }

    /**
     * Returns true iff the peer certificate of {@code session} matches {@code hostname}.
     */
    @Override public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the leaf certificate at index 0 is checked. An unverified peer (SSLException)
            // yields false.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return verifyHostname(hostname, certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
