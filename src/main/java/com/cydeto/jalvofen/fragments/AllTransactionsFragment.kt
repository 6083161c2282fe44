package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.TransactionHistoryAdapter
import api.ApiClient
import app.pool.c_2
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.b0_2
import com.google.android.material.datepicker.j0_2
import com.google.android.material.datepicker.r0_2
import com.google.android.material.datepicker.w_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.launch
import refresh.TransactionsRefreshListener
import ru.gkgazoil.R
import app.jalvofen.ui.DateRangeFocusListener
import app.jalvofen.ui.DateRangeSelectionListener
import app.jalvofen.ui.HiltAllTransactionsFragmentBase
import app.jalvofen.ui.MultiActionClickListener
import app.jalvofen.ui.ToDateClickListener
import app.jalvofen.ui.ToDateFocusListener
import app.jalvofen.ui.TransactionsLoadingCoroutine
import app.jalvofen.ui.TransactionsSearchClickListener

class AllTransactionsFragment : HiltAllTransactionsFragmentBase() {

    var fromDateInput: EditText? = null
    var toDateInput: EditText? = null
    var dateFormatter: wg.b_2? = null
    var progressIndicator: LinearProgressIndicator? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    var transactionList: RecyclerView? = null
    var adapter: TransactionHistoryAdapter? = null
    lateinit var transactionSource: ApiClient
    // viewModel
    lateinit var viewModel: AppViewModel

    /**
     * Comments below assume onCreateView has run before any listener fires or reloadTransactions
     * is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The ViewModel is taken from the activity, so fragments of the same activity share one
        // instance and it outlives this fragment's view.
        super.onCreate(savedInstanceState)

        // ViewModel
        viewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_all_transactions, container, false)

        fromDateInput = view.findViewById(R.id.pick_from__transaction_history_control_card__all_transaction_fragment__edit_text)
        toDateInput   = view.findViewById(R.id.pick_to__transaction_history_control_card__all_transaction_fragment__edit_text)

        val dateSelector = j0_2()
        val calendarConstraints = a_2.b_2().a()

        /**
         * Месяц, открываемый в календаре:
         * первый выбранный день, если он в пределах ограничений,
         * иначе текущий месяц, если он в пределах ограничений,
         * иначе начало ограничений
         */
        if (calendarConstraints.w == null) {
            val hasSelection = !dateSelector.v().isEmpty()
            val end = calendarConstraints.s
            val start = calendarConstraints.e
            var openAt = start
            val selectedMonth = if (hasSelection) b0_2.h(dateSelector.v().iterator().next()) else null
            // Both bounds are inclusive, so a selection in the first or last allowed month is
            // kept.
            if (selectedMonth != null && selectedMonth.compareTo(start) >= 0 && selectedMonth.compareTo(end) <= 0) {
                openAt = selectedMonth
            } else {
                val currentMonth = b0_2(r0_2.f())
                if (currentMonth.compareTo(start) >= 0 && currentMonth.compareTo(end) <= 0) {
                    openAt = currentMonth
                }
            }
            // This runs only when no opening month is set yet, so a value that is already present
            // is never overwritten.
            calendarConstraints.w = openAt
        }

