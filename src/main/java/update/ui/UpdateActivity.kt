package update.ui

import android.content.Context
import android.content.Intent
import app.di3.LayoutIds
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityUpdateBinding
import ui.BaseActivity

internal abstract class UpdateActivity : BaseActivity(LayoutIds.activity_update) {

    private val viewBinding by ActivityViewBindingProperty { activity -> ActivityUpdateBinding.bind(getContentView(activity)) }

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
