/*
 * Error state of a Loadable: it holds the exception and never carries data.
 */
package async.state

import app.error.InternalException

data class Failed(val exception: InternalException) : Loadable<Nothing>() {
    override val data: Nothing?
        get() = null
}
