/*
 * Shows the list of promotions in a vertical RecyclerView fed by the activity-scoped
 * PromotionsViewModel. onCreateView builds a fresh adapter and layout manager for each view.
 * onViewCreated passes unauthorized events and list updates to observer objects built with this
 * fragment, and binds them to the view lifecycle.
 */
package com.cydeto.jalvofen.fragments

import adapters.PromotionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import ru.gkgazoil.databinding.PromotionsBinding
import app.jalvofen.ui.HiltPromotionsFragmentBase
import app.jalvofen.ui.PromotionsAuthObserver
import app.jalvofen.ui.PromotionsListObserver

class PromotionsFragment : HiltPromotionsFragmentBase() {

    /**
     * lateinit and replaced on every onCreateView, so reading it earlier throws.
     */
    lateinit var promotionsAdapter: PromotionsAdapter

    lateinit var binding: PromotionsBinding

    /**
     * Uses the same activity scope as PromotionDetailsFragment, so both fragments share one view
     * model instance within an activity.
     */
    private val viewModel: PromotionsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = PromotionsBinding.inflate(inflater, container, false)

        // Built with the activity as its context and recreated for each view, so no adapter state
        // carries over between views.
        promotionsAdapter = PromotionsAdapter(requireActivity())

        binding.promotionsFragmentRecyclerView.apply {

            layoutManager = LinearLayoutManager(
                /* context = */ requireActivity(),
                /* orientation = */ RecyclerView.VERTICAL,
                /* reverseLayout = */ false,
            )

            adapter = promotionsAdapter
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val authObserver = PromotionsAuthObserver(this)
        val listObserver = PromotionsListObserver(this)

        // viewLifecycleOwner stops delivery once the view is destroyed, and no observers stack up
        // after the view is recreated.
        viewModel.unauthorizedLiveData.observe(viewLifecycleOwner) {
            authObserver.invoke(it)
        }
        viewModel.promotionsLiveData.observe(viewLifecycleOwner) {
            listObserver.invoke(it)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
