package app.lock

class LockStateStack(
    private val lock: ThreadLock
) : LockOwner.LockStack {

    private val states: ArrayList<LockState>

    init {
        states = ArrayList(3)
        states.add(LockState.NO_LOCK)
    }

    /**
     * Returns true if this stack is not in the exclusive state while the
     * thread lock is held exclusively.
     */
    override fun canLockShared(): Boolean = currentState() != LockState.EXCLUSIVE_LOCK
            && lock.isHeld(shared = false)

    override fun currentState(): LockState = states.last()

    override fun transitionTo(state: LockState) {
        var current = currentState()
        current.applyTransition(state, lock)

        while (current > state) {
            // Pop the state that is greater than the desired state.
            states.removeAt(states.lastIndex)
            current = currentState()
        }

        if (current != state) {
            states.add(state)
        }
    }

    override fun close() {
        currentState().applyTransition(LockState.NO_LOCK, lock)
    }

    override fun upgradeTo(state: LockState) {
        val current = currentState()
        if (current < state) {
            current.applyTransition(state, lock)
            states.add(state)
        }
    }

    override fun pop() {
        val current = currentState()
        if (current != LockState.NO_LOCK) {
            states.removeAt(states.lastIndex)

            // Downgrade the lock if necessary.
            current.applyTransition(currentState(), lock)
        }
    }

}
