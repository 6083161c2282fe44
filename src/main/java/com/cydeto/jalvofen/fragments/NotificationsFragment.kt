/*
 * Shows a list of notifications in a vertical RecyclerView. onCreateView inflates the layout,
 * attaches the fragment-wide adapter and shows the progress bar. onViewCreated gets the view
 * models and passes each error and each notifications update to handler objects built with this
 * fragment. AppViewModel is scoped to the host activity, so every fragment of that activity gets
 * the same instance, while NotificationsViewModel belongs to this fragment alone. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.cydeto.jalvofen.fragments

import adapters.NotificationsAdapter
import adapters.NotificationsFragmentListener
import adapters.TextViewSetter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.cydeto.jalvofen.viewmodel.NotificationsViewModel
import ru.gkgazoil.databinding.NotificationsBinding
import app.jalvofen.ui.HiltNotificationsFragmentBase
import app.jalvofen.ui.NotificationsDataHandler
import app.jalvofen.ui.NotificationsErrorHandler

class NotificationsFragment : HiltNotificationsFragmentBase() {

    /**
     * Nullable so the view tree can be released in onDestroyView while the fragment instance
     * itself stays alive, for example on the back stack.
     */
    var binding: NotificationsBinding? = null

    /**
     * Created once per fragment instance rather than per view, so the same adapter is attached
     * again whenever the view is recreated.
     */
    val notificationsAdapter = NotificationsAdapter(NotificationsFragmentListener(this))

    private lateinit var notificationsViewModel: NotificationsViewModel

    /**
     * lateinit: reading it before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appViewModel: AppViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val notificationsViewBinding = NotificationsBinding.inflate(inflater)
        val recyclerView = notificationsViewBinding.notificationsRecycler

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = notificationsAdapter

        val progressIndicator = notificationsViewBinding.linearProgress
        // The progress bar starts visible on every new view, and nothing in this file hides it.
        progressIndicator.visibility = View.VISIBLE

        binding = notificationsViewBinding

        return notificationsViewBinding.root
    }

    override fun onDestroyView() {
        // Cleared before calling super so no reference to the destroyed views outlives them.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val errorHandler = NotificationsErrorHandler(this)
        val dataHandler = NotificationsDataHandler(this)

        appViewModel =
            ViewModelProvider(requireActivity()).get(AppViewModel::class.java)

        notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)

        // Tying observers to viewLifecycleOwner stops delivery when the view is destroyed, and no
        // observers stack up when the view is recreated.
        notificationsViewModel.errorLiveData.observe(viewLifecycleOwner) {
            errorHandler(it)
        }

        notificationsViewModel.notificationsLiveData.observe(viewLifecycleOwner) {
            dataHandler(it)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
