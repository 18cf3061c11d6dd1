package legal.acceptance

/**
 * The legal documents a user accepts; [aliases] are the ids older app versions stored them under.
 */
enum class LegalDocument(val id: String, val aliases: List<String>) {
    AGB("agb", listOf("terms")),
    PRIVACY("privacy", listOf("data_privacy"))
}
