package consent.model

/**
 * What a consent dependency needs before it may run: consent for every listed vendor id, or
 * nothing the consent layer can give.
 */
sealed class ConsentRequirement {
    data class Ids(val ids: List<String>) : ConsentRequirement()

    object None : ConsentRequirement()
}
