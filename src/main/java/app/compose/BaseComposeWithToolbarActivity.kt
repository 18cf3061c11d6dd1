/*
 * Base activity for Compose screens shown under a toolbar. Its fixed layout holds a toolbar and a
 * ComposeView. onCreate makes the toolbar the action bar with the resolved initial title, then
 * renders the subclass's Content inside AppTheme. Subclasses supply initialTitle, updateTitle and
 * Content. applyTitle calls their updateTitle hook before it sets the resolved text on the action
 * bar.
 */
package app.compose

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import app.di3.ColorResources
import app.di3.LayoutIds
import app.ext.setStatusBarColor2
import app.theme.AppTheme
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityComposeWithToolbarBinding
import ui.BaseActivity
import ui.text.TextHolder

abstract class BaseComposeWithToolbarActivity : BaseActivity(
    LayoutIds.activity_compose_with_toolbar
) {

    protected open val viewBinding: ActivityComposeWithToolbarBinding
        by ActivityViewBindingProperty { activity -> ActivityComposeWithToolbarBinding.bind(getContentView(activity)) }

    /**
     * Only decides whether the up and home buttons show. The toolbar becomes the action bar either
     * way.
     */
    open val isToolbarEnabled = true

    abstract val initialTitle: TextHolder
    abstract fun updateTitle(nextTitle: TextHolder)

    protected fun applyTitle(nextTitle: TextHolder) {
        updateTitle(nextTitle)
        supportActionBar?.title = nextTitle.resolveText(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor2(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(isToolbarEnabled)
        supportActionBar?.setDisplayShowHomeEnabled(isToolbarEnabled)
        supportActionBar?.title = initialTitle.resolveText(this)

        viewBinding.composeView.run {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // the screen's own Content, not the ComposeView's that `run` puts in scope
                    this@BaseComposeWithToolbarActivity.Content()
                }
            }
        }
    }

    @Composable
    abstract fun Content()
}
