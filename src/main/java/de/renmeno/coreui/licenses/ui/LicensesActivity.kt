/*
 * Lists third-party licenses and swaps in a detail fragment when the view model reports a selected
 * header. onCreate wires up the toolbar and the observers, feeds the metadata resource to the view
 * model, then places the list. A header arriving through fileStatus reaches showLicenseDetail,
 * which sets the title through errors and asks the view model to load that license text.
 */
package de.renmeno.coreui.licenses.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.LicensesBinding
import de.renmeno.mobile.navigation.R
import app.bridge.ResourceIds
import app.licenses.LicenseSelectionFragment
import app.licenses.LicenseTextFragment
import app.injection.InjectedActivity as BaseActivity
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import license.viewmodel.LicenseViewModel

open class LicensesActivity: BaseActivity() {
	
	val viewModel: LicenseViewModel by lazy { ViewModelProvider(this, viewModelFactory)[LicenseViewModel::class.java] }
	private lateinit var listFragment: Fragment
	
	private lateinit var binding: LicensesBinding
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		binding = LicensesBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		listFragment = createListFragment()
		
		setSupportActionBar(binding.toolbar)
		supportActionBar?.run {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
		}
		
		// Whatever string errors holds becomes the toolbar title, including the header name that
		// showLicenseDetail writes.
		viewModel.errors.observe(this) { binding.toolbar.title = it }
		viewModel.fileStatus.observe(this) { header -> if (header != null) showLicenseDetail(header) }
		
		val inputStream = resources.openRawResource(R.raw.third_party_license_metadata)
		viewModel.loadLicenseFile(inputStream)
		
		showListFragment()
	}
	
	override fun onSupportNavigateUp(): Boolean {
		// Up behaves like back, so it pops the detail transaction added in showLicenseDetail.
		onBackPressed()
		return true
	}
	
	@Suppress("UNUSED_PARAMETER")
	open fun createDetailFragment(it: LicenseHeaderData): Fragment = LicenseTextFragment()
	
	open fun createListFragment(): Fragment = LicenseSelectionFragment()
	
	private fun showLicenseDetail(header: LicenseHeaderData) {
		// With a LicenseTextFragment already in the container, this returns before the title is
		// set or the text is reloaded.
		if (supportFragmentManager.findFragmentById(ResourceIds.uiLicensesContainer) is LicenseTextFragment) return
		
		val currentFragment = supportFragmentManager.findFragmentById(ResourceIds.uiLicensesContainer)
		val detailFragment = createDetailFragment(header)
		// The fragment is replaced only when its class differs from the current one, and the back
		// stack entry lets back or up return to the fragment shown before.
		if (currentFragment == null || currentFragment.javaClass != detailFragment.javaClass) {
			supportFragmentManager.beginTransaction().apply {
				if (currentFragment != null) {
					detach(currentFragment)
				}
				replace(ResourceIds.uiLicensesContainer, detailFragment, detailFragment.javaClass.simpleName)
				addToBackStack(detailFragment.javaClass.simpleName)
				commit()
			}
		}
		
		viewModel.errors.value = header.name

		val resourceStream = resources.openRawResource(R.raw.third_party_licenses)
		viewModel.loadHeader(resourceStream, header)
	}
	
	private fun showListFragment() {
		if (supportFragmentManager.findFragmentById(ResourceIds.uiLicensesContainer) is LicenseSelectionFragment) return
		
		// If the container already holds any fragment, nothing is added.
		if (supportFragmentManager.findFragmentById(ResourceIds.uiLicensesContainer) == null) {
			supportFragmentManager.beginTransaction().apply {
				add(ResourceIds.uiLicensesContainer, listFragment, null)
				commit()
			}
		}
	}
}
