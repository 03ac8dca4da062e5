package app.ui

/**
 * Title/author text helper of the lists: the first letter upper-cased, the rest unchanged.
 */
object TextFormatter {
    /**
     * Empty text comes back empty. Only the first char changes: "salmon pie" becomes "Salmon pie".
     */
    @JvmStatic
    fun format(text: String): String = text.replaceFirstChar { it.uppercaseChar() }
}
