/*
 * Lists the states of a save operation, with the error state carrying the thrown exception.
 */
package app.legal4

sealed class SaveState {

	object Idle : SaveState()

	object Saving : SaveState()

	data class SaveError(val throwable: Throwable) : SaveState()

	object Saved : SaveState()
}
