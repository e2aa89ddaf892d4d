/*
 * Looks up a match group by name, throwing UnsupportedOperationException when the collection lacks
 * named-group support.
 */
package app.groups

@SinceKotlin("1.2")
fun MatchGroupCollection.findGroup(name: String): MatchGroup? =
    (this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
