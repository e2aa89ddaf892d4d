package codec

import app.meta.Value
import java.util.concurrent.Executor

/**
 * What an editor needs from its store: writing a batch of changed entries at once.
 */
interface EditorOps {

    /**
     * Merges extra into the store (replacing everything when clearPriority) and writes it; the keys
     * whose value changed are added to changedKeys. False when the write failed.
     */
    fun commit(clearPriority: Boolean, extra: Map<String, Value>, changedKeys: ArrayList<String>): Boolean

    /**
     * Merges at once and writes on executor, then calls back with the changed keys.
     */
    fun commitAsync(
        clearPriority: Boolean,
        extra: Map<String, Value>,
        executor: Executor,
        callback: (ArrayList<String>) -> Unit
    )
}
