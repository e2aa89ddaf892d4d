/*
 * Stand-in for the Singular SDK (com.singular.sdk, not served): not the real library. Events are
 * kept in memory (the last 200) and written to the log; nothing is sent.
 */
package com.singular.sdk;

/** Standard event names; toString() gives the name sent. */
public enum Events {
    sngContentView("sng_content_view"),
    sngLogin("sng_login"),
    sngCompleteRegistration("sng_complete_registration"),
    sngAddToCart("sng_add_to_cart"),
    sngPurchase("sng_purchase"),
    sngSearch("sng_search");

    private final String name;

    Events(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
