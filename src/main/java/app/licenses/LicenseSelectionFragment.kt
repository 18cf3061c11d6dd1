/*
 * Shows the licenses held by an activity-scoped LicenseViewModel as a list and sets the tapped
 * item as that model's fileStatus value. Each time the fragment resumes, it clears fileStatus and
 * sets errors to the toolbar title string. The list is resubmitted from licenses for as long as
 * the view lives.
 */
package app.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.LiGenericBody1WrapperBinding
import app.binding.LicensesListBinding
import app.bridge.StringIds
import app.injection.ScopedBindingFragment
import license.viewmodel.LicenseViewModel
import ui.viewbinding.BindingListAdapter

/**
 * Lists the licenses; selecting one publishes it on the shared view model.
 */
class LicenseSelectionFragment : ScopedBindingFragment<LicensesListBinding>() {
    val viewModel by lazy {
        // The model is scoped to the activity, so other fragments of the same activity share this
        // instance and see the selection.
        ViewModelProvider(requireActivity(), viewModelFactory).get(LicenseViewModel::class.java)
    }

    val adapter by lazy {
        BindingListAdapter(createBindingViewHolder = { inflater, parent, _ ->
            LicenseHeaderViewHolder(LiGenericBody1WrapperBinding.inflate(inflater, parent, false)) { licenceData ->
                viewModel.fileStatus.setValue(licenceData)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LicensesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clearing on resume means that returning to this list leaves no license selected.
        viewModel.fileStatus.setValue(null)
        viewModel.errors.setValue(getString(StringIds.core_licence_selection_toolbar_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        viewModel.licenses.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }
}
