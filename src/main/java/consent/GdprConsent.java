/*
 * Defines a GDPR consent API request sent to "/opengdpr", whose success depends only on the HTTP
 * status. ConsentBuilder fills query parameters from a session: "op" set to "consent", the primary
 * identifier under "a", and the SDK parameters followed by the SDK version under "sdk".
 */
package consent;

import log.Logger;

import singular.Identifiers;

public class GdprConsent extends ApiRequest {

    public static final String path = "/opengdpr";
    public static final Logger log = Logger.getLogger(GdprConsent.class.getSimpleName());

    public GdprConsent(long minRetryIntervalMs) {
        // Passes the request name "GDPR_CONSENT" and the caller's minimum retry interval to
        // ApiRequest.
        super("GDPR_CONSENT", minRetryIntervalMs);
    }

    @Override
    public Api.Checker responseChecker() {
        return new StatusChecker();
    }

    @Override
    public String getPath() {
        return path;
    }

    public static class ConsentBuilder extends QueryParams  {

        /**
         * The session and its identifiers must be non-null, otherwise the chain throws
         * NullPointerException.
         */
        public static ConsentBuilder fromSession(Session session) {
            return new ConsentBuilder()
                    .withConsentOp()
                    .withIdentifiers(session.getIdentifiers())
                    .withSdk(session.getSettings());
        }

        public final ConsentBuilder withConsentOp() {
            put("op", "consent");
            return this;
        }

        @Override
        public ConsentBuilder withSdk(Settings2 sdks) {
            // The base SDK parameters are added first, then the version string is put under "sdk".
            super.withSdk(sdks);
            put("sdk", SdkUtils.getSdkVersion());
            return this;
        }

        public final ConsentBuilder withIdentifiers(Identifiers identifiers) {
            put("a", identifiers.primaryId);
            return this;
        }

    }

    // Any HTTP 200 response counts as success.
    public class StatusChecker implements Api.Checker {
        @Override
        public boolean isSuccessful(Session session, int httpStatusCode, String body) {
            // Only an exact 200 passes; other 2xx codes such as 204 count as failure, and the body
            // is ignored.
            return httpStatusCode == 200;
        }
    }

}
