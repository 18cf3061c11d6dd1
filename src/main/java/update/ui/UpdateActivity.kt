package update.ui

import android.content.Context
import android.content.Intent
import de.renmeno.mobile.navigation.databinding.ActivityUpdateBinding

internal abstract class UpdateActivity : BaseActivity() {

    private val viewBinding by viewBinding(ActivityUpdateBinding::inflate)

    companion object {

        // NEW_TASK allows starting from a non-activity context. CLEAR_TASK removes the activities
        // already in that task first.
        fun start(context: Context, updateState: UpdateState) {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Stored under the key "STATE". UpdateState is Parcelable, so it fits in the extras.
            intent.putExtra("STATE", updateState)
            context.startActivity(intent)
        }
    }
}
