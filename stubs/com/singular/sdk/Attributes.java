/*
 * Stand-in for the Singular SDK (com.singular.sdk, not served): not the real library. Events are
 * kept in memory (the last 200) and written to the log; nothing is sent.
 */
package com.singular.sdk;

/** Standard event attribute keys; toString() gives the key sent with the event. */
public enum Attributes {
    sngAttrContentType("sng_attr_content_type"),
    sngAttrContentId("sng_attr_content_id"),
    sngAttrContent("sng_attr_content"),
    sngAttrContentList("sng_attr_content_list"),
    sngAttrQuantity("sng_attr_quantity"),
    sngAttrFromRevenue("sng_attr_revenue");

    private final String key;

    Attributes(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
