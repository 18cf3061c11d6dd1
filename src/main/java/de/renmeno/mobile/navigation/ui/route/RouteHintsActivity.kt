/*
 * Lists route hints from a view model in a RecyclerView that has one view holder factory,
 * registered for the RouteHint class. onCreate sets up the toolbar and transition, attaches the
 * adapter, subscribes to the hints LiveData and only then asks the view model to load hints, so a
 * result from the load reaches an observer that is already registered. Each non-null list replaces
 * the adapter's items.
 */
package de.renmeno.mobile.navigation.ui.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.route.RouteHintsViewModel
import de.renmeno.mobile.navigation.databinding.ActivityRouteHintsBinding
import app.ui.binding.RouteHintBinding
import de.renmeno.mobile.navigationcomponent.RouteHint
import app.ext.setStatusBarColor2
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.routetime.RouteInfoHintsViewHolder

class RouteHintsActivity : RouteHintsActivityBase(LayoutIds.activity_route_hints) {
    protected val viewBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityRouteHintsBinding.bind(getContentView(activity))
    }
    private val viewModel by viewModels<RouteHintsViewModel>()
    /**
     * The adapter is built at construction, before onCreate runs, and is attached to the recycler
     * there.
     */
    private val adapter = ItemsAdapter.Builder().apply {
        addFactory(HintViewHolderFactory(RouteHint::class.java))
    }.build()

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.stay, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        setStatusBarColor2(
            ContextCompat.getColor(this, ColorResources.adac_statusbar_color)
        )
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.stay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.routeHintsRecycler.adapter = adapter
        observeHints()
        viewModel.loadHints()
    }

    private fun observeHints() {
        // The activity is the lifecycle owner, so updates stop once it is destroyed. A null
        // emission is skipped and the shown list stays as it is. The two lambdas compare hints by
        // their text and by full equality.
        viewModel.hintsLiveData.observe(this) {
            if (it == null) return@observe
            adapter.setItems(
                it,
                { a, b -> a.text == b.text },
                { a, b -> a == b })
        }
    }

    /**
     * Inflates a RouteHint binding with attachToParent false, since the RecyclerView attaches item
     * views itself, and wraps it in a RouteInfoHintsViewHolder.
     */
    class HintViewHolderFactory(clazz: Class<*>?) : ViewHolderFactory(clazz) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RouteHintBinding.inflate(inflater, parent, false)
            return RouteInfoHintsViewHolder(binding)
        }
    }
}
