/*
 * Holds the key strings for the Facebook and Google login paths, plus a separate activity request
 * code for each, kept distinct from one another.
 */
package app.login;

import org.jetbrains.annotations.NotNull;

public final class LoginConstants {

    @NotNull
    public static final LoginConstants INSTANCE = new LoginConstants();

    @NotNull
    public static final String FACEBOOK_LOGIN = "facebookLogin";
    @NotNull
    public static final String GOOGLE_LOGIN = "googleLogin";

    public static final int FACEBOOK_REQUEST_CODE = 0xbb9;
    public static final int GOOGLE_REQUEST_CODE = 0xbb8;
}
