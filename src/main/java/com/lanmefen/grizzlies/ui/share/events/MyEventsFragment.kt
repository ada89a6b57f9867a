/*
 * Shows the user's events one month at a time, with a tab to narrow the list to events they have
 * RSVPed to. The event list is fetched once and kept in rsvpEvents, so a recreated view reuses it
 * instead of fetching again. prepareData marks each event's RSVP state and groups the events by
 * month, and it must run before populateEventList and setupMonthNames. The month tabs and the RSVP
 * tab both change selectedMonth or isRSVPD and then rebuild the list.
 */
package com.lanmefen.grizzlies.ui.share.events

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.grizzlies.GrizzliesApplication
import com.lanmefen.grizzlies.R
import com.lanmefen.grizzlies.helpers.PreferenceHelper
import com.lanmefen.grizzlies.model.venue.VenueEvent
import com.lanmefen.grizzlies.network.events.RSVPMyEvents
import com.lanmefen.grizzlies.ui.BaseFragment
import com.lanmefen.grizzlies.utils.FragmentHelper
import com.lanmefen.grizzlies.utils.TrackerUtil
import com.lanmefen.grizzlies.utils.extensions.displayDate
import com.lanmefen.grizzlies.utils.extensions.toDate
import com.lanmefen.grizzlies.widgets.TabsView
import com.lanmefen.grizzlies.widgets.UnderlinedRadioGroup
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SortedMap

class MyEventsFragment : BaseFragment() {

    /**
     * When true, the list shows only events whose isRSVPD flag was set by prepareData.
     */
    private var isRSVPD = false
    private var rsvpEvents: Array<RSVPEvent> = emptyArray()
    private var eventsByMonth: SortedMap<String, List<RSVPEvent>> = sortedMapOf()
    /**
     * Starts at the current month in "yyyy-MM" form; prepareData moves it forward if that month
     * has no events.
     */
    private var selectedMonth: String = Date().displayDate("yyyy-MM")

    /**
     * Only VenueEvent items open a detail screen; taps on any other item type do nothing.
     */
    private val adapter: GrizzEventAdapter = GrizzEventAdapter { event ->
        if (event is VenueEvent) {
            val detailFragment = MyEventDetailFragment.newInstance(event)
            FragmentHelper.replaceFragment(fragmentManager, detailFragment, MyEventDetailFragment.TAG)
        }
    }

    private fun getRsvdIdsList(): List<String> {
        return PreferenceHelper.loadEventsRSVP(activity)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_grizz_my_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.event_list).adapter = adapter

        // Switching tabs only changes the filter and keeps the selected month.
        requireView().findViewById<UnderlinedRadioGroup>(R.id.tabs).setOnCheckedChangeListener { _, checkedId ->
            isRSVPD = checkedId == R.id.rsvp_tab
            populateEventList()
        }

