// Stand-in for the program's hidden key strings (not rebuilt): the purchase-signature key is not
// held here, so no purchase signature can verify and the program stays unpaid. The two algorithm
// names are the standard ones the signature check is written for.
package app.core;

public final class StringKeys {
    /** The store's public key for purchase signatures: not available. */
    public static final String RSA_PUBLIC_KEY = "";
    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
}
