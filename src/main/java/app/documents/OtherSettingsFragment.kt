/*
 * Shows the "more" settings screen as a list of options and turns a tapped option into a screen
 * launch, a tracking event, an email or a dialog. The view model's settings LiveData feeds the
 * adapter, whose one OptionViewHolderFactory builds rows that call back into onOptionSelected with
 * the tapped SettingOption. onViewCreated wires the RecyclerView first and then starts observing.
 * Observation is tied to the view lifecycle, so the list only refreshes while the view exists.
 * Injected helpers carry out the contact email, changelog and problem-report actions.
 */
package app.documents

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import analytics.tracking.FavoritesScreen
import analytics.tracking.MoreInfoTracking
import recycler.ItemsAdapter
import app.changelog.ChangelogPresenter
import app.changelog2.ChangelogManager
import app.common.sortByComparators
import app.di3.LayoutIds
import app.di3.StringResources
import app.ext.lazyNone
import app.ext.putTypedExtras
import app.navlinks.LinkConfig
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.menu.OtherSettingViewModel
import de.renmeno.mobile.navigation.databinding.FragmentSettingsOtherBinding
import de.renmeno.mobile.navigation.documents.DeleteAccountActivity
import de.renmeno.mobile.navigation.documents.StaticContentActivity
import de.renmeno.mobile.navigation.ui.debug.DebugActivity
import feedback.reportproblem.ReportProblemHelper
import javax.inject.Inject

@AndroidEntryPoint
class OtherSettingsFragment : HiltFragmentBase(LayoutIds.fragment_settings_other), HasTitle {

    /**
     * Binds to the fragment's existing view through requireView(), which throws if it is read
     * before the view has been created.
     */
    override val binding: FragmentSettingsOtherBinding by FragmentViewBindingProperty { FragmentSettingsOtherBinding.bind(it.requireView()) }
    private val viewModel: OtherSettingViewModel by viewModels()

    /**
     * Built once, on first access. It holds this fragment so that row clicks can reach
     * onOptionSelected.
     */
    private val adapter by lazyNone {
        ItemsAdapter.Builder()
            .addFactory(OptionViewHolderFactory(OtherSettingVM::class.java, this))
            .build()
    }

    fun createBinding(): ViewBinding {
        throw AbstractMethodError()
    }

    override fun getTitle() = StringResources.moreOptions_more

    @Inject
    lateinit var favoriteIssueHelper: ReportProblemHelper

    @Inject
    lateinit var checkAndShowChangelog: ChangelogPresenter

    @Inject
    lateinit var emailBuilder: ContactEmailSender

    @Inject
    lateinit var navigator: ChangelogManager

    @Inject
    lateinit var tracker: LinkConfig

    /**
     * Observes the view model's settings list and hands it to the adapter.
     */
    private fun observeOptions() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not end up with duplicate observers.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            adapter.sortByComparators(settings)
        }
    }

    /**
     * The when covers each SettingOption value. Branches that launch activities go through
     * activity?, so they do nothing when the fragment is detached.
     */
    fun onOptionSelected(option: SettingOption) {
        when (option) {
            SettingOption.DEBUG -> {
                activity?.apply {
                    startActivity(Intent(this, DebugActivity::class.java))
                }
            }

            SettingOption.IMPRINT -> {
                MoreInfoTracking.INSTANCE.trackImpressumOpened()
                // All three static pages open StaticContentActivity. They differ only in the
                // CONTENT_TYPE integer, the title resolved from option.titleRes and the tracking
                // call.
                val extras = arrayOf<Pair<String, Any?>>(
                    "CONTENT_TYPE" to 2,
                    "PAGE_TITLE" to getString(option.titleRes)
                )
                // If activity is null, the safe call skips this whole statement, so the Intent is
                // never built with a null context.
                activity?.startActivity(Intent(activity, StaticContentActivity::class.java).apply {
                    putTypedExtras(*extras)
                })
            }

            SettingOption.PRIVACY -> {
                MoreInfoTracking.INSTANCE.trackPrivacyOpened()
                val extras = arrayOf<Pair<String, Any?>>(
                    "CONTENT_TYPE" to 0,
                    "PAGE_TITLE" to getString(option.titleRes)
                )
                activity?.startActivity(Intent(activity, StaticContentActivity::class.java).apply {
                    putTypedExtras(*extras)
                })
            }

            SettingOption.TOS -> {
                MoreInfoTracking.INSTANCE.trackTermsOpened()
                val extras = arrayOf<Pair<String, Any?>>(
                    "CONTENT_TYPE" to 1,
                    "PAGE_TITLE" to getString(option.titleRes)
                )
                activity?.startActivity(Intent(activity, StaticContentActivity::class.java).apply {
                    putTypedExtras(*extras)
                })
            }

            SettingOption.CONTACT -> {
                MoreInfoTracking.INSTANCE.trackContactUsOpened()
                // The email is composed and sent by ContactEmailSender, and this branch only
                // records the tracking event first.
                emailBuilder.sendContactEmail()
            }

            SettingOption.LICENSE -> {
                MoreInfoTracking.INSTANCE.trackLicensesOpened()
                activity?.apply {
                    startActivity(Intent(this, LicensesActivity::class.java))
                }
            }

            SettingOption.CHANGELOG -> {
                MoreInfoTracking.INSTANCE.trackNewsOpened()
                // Unlike the other branches, requireActivity() throws instead of skipping when the
                // fragment has no activity.
                checkAndShowChangelog.showChangelog(requireActivity(), true)
            }

            SettingOption.DELETE_ACCOUNT -> {
                viewModel.setDebugEnabled(true)
                activity?.apply {
                    val intent = Intent(this, DeleteAccountActivity::class.java)
                    this.startActivity(intent)
                }
            }

            SettingOption.REPORT_FAVORITE_ISSUE -> {
                // Passes FavoritesScreen as the screen argument to the report dialog, which is
                // shown on the base class's baseActivity.
                favoriteIssueHelper.showReportDialog(baseActivity, FavoritesScreen)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Assigning the adapter here creates it through the lazy delegate, before observeOptions
        // gives it data.
        binding.recyclerView.adapter = adapter

        // Called after the adapter is attached, so the first LiveData value goes to an adapter
        // already shown in the list.
        observeOptions()
    }
}