        requireView().findViewById<ImageView>(R.id.add_to_calendar).setOnClickListener {
            activity?.let { activity ->
                TrackerUtil.getInstance(context).logEvent("Schedule", "Add_To-Calendar_Clicked", "Add to Calendar")
                val builder = CustomTabsIntent.Builder()
                builder.setShowTitle(false)

                // Both branches hide the page title and differ only in toolbar colour and URL,
                // chosen by which app is currently open.
                when (GrizzliesApplication.getCurrentOpenApp()) {
                    PreferenceHelper.FEDEX_FORUM_APP -> {
                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.white))
                        val customTabsIntent = builder.build()
                        customTabsIntent.launchUrl(
                            activity,
                            Uri.parse(getString(R.string.fedex_add_calendar_url))
                        )
                    }
                    else -> {
                        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.dark_blue))
                        val customTabsIntent = builder.build()
                        customTabsIntent.launchUrl(
                            activity,
                            Uri.parse(getString(R.string.grizzlies_add_calendar_url))
                        )
                    }
                }
            }
        }

        requireView().findViewById<TabsView>(R.id.month_header).setTabClickListener { month ->
            selectedMonth = month
            populateEventList()
        }

        // A non-empty rsvpEvents means this fragment instance fetched earlier, so the view is
        // rebuilt from the cached events.
        if(rsvpEvents.isNotEmpty()) {
            prepareData()
            populateEventList()
            setupMonthNames()
            // Centring is posted so it runs after the header has been laid out; isAdded skips it
            // if the fragment was detached first.
            requireView().findViewById<TabsView>(R.id.month_header).post {
                if(isAdded)
                    requireView().findViewById<TabsView>(R.id.month_header).centerAt(selectedMonth)
            }
        } else {
            showProgress()
            RSVPMyEvents.fetchAllRSVPEvents(activity) {
                rsvpEvents = it.toTypedArray()
                if (view == null) return@fetchAllRSVPEvents
                prepareData()
                populateEventList()
                setupMonthNames()
                requireView().findViewById<TabsView>(R.id.month_header).post {
                    if (isAdded)
                        requireView().findViewById<TabsView>(R.id.month_header).centerAt(selectedMonth)
                }
                hideProgress()
            }
        }
    }

    private fun populateEventList() {
        // A month with no events gives null here instead of an empty list, and the empty-state
        // text is then decided by the adapter's item count.
        adapter.data = if (isRSVPD) eventsByMonth[selectedMonth]?.filter { it.isRSVPD } else eventsByMonth[selectedMonth]
        requireView().findViewById<AppCompatTextView>(R.id.no_events_text).visibility = if(adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun prepareData() {
        if(rsvpEvents.isEmpty()) {
            // With no events there is no month to select, so the selection is cleared along with
            // the map.
            eventsByMonth = sortedMapOf()
            selectedMonth = ""
        } else {
            rsvpEvents.forEach {
                // An event counts as RSVPed when its id appears in the list saved in preferences.
                it.isRSVPD = getRsvdIdsList().contains(it.id)
            }
            // The sorted map orders "yyyy-MM" keys by string, which matches time order because the
            // months are zero-padded.
            eventsByMonth = rsvpEvents.groupBy { it.mothKey }.toSortedMap()
            if (!eventsByMonth.containsKey(selectedMonth)) {
                findNextMonthKey()
            }
        }
    }

    // The first key later than the selected month becomes the selected month
    private fun findNextMonthKey() {
        if(eventsByMonth.keys.isNotEmpty())
            for (key in eventsByMonth.keys) {
                // A key that does not split into two parts makes the destructuring throw;
                // runCatching drops that key instead of failing the loop.
                runCatching {
                    val (parsedYear, parsedMonth) = key.split("-")
                    // This local selectedMonth shadows the field only inside the block, so the
                    // assignment in onSuccess still updates the field.
                    val (selectedYear, selectedMonth) = selectedMonth.split("-")
                    val parsedYearInt = parsedYear.toIntOrNull()
                    val parsedMonthInt = parsedMonth.toIntOrNull()
                    val selectedYearInt = selectedYear.toIntOrNull()
                    val selectedMonthInt = selectedMonth.toIntOrNull()

                    parsedYearInt != null && selectedYearInt != null && parsedMonthInt != null && selectedMonthInt != null && (parsedYearInt > selectedYearInt || (parsedYearInt == selectedYearInt && parsedMonthInt > selectedMonthInt))
                }.onSuccess { isNext ->
                    if (isNext) selectedMonth = key
                }

                if (selectedMonth == key) {
                    break
                }
            }
    }

    private fun setupMonthNames() {
        if(eventsByMonth.isNotEmpty()) {
            val firstDate = eventsByMonth.firstKey().toDate("yyyy-MM")
            val lastDate = eventsByMonth.lastKey().toDate("yyyy-MM")

            // Every month from the first to the last key gets a tab, including months without
            // events, and the map keeps insertion order so the tabs run oldest to newest.
            val monthsBetween = mutableMapOf<String, String>()
            if(firstDate != null && lastDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = Date(firstDate.time)
                while (calendar.timeInMillis <= lastDate.time) {
                    val monthYear = calendar.time.displayDate("yyyy-MM")
                    // Month names are upper-cased with the English locale so the case change does
                    // not depend on the device locale.
                    val monthName = calendar.time.displayDate("MMMM").uppercase(Locale.ENGLISH)
                    monthsBetween[monthYear] = monthName
                    calendar.add(Calendar.MONTH, 1)
                }
            }
            requireView().findViewById<TabsView>(R.id.month_header).init(monthsBetween, "")
        }
    }

    companion object {
        val TAG: String = MyEventsFragment::class.java.simpleName

        fun getInstance(): MyEventsFragment {
            return MyEventsFragment()
        }
    }
}
