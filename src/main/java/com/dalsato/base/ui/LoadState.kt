package com.dalsato.base.ui

/**
 * What the load-more footer of a list shows: nothing (None), that more is coming (HasMore), that the
 * list has ended (NoMore) or that loading failed (Error).
 */
enum class LoadState {
    None,
    HasMore,
    NoMore,
    Error,
}
