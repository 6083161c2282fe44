/*
 * Shows a transaction history list for a date range picked through one Material range date picker.
 * onCreateView inflates the layout and builds the picker from hand-assembled arguments. It wires
 * the two keyboard-less date fields, the search button and swipe-to-refresh to helper listeners
 * that each receive this fragment, sets up the RecyclerView adapter and starts the first load.
 * reloadTransactions clears the list, reads both fields through parseDate with defaults, and
 * launches TransactionsLoadingCoroutine in lifecycleScope with a start instant and an inclusive
 * end instant. The picker's positive-button callback writes the chosen dates back into the fields
 * as dd.MM.yyyy, and the next load reads them from there.
 */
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
import androidx.core.util.Pair
import app.auth.JalvofenClient
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.launch
import refresh.TransactionsRefreshListener
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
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

    /**
     * These view and adapter references are null until onCreateView assigns them, and
     * reloadTransactions dereferences them with !!, so it may only run after the view has been
     * created.
     */
    var fromDateInput: EditText? = null
    var toDateInput: EditText? = null
    var dateFormatter: DateTimeFormatter? = null
    var progressIndicator: LinearProgressIndicator? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    var transactionList: RecyclerView? = null
    var adapter: TransactionHistoryAdapter? = null
    lateinit var jalvofenClient: JalvofenClient

    // viewModel
    lateinit var viewModel: AppViewModel

    /**
     * The provider is scoped to the activity, so every fragment of the same activity that asks for
     * AppViewModel gets the same instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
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

        val dateSelector = RangeDateSelector()
        val constraintsBuilder = CalendarConstraints.Builder()
        // The builder has no bounds set, so start and end take the builder's defaults and openAtMs
        // is null until setOpenAt is called below.
        var calendarConstraints = constraintsBuilder.build()

        /**
         * Месяц, открываемый в календаре:
         * первый выбранный день, если он в пределах ограничений,
         * иначе текущий месяц, если он в пределах ограничений,
         * иначе начало ограничений
         */
        if (calendarConstraints.openAtMs == null) {
            val hasSelection = !dateSelector.selectedDays.isEmpty()
            val end = calendarConstraints.endMs
            val start = calendarConstraints.startMs
            var openAt = start
            val selectedMonth = if (hasSelection) dateSelector.selectedDays.iterator().next() else null
            // A selected day opens the calendar only when it falls inside [start, end]; otherwise
            // the current UTC month is tried, and if that is outside too, openAt stays at start.
            if (selectedMonth != null && selectedMonth.compareTo(start) >= 0 && selectedMonth.compareTo(end) <= 0) {
                openAt = selectedMonth
            } else {
                val currentMonth = MaterialDatePicker.thisMonthInUtcMilliseconds()
                if (currentMonth.compareTo(start) >= 0 && currentMonth.compareTo(end) <= 0) {
                    openAt = currentMonth
                }
            }
            calendarConstraints = constraintsBuilder.setOpenAt(openAt).build()
        }

        // Создание календаря
        val datePicker = MaterialDatePicker<Pair<Long, Long>>()
        val pickerArgs = Bundle()
        pickerArgs.putInt("OVERRIDE_THEME_RES_ID", 0)
        pickerArgs.putParcelable("DATE_SELECTOR_KEY", dateSelector)
        pickerArgs.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints)
        pickerArgs.putParcelable("DAY_VIEW_DECORATOR_KEY", null)
        pickerArgs.putInt("TITLE_TEXT_RES_ID_KEY", R.string.mtrl_picker_range_header_title)
        pickerArgs.putCharSequence("TITLE_TEXT_KEY", null)
        pickerArgs.putInt("INPUT_MODE_KEY", MaterialDatePicker.INPUT_MODE_CALENDAR)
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

        dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

        // отключить ввод с экранной клавиатуры
        fromDateInput?.setShowSoftInputOnFocus(false)
        // Focus and click on both fields are handled by listeners that receive the shared
        // datePicker and this fragment, so a single range picker serves both inputs.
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
        val onTwoDatesSelectedCallback = DateRangeSelectionListener { selection: Pair<*, *> ->
            // очистить фокус от полей ввода
            fromDateInput?.clearFocus()
            toDateInput?.clearFocus()

            // The picker reports UTC midnight millis; DateTime interprets them in the default
            // zone, and the LocalDate round trip snaps each value to the start of that day in the
            // same zone.
            val startDateTime = DateTime(selection.first)
            val startDate = LocalDate(startDateTime.millis, startDateTime.chronology).toDateTimeAtStartOfDay(startDateTime.chronology.zone)
            val endDateTime = DateTime(selection.second)
            val endDate = LocalDate(endDateTime.millis, endDateTime.chronology).toDateTimeAtStartOfDay(endDateTime.chronology.zone)

            // записываем даты в соответствующем формате
            val startFormatter = dateFormatter
            // When dateFormatter is null the ISO toString form is written instead, but parseDate
            // cannot read that form back and would fall back to its default date.
            fromDateInput!!.setText(if (startFormatter == null) startDate.toString() else startFormatter.print(startDate))
            val endFormatter = dateFormatter
            toDateInput!!.setText(if (endFormatter == null) endDate.toString() else endFormatter.print(endDate))
        }
        // добавление прослушивателя выбора двух дат
        datePicker.addOnPositiveButtonClickListener(onTwoDatesSelectedCallback)

        // declaring the adapter
        transactionList = view.findViewById(R.id.fuel_transaction_list__all_transaction_fragment__recycler_view)
        transactionList?.setHasFixedSize(false)
        requireContext()
        // setting LinearLayoutManager
        val layoutManager = LinearLayoutManager(requireContext())
        transactionList?.layoutManager = layoutManager
        adapter = TransactionHistoryAdapter(
            requireActivity()
        )
        // The adapter starts empty with no empty-item row and no footer; placeholderText holds the
        // no-transactions message.
        adapter!!.items = ArrayList()
        adapter!!.showEmptyItem = false
        adapter!!.showFooter = false
        adapter!!.placeholderText = requireContext().getString(R.string.no_transaction)
        // setting the adapter to recyclerview
        transactionList?.setAdapter(adapter)

        progressIndicator?.visibility = View.VISIBLE

        // загрузка транзакций
        reloadTransactions()

        swipeRefresh?.setOnRefreshListener(TransactionsRefreshListener(this))

        return view
    }

    // загрузка транзакций
    fun reloadTransactions(){
        // Clearing the items and notifying before setting loading means the old rows vanish at
        // once while the new request is in flight.
        progressIndicator!!.visibility = View.VISIBLE
        // очищаем список
        adapter!!.items = ArrayList()
        adapter!!.notifyDataSetChanged()
        transactionList!!.scheduleLayoutAnimation()
        // установка индикатора загрузки
        adapter!!.loading = true
        val fromStr = fromDateInput!!.text.toString()

        // создание объекта с текущей датой
        val fromNow = LocalDate()
        // распарсивание даты
        val fromDate = parseDate(
            fromStr,
            fromNow.minusMonths(2)
        ).toDateTimeAtStartOfDay(null)

        val toStr = toDateInput!!.text.toString()
        val toNow = LocalDate()
        // An empty or unparseable to field falls back to tomorrow, so by default the range also
        // covers the whole of the next day.
        var toDate = parseDate(
            toStr,
            toNow.plusDays(1)
        ).toDateTimeAtStartOfDay(null)
        // The end is made inclusive: for day D, toDate becomes D+1 at 00:00 and rangeEnd becomes D
        // at 23:59:59.999.
        toDate = toDate.plusDays(1)
        val rangeEnd = toDate.minusMillis(1)

        // scheduling the task for execution as a coroutine
        lifecycleScope
            .launch(
                block = TransactionsLoadingCoroutine(
                    fromDate,
                    rangeEnd,
                    this
                )
            )
    }

    /**
     * Parses the date with the date formatter, falling back to the default date
     */
    fun parseDate(dateString: String?, defaultDate: LocalDate): LocalDate {
        if (dateString == null || dateString.isEmpty()) {
            return defaultDate
        }
        var result = defaultDate
        try {
            val dateObj = dateFormatter!!.parseDateTime(dateString)
            result = LocalDate(dateObj.millis, dateObj.chronology)
        } catch (e: Exception) {
        }
        return result
    }

    companion object {
        /**
         * MultiActionClickListener receives a literal 0 rather than this constant.
         */
        const val INITIAL_INDEX = 0
    }
}
