/*
 * Shared singleton function object that returns a fresh MembershipDetailsFragment with no
 * arguments on every call.
 */
package app.membership

internal class MembershipDetailsFragmentFactory private constructor() : () -> MembershipDetailsFragment {

    companion object {
        val instance = MembershipDetailsFragmentFactory()

    }

    override fun invoke(): MembershipDetailsFragment {
        return MembershipDetailsFragment()
    }
}