        // Создание календаря
        val datePicker = w_2<c_2<Long, Long>>()
        // These keys must match the names the picker reads back from its arguments; a misspelled
        // key is silently ignored.
        val pickerArgs = Bundle()
        pickerArgs.putInt("OVERRIDE_THEME_RES_ID", 0)
        pickerArgs.putParcelable("DATE_SELECTOR_KEY", dateSelector)
        pickerArgs.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints)
        pickerArgs.putParcelable("DAY_VIEW_DECORATOR_KEY", null)
        pickerArgs.putInt("TITLE_TEXT_RES_ID_KEY", R.string.mtrl_picker_range_header_title)
        pickerArgs.putCharSequence("TITLE_TEXT_KEY", null)
        pickerArgs.putInt("INPUT_MODE_KEY", 0)
        pickerArgs.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        pickerArgs.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null)
        pickerArgs.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0)
        pickerArgs.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null)
        datePicker.arguments = pickerArgs

        swipeRefresh = view.findViewById(R.id.all_transactions_fragment__swipe_refresh_layout)
        swipeRefresh?.setColorSchemeResources(R.color.blue_700, R.color.orange_400, R.color.blue_700)

        progressIndicator = view.findViewById(R.id.transactions__all_transaction_fragment__linear_progress)

        view.findViewById<Button>(R.id.transaction_history_control_card__all_transaction_fragment__button)
            .setOnClickListener(TransactionsSearchClickListener(this))

        dateFormatter = wg.a_2.a("dd.MM.yyyy")
        wg.a_2.a("yyyy-MM-dd HH:mm:ss")

        // отключить ввод с экранной клавиатуры
        fromDateInput?.setShowSoftInputOnFocus(false)
        fromDateInput?.setOnClickListener(MultiActionClickListener(0, this, datePicker))
        fromDateInput?.onFocusChangeListener =
            DateRangeFocusListener(datePicker, this)

        // disable input from soft keyboard
        toDateInput?.setShowSoftInputOnFocus(false)
        toDateInput?.setOnClickListener(ToDateClickListener(datePicker, this))
        toDateInput?.onFocusChangeListener = ToDateFocusListener(datePicker, this)

        /*
         * Обработчик события выбора двух дат
         */
        val onTwoDatesSelectedCallback = DateRangeSelectionListener { selection: c_2<*, *> ->
            // очистить фокус от полей ввода
            fromDateInput?.clearFocus()
            toDateInput?.clearFocus()

            val startDateTime = rg.b_2(selection.a)
            val startDate = rg.m_2(startDateTime.e, startDateTime.s).l(startDateTime.chronology.m())
            val endDateTime = rg.b_2(selection.b)
            val endDate = rg.m_2(endDateTime.e, endDateTime.s).l(endDateTime.chronology.m())

            // записываем даты в соответствующем формате
            val startFormatter = dateFormatter
            // Falls back to toString() only if the formatter is null, which cannot happen once
            // onCreateView has set it.
            fromDateInput!!.setText(if (startFormatter == null) startDate.toString() else startFormatter.e(startDate))
            val endFormatter = dateFormatter
            toDateInput!!.setText(if (endFormatter == null) endDate.toString() else endFormatter.e(endDate))
        }
        // добавление прослушивателя выбора двух дат
        datePicker.G0.add(onTwoDatesSelectedCallback)

        // declaring the adapter
        transactionList = view.findViewById(R.id.fuel_transaction_list__all_transaction_fragment__recycler_view)
        transactionList?.setHasFixedSize(false)
        requireContext()
        // setting LinearLayoutManager
        val layoutManager = LinearLayoutManager(LinearLayoutManager.VERTICAL)
        transactionList?.layoutManager = layoutManager
        adapter = TransactionHistoryAdapter(
            requireActivity()
        )
        // The list is set before the adapter is attached, so the adapter never starts without
        // items.
        adapter!!.items = ArrayList()
        adapter!!.showEmptyItem = false
        adapter!!.showFooter = false
        adapter!!.placeholderText = requireContext().getString(R.string.no_transaction)
        // setting the adapter to recyclerview
        transactionList?.setAdapter(adapter)

        // Set here as well so the indicator is visible from the moment the view appears.
        progressIndicator?.visibility = View.VISIBLE

        // загрузка транзакций
        reloadTransactions()

        // Registered after the first load has started, so a pull can only trigger a second load.
        swipeRefresh?.setOnRefreshListener(TransactionsRefreshListener(this))

        return view
    }

    // загрузка транзакций
    fun reloadTransactions(){
        progressIndicator!!.visibility = View.VISIBLE
        // очищаем список
        adapter!!.items = ArrayList()
        adapter!!.notifyDataSetChanged()
        transactionList!!.scheduleLayoutAnimation()
        // установка индикатора загрузки
        adapter!!.loading = true
        // Empty text is allowed; parseDate then returns the computed default.
        val fromStr = fromDateInput!!.text.toString()

        // создание объекта с текущей датой
        val fromNow = rg.m_2()
        val fromMillis = fromNow.s.z().o(2, fromNow.e)
        val fromChronology = fromNow.s
        val fromStartMillis = fromChronology.e().w(fromMillis)
        // распарсивание даты
        val fromDate = parseDate(
            fromStr,
            if (fromStartMillis != fromNow.e) rg.m_2(fromStartMillis, fromChronology) else fromNow
        ).l(null)

        val toStr = toDateInput!!.text.toString()
        val toNow = rg.m_2()
        val toMillis = toNow.s.h().d(1, toNow.e)
        val toChronology = toNow.s
        val toStartMillis = toChronology.e().w(toMillis)
        var toDate = parseDate(
            toStr,
            if (toStartMillis != toNow.e) rg.m_2(toStartMillis, toChronology) else toNow
        ).l(null)
        // These two adjustments run after parsing, so they apply to a typed date as well as to the
        // default.
        val toDayMillis = toDate.s.h().d(1, toDate.e)
        if (toDayMillis != toDate.e) {
            toDate = rg.b_2(toDayMillis, toDate.s)
        }
        val toEndMillis = toDate.s.s().o(1, toDate.e)
        val u = if (toEndMillis != toDate.e) rg.b_2(toEndMillis, toDate.s) else toDate

        // scheduling the task for execution as a coroutine
        lifecycleScope
            .launch(
                block = TransactionsLoadingCoroutine(
                    fromDate,
                    u,
                    this
                )
            )
    }

    /**
     * Parses the date with the date formatter, falling back to the default date
     */
    fun parseDate(dateString: String?, defaultDate: rg.m_2): rg.m_2 {
        // Null or empty input returns the default without touching the formatter.
        if (dateString == null || dateString.isEmpty()) {
            return defaultDate
        }
        var result = defaultDate
        // Any exception, including a null formatter, is caught, so malformed text silently yields
        // the default.
        try {
            val dateObj = dateFormatter!!.c(dateString)
            result = rg.m_2(dateObj.e, dateObj.s)
        } catch (e: Exception) {
        }
        return result
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
