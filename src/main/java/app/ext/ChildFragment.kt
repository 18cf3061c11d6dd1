package app.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

private val emptyBundle = Bundle()

/**
 * Get a fragment from this [Fragment]'s [childFragmentManager]. If it doesn't exist, add it to the
 * provided [FragmentTransaction].
 *
 * @param target The desired position of the fragment in the layout hierarchy.
 * @param factory Creates the fragment to add when none is found at [target].
 */
fun Fragment.getOrAddChildFragment(
	transaction: FragmentTransaction,
	@IdRes target: Int,
	factory: () -> Fragment
) = childFragmentManager.findFragmentById(target) ?: factory().also {
	// The new fragment is only added to the transaction. findFragmentById will not see it until
	// the caller commits, so a second call before that creates another fragment.
	transaction.add(target, it)
}
