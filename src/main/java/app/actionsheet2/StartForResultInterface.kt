package app.actionsheet2

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock

/** A sheet that hands its blocks to an [ActionSheetPresenter] and starts the presenter's pickers. */
interface StartForResultInterface : filterui.StartForResultInterface {
    val selectedBlocks: List<ActionBlock>?
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun setActionBlocks(blocks: List<ActionBlock>?)
    fun setResultCallback(callback: ((List<ActionBlock>) -> List<ActionBlock>)?)
    fun attachPresenter(context: Context, recyclerView: RecyclerView?, startForResultInterface: StartForResultInterface)
}
