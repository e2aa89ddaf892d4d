package config

/**
 * The API host the test config selects; [Custom] uses the address typed in. [value] is the index
 * TestConfigCenter stores.
 */
enum class ApiHostType(val value: Int, val label: String) {
    Release(0, "Release"),
    Debug(1, "Debug"),
    Custom(2, "Custom");

    companion object {
        val all: List<ApiHostType> = entries
    }
}
