/*
 * Maps each attribute constant to a fixed snake-case key string. matches tests incoming text
 * against that key. toString returns the key, so a constant used in string concatenation or
 * formatting produces the key text instead of the Java constant name.
 */
package singular;

/**
 * Attribute key strings.
 */
public enum AttributeName {
    sngAttrFromDate("sng_attr_from_date"),
    sngAttrToDate("sng_attr_to_date"),
    sngAttrAchievementId("sng_attr_achievement_id"),
    sngAttrContent("sng_attr_content"),
    sngAttrContentId("sng_attr_content_id"),
    sngAttrContentList("sng_attr_content_list"),
    sngAttrContentType("sng_attr_content_type"),
    sngAttrCouponCode("sng_attr_coupon_code"),
    sngAttrDeepLink("sng_attr_deep_link"),
    sngAttrEventEnd("sng_attr_event_end"),
    sngAttrEventStart("sng_attr_event_start"),
    sngAttrHotelScore("sng_attr_hotel_score"),
    sngAttrItemDescription("sng_attr_item_description"),
    sngAttrItemPrice("sng_attr_item_price"),
    sngAttrLevel("sng_attr_level"),
    sngAttrCountry("sng_attr_country"),
    sngAttrRegion("sng_attr_region"),
    sngAttrMax("sng_attr_max"),
    sngAttrNewVersion("sng_attr_new_version"),
    sngAttrOrigin("sng_attr_origin"),
    sngAttrPaymentInfoAvailable("sng_attr_payment_info_available"),
    sngAttrQuantity("sng_attr_quantity"),
    sngAttrRating("sng_attr_rating"),
    sngAttrRegistrationMethod("sng_attr_registration_method"),
    sngAttrReviewText("sng_attr_review_text"),
    sngAttrScore("sng_attr_score"),
    sngAttrSearchString("sng_attr_search_string"),
    sngAttrSubscriptionId("sng_attr_subscription_id"),
    sngAttrSuccess("sng_attr_success"),
    sngAttrTransactionId("sng_attr_transaction_id"),
    sngAttrTutorialId("sng_attr_tutorial_id"),
    sngAttrValid("sng_attr_valid");

    /**
     * Exact key text for this constant, set once in the constructor and final afterward.
     */
    public final String key;

    AttributeName(String keyValue) {
        key = keyValue;
    }

    /**
     * Case-sensitive exact comparison; a null or differently cased argument returns false.
     */
    public boolean matches(String s) {
        return key.equals(s);
    }

    /**
     * For example, sngAttrLevel prints as sng_attr_level, while name() still returns the constant
     * name.
     */
    @Override
    public String toString() {
        return key;
    }
}
