package style

/**
 * Width class of a SystemDialogFragment; [value] is what the dialog keeps in its arguments.
 */
enum class DialogStyle(val value: Int) {
    Normal(0),
    Small(1),
    Big(2),
}
