package resolver

/**
 * Something that gives its text once it has what it resolves against (a Context for text holders).
 */
interface BadgeTextResolver {
    fun resolveText(context: Any): String
}
