/*
 * Builds the privacy-policy and user-agreement page addresses, inserting the current LocaleInfo
 * tag as a path segment, so each call reflects the locale at the moment it runs.
 */
package app.constants;

import app.common.LocaleInfo;

import org.jetbrains.annotations.NotNull;

public final class AgreementUrls {
  @NotNull
  public static final AgreementUrls INSTANCE = new AgreementUrls();

  @NotNull
  public final String getPrivacyUrl() {
    return "https://oss.app.example/agreements/" + LocaleInfo.INSTANCE.getLocaleTag() + "/privacy_app.html";
  }

  @NotNull
  public final String getUserAgreementUrl() {
    return "https://oss.app.example/agreements/" + LocaleInfo.INSTANCE.getLocaleTag() + "/user_agreement_app.html";
  }
}
