/*
 * Result callback for a login attempt; failure may pass a null method, while success is annotated
 * to receive a non-null one.
 */
package app.login;

import app.moshi.LoginMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoginCallback {
    void onFailure(@Nullable LoginMethod loginMethod);

    void onSuccess(@NotNull LoginMethod loginMethod);
}
