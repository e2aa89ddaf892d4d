package enums

/**
 * Kind of a store product. [value] is its "skuType" in JSON (SkuTypeAdapter), Google Play's product
 * type strings.
 */
enum class SkuType(val value: String) {
    InApp("inapp"),
    Subs("subs"),
}
