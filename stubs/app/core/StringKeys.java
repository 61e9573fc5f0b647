// Stand-in for the program's hidden key strings (not rebuilt): the strings are hidden in the
// program and not decoded here, so the purchase-signature key and its algorithm names are empty,
// no purchase signature can verify and the program stays unpaid.
package app.core;

public final class StringKeys {
    public static final String RSA_PUBLIC_KEY = "";
    public static final String KEY_ALGORITHM = "";
    public static final String SIGNATURE_ALGORITHM = "";
}
