/*
 * Shows a point of interest's details in a bottom panel that can be dragged between collapsed and
 * expanded states. setDataAndShow stores the POI, fills the child views through updateView, then
 * shows the panel, building the SlideUp controller on the first show if sliding is allowed. The
 * slide callback and onInterceptTouchEvent share isScrollDisabled: while collapsed the panel takes
 * every drag, and once expanded the inner scroll view keeps drags until it sits at its top and the
 * finger moves down. The open or closed label comes from today's schedule exception, else from the
 * weekday period.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mancj.slideup.SlideUp
import com.mancj.slideup.SlideUpBuilder
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapActionsAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiHours
import com.alnovex.mapsmanager.model.OpeningDay
import com.alnovex.mapsmanager.model.ScheduleException
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.android.fromHtml
import com.lanmefen.utils.network.images.ImageLoader
import com.lanmefen.utils.views.BackPressable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * setMapActionListener must be called before setDataAndShow, because updateView and the click
 * handlers read the lateinit listener and would throw if it were unset.
 */
class VzMapPoiInfo : FrameLayout, BackPressable {

    private var poiActionButton: Button? = null
    private var slideUp: SlideUp? = null
    private var scrollView: NestedScrollView? = null
    private var arrowsHolder: View? = null
    private var slideUpArrow: ImageButton? = null
    private var slideDownArrow: ImageButton? = null
    private var nameTextView: TextView? = null
    private var categoriesTextView: TextView? = null
    private var openCloseTextView: TextView? = null
    private var weekDayTextView: TextView? = null
    private var openHoursFreeTextView: TextView? = null
    private var detailsImage: ImageView? = null
    private var socialLayout: View? = null
    private var descriptionTextView: TextView? = null
    private var facebookButton: ImageButton? = null
    private var twitterButton: ImageButton? = null
    private var instagramButton: ImageButton? = null
    private var youtubeButton: ImageButton? = null
    private var yelpButton: ImageButton? = null
    private var actionsRecyclerView: RecyclerView? = null
    private var viewShadow: View? = null
    /**
     * Kept so the social link buttons and slideUp logging can refer to the shown POI after
     * updateView returns.
     */
    private var mapPoi: MapPoi? = null
    /**
     * True while collapsed or closed, making onInterceptTouchEvent take every touch that is not on
     * a button; the slide callback clears it below 50 percent.
     */
    private var isScrollDisabled = true
    private var isSocialLinksAvailable: Boolean = false
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    /**
     * Read both when the SlideUp controller is first built and when choosing arrow visibility;
     * changing it later does not build or remove a controller that already exists.
     */
    private var canSlide = true

    /**
     * Set once a downward drag beyond the touch slop starts at the scroll view's top; from then on
     * every move is intercepted until the next DOWN, UP or CANCEL resets it.
     */
    private var isScrolling: Boolean = false

    /**
     * Y of the last DOWN, UP or CANCEL, relative to this view; move distance is measured from it.
     */
    private var downY: Float = 0.toFloat()
    private val mTouchSlop: Int

    /**
     * Each constructor reads the scaled touch slop before init, because mTouchSlop is a val that
     * has to be assigned during construction.
     */
    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        init(context)
    }

    /**
     * Inflates the layout into this FrameLayout and caches child views; the arrow click handlers
     * only take effect once show has created the SlideUp controller.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_poi_info_layout, this)
        poiActionButton = findViewById(R.id.map_poi_action)
        arrowsHolder = findViewById(R.id.map_info_arrows_holder)
        slideUpArrow = findViewById(R.id.show_more_arrow)
        slideDownArrow = findViewById(R.id.show_less_arrow)

        slideUpArrow?.setOnClickListener { slideUp() }
        slideDownArrow?.setOnClickListener { slideDown() }

        scrollView = findViewById(R.id.map_poi_info_scroll)
        nameTextView = findViewById(R.id.map_poi_info_name)
        categoriesTextView = findViewById(R.id.map_poi_info_categories)
        openCloseTextView = findViewById(R.id.map_poi_info_open_sign)
        weekDayTextView = findViewById(R.id.map_poi_info_open_week_text)
        openHoursFreeTextView = findViewById(R.id.map_poi_info_open_free_text)
        detailsImage = findViewById(R.id.map_poi_info_image)
        socialLayout = findViewById(R.id.map_poi_info_social_layout)
        descriptionTextView = findViewById(R.id.map_poi_info_description)
        facebookButton = findViewById(R.id.map_poi_info_facebook_link)
        twitterButton = findViewById(R.id.map_poi_info_twitter_link)
        instagramButton = findViewById(R.id.map_poi_info_instagram_link)
        youtubeButton = findViewById(R.id.map_poi_info_youtube_link)
        yelpButton = findViewById(R.id.map_poi_info_yelp_link)
        actionsRecyclerView = findViewById(R.id.map_poi_info_actions_recycler_view)
    }

    fun setShadowView(_viewShadow: View?) {
        this.viewShadow = _viewShadow
    }

    fun setMapActionListener(listener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = listener
    }

    fun canSlide(canSlide: Boolean) {
        this.canSlide = canSlide
    }

    /**
     * The social flag is reset before updateView because showSocialItem only ever sets it to true,
     * and a value left over from the previous POI would keep the social layout visible.
     */
    fun setDataAndShow(poi: MapPoi?) {
        mapPoi = poi
        viewShadow?.visibility = View.VISIBLE
        isSocialLinksAvailable = false
        updateView(poi)
        show()
    }

    private fun show() {
        this.visibility = View.VISIBLE
        // The controller is built once; a null check keeps repeated shows from attaching a second
        // SlideUp to this view.
        if (canSlide && null == slideUp) {
            slideUp = SlideUpBuilder(this)
                    .withListeners(object : SlideUp.Listener.Events {
                        override fun onSlide(percent: Float) {
                            // Above 90 the listener is told with null; between 50 and 90 the panel
                            // counts as collapsed, and below 50 as expanded.
                            if (percent > 90) {
                                actionListener.onShowPoiInfo(null)
                            } else if (percent < 50) {
                                isScrollDisabled = false
                                slideUpArrow?.visibility = View.INVISIBLE
                                slideDownArrow?.visibility = View.VISIBLE
                                viewShadow?.visibility = View.VISIBLE
                                // Shadow alpha grows as the percent falls: 49 gives 0.014, 25
                                // gives 0.35 and 0 gives 0.7.
                                viewShadow?.alpha = (50 - percent) * 0.014f
                            } else {
                                isScrollDisabled = true
                                // Scrolling the content back to the top while collapsed means the
                                // next expansion starts at the top, where a downward drag can be
                                // intercepted again.
                                scrollView?.fullScroll(View.FOCUS_UP)
                                slideDownArrow?.visibility = View.INVISIBLE
                                slideUpArrow?.visibility = View.VISIBLE
                                viewShadow?.visibility = View.GONE
                                viewShadow?.alpha = 0f
                            }
                        }

                        override fun onVisibilityChanged(visibility: Int) {

                        }
                    })
                    .withStartGravity(Gravity.BOTTOM)
                    .withLoggingEnabled(true)
                    .withGesturesEnabled(true)
                    .withMinHeightDp(160f)
                    .withStartState(SlideUp.State.HIDDEN)
                    .build()
        }
    }

    /**
     * Returns true, meaning the press was consumed, only when the panel was visible and has just
     * been closed.
     */
    override fun onBackPress(): Boolean {
        if (visibility == View.VISIBLE) {
            close()
            return true
        }
        return false
    }

    /**
     * Hides the controller without animation, then resets the scroll flag so the next show starts
     * with drags going to the panel.
     */
    fun close() {
        if (slideUp != null) {
            slideUp!!.hideImmediately()
        }
        isScrollDisabled = true
        visibility = View.GONE
        viewShadow?.visibility = View.GONE
        viewShadow?.alpha = 0f
    }

    /**
     * Besides expanding, logs a screen view under the current POI title, which may be null if
     * nothing was set.
     */
    private fun slideUp() {
        if (slideUp != null) {
            slideUp!!.show()
        }
        MapsCoordinator.logScreen(context, mapPoi?.title)
    }

    private fun slideDown() {
        if (slideUp != null) {
            slideUp!!.hide()
        }
    }

    /**
     * Returning true takes the gesture away from the children so that this view's own touch
     * handling can drag the panel; false lets children receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        //Check is settings are allow dragging application
        if (canSlide) {
            //Проверка нажатия на кнопку
            if (inClickableArea(ev)) {
                return false
            }

            //Запрещен скролл
            if (isScrollDisabled) {
                return true
            }

            //В полноэкранном режиме. можно во внутрь.
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    //Начало скрола.
                    this.isScrolling = false
                    this.downY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!this.isScrolling) {
                        // Steals the gesture only for a downward move larger than the slop while
                        // the scroll view cannot scroll further up; e.g. with a slop of 24 px,
                        // DOWN at y 300 and MOVE at 330 gives 30 > 24 and is intercepted if the
                        // list is at its top.
                        if (ev.y - this.downY > mTouchSlop && null != scrollView && !scrollView!!.canScrollVertically(-1)) {
                            this.isScrolling = true
                        } else {
                            return false
                        }
                    }
                    // Reached once isScrolling is true, so all later moves of the same gesture are
                    // intercepted.
                    return true
                }
            }
            return false

        }

        return false
    }

    /**
     * Only the expand arrow and the main action button are checked; touches on them are never
     * intercepted, so their clicks still work while collapsed.
     */
    private fun inClickableArea(ev: MotionEvent?): Boolean {
        return isInside(ev, slideUpArrow) || isInside(ev, poiActionButton)
    }

    private fun isInside(ev: MotionEvent?, view: View?): Boolean {
        if (null != view && null != ev) {
            val local = Rect()
            view.getDrawingRect(local)
            // The child's drawing rect is in its own coordinates; shifting it into this view's
            // coordinates makes it comparable with ev.x and ev.y, which are also relative to this
            // view.
            offsetDescendantRectToMyCoords(view, local)
            // Strict comparisons, so a touch exactly on an edge counts as outside.
            return ev.x > local.left && ev.x < local.right
                    && ev.y > local.top && ev.y < local.bottom
        }
        return false
    }

    /**
     * Fills every child view from poi; a null poi leaves name text null, hides the action button,
     * image, free text and social row, and gives an empty category list.
     */
    private fun updateView(poi: MapPoi?) {
        if (canSlide) {
            slideUpArrow?.visibility = View.VISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        } else {
            slideUpArrow?.visibility = View.INVISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        }
        nameTextView?.text = poi?.title
        categoriesTextView?.text = MapsCoordinator.getCategoriesText(poi?.multiCategories ?: ArrayList())
        //setup action
        if (poi?.mapPoiActions != null && poi.mapPoiActions!!.size > 0) {
            // Picks the first action whose ordinal field equals 1, defaulting to index 0; ordinals
            // [0, 2, 1] select index 2, and [0, 2] keep index 0.
            var pos = 0
            for (i in poi.mapPoiActions!!.indices) {
                val action = poi.mapPoiActions!![i]
                if (action.ordinal == 1) {
                    pos = i
                    break
                }
            }
            poiActionButton?.text = poi.mapPoiActions!![pos]?.actionName
            poiActionButton?.setOnClickListener { actionListener.onAction(poi, poi.mapPoiActions!![pos]) }
            poiActionButton?.visibility = View.VISIBLE
        } else {
            poiActionButton?.visibility = View.GONE
        }

        weekDayTextView?.text = getWeekDayText(poi?.openingHours)

        // The negated null-or-empty check is true only when the POI and its hours exist and the
        // free text has at least one character.
        if (!poi?.openingHours?.freeText.isNullOrEmpty()) {
            openHoursFreeTextView?.text = poi?.openingHours?.freeText
            openHoursFreeTextView?.visibility = View.VISIBLE
        } else {
            openHoursFreeTextView?.visibility = View.GONE
        }

        descriptionTextView?.text = String.fromHtml(poi?.description)

        val imageUrl = poi?.detailImage
        if (imageUrl.isNullOrEmpty()) {
            detailsImage?.visibility = View.GONE
        } else {
            detailsImage?.visibility = View.VISIBLE
            ImageLoader.load(imageUrl)
                    .into(detailsImage!!)
        }

        // A non-null links object shows the layout here, but showSocialItem can hide it again if
        // none of the five links is non-empty.
        val mapSocialLinks = poi?.socialLinks
        if (mapSocialLinks == null) {
            socialLayout?.visibility = View.GONE
        } else {
            socialLayout?.visibility = View.VISIBLE
            showSocialItem(facebookButton, mapSocialLinks.facebook)
            showSocialItem(twitterButton, mapSocialLinks.twitter)
            showSocialItem(instagramButton, mapSocialLinks.instagram)
            showSocialItem(youtubeButton, mapSocialLinks.youtube)
            showSocialItem(yelpButton, mapSocialLinks.yelp)
        }

        // A new layout manager and adapter are set on every call, while the divider is added only
        // when none exists, so repeated shows do not stack dividers.
        val manager = LinearLayoutManager(context)
        actionsRecyclerView?.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL
        val divider = DividerItemDecoration(context, manager.orientation)
        val separator = context.getDrawable(R.drawable.map_line_separator_drawable)
        // If the drawable cannot be loaded, the divider keeps the default drawable it was created
        // with.
        if (separator != null) {
            divider.setDrawable(separator)
        }
        if (actionsRecyclerView?.itemDecorationCount == 0) {
            actionsRecyclerView?.addItemDecoration(divider)
        }
        actionsRecyclerView?.isNestedScrollingEnabled = false
        val adapter = MapActionsAdapter(poi, actionListener)
        actionsRecyclerView?.adapter = adapter
        // Made visible before isOpen runs because isOpen may set it to GONE when no schedule
        // applies; the closed text is then still set but not displayed.
        openCloseTextView?.visibility = View.VISIBLE
        if (isOpen(poi?.openingHours)) {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_green))
            openCloseTextView?.setText(R.string.map_poi_open_now)
        } else {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_red))
            openCloseTextView?.setText(R.string.map_poi_closed_now)
        }
    }

    /**
     * Each entry is followed by a newline, the last one included; null hours or an empty list give
     * an empty string.
     */
    private fun getWeekDayText(hours: MapPoiHours?): String {
        val stringBuilder = StringBuilder()
        for (day in hours?.weekDayText.orEmpty()) {
            stringBuilder.append(day)
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * isSocialLinksAvailable accumulates across the five calls and is reset in setDataAndShow. The
     * layout is hidden only while no earlier or current link has been found, and a later non-empty
     * link shows it again.
     */
    private fun showSocialItem(button: ImageButton?, socialLink: String?) {
        if (socialLink.isNullOrEmpty()) {
            button?.visibility = View.GONE
        } else {
            isSocialLinksAvailable = true
            socialLayout?.visibility = View.VISIBLE
            button?.visibility = View.VISIBLE
            button?.setOnClickListener {
                val action = MapPoiAction()
                action.type = "POI_CUSTOM_WEBLINK"
                action.customUrl = socialLink
                if (mapPoi != null) {
                    actionListener.onAction(mapPoi!!, action)
                }
            }
        }
        if (!isSocialLinksAvailable) {
            socialLayout?.visibility = View.GONE
        }
    }

    /**
     * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so dayIndex runs 0 to 6; on Saturday a
     * periods list with 6 or fewer entries falls through to the hiding branch.
     */
    private fun isOpen(hours: MapPoiHours?): Boolean {
        val now = Calendar.getInstance()
        val dayIndex = now.get(Calendar.DAY_OF_WEEK) - 1
        val exception = getOpeningDayIfException(hours?.scheduleExceptions)
        if (exception != null) {
            // A missing time becomes "00:00"; with both missing, open and close land on the same
            // time of day and the strict after and before checks cannot both hold, giving closed.
            val open = getTodayWithPeriodInUtcTime(exception.open ?: "00:00")
            val close = getTodayWithPeriodInUtcTime(exception.close ?: "00:00")
            return now.after(open) && now.before(close)
        } else if (hours != null && hours.periods.size > dayIndex) {
            val open = getTodayWithPeriodInUtcTime(hours.periods[dayIndex]?.open ?: "00:00")
            val close = getTodayWithPeriodInUtcTime(hours.periods[dayIndex]?.close ?: "00:00")
            return now.after(open) && now.before(close)
        } else {
            openCloseTextView?.visibility = View.GONE
        }
        return false
    }

    /**
     * Copies the exception's start and end times into an OpeningDay so isOpen can treat an
     * exception and a regular period the same way.
     */
    private fun getOpeningDayIfException(exceptions: List<ScheduleException>?): OpeningDay? {
        val exception = getTodayException(exceptions)
        if (exception != null) {
            val openingDay = OpeningDay()
            openingDay.open = exception.startTime
            openingDay.close = exception.endTime
            return openingDay
        }
        return null
    }

    /**
     * Returns the first exception whose date has the same day, month and year as today's local
     * calendar; entries or dates that are null are skipped.
     */
    private fun getTodayException(exceptions: List<ScheduleException>?): ScheduleException? {
        val today = Calendar.getInstance()
        for (exception in exceptions.orEmpty()) {
            val calendar = getDateInUtc(exception?.date ?: continue)
            if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                    && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                return exception
            }
        }
        return null
    }

    /**
     * On a parse failure the calendar keeps the current moment rather than a parsed date.
     */
    private fun getDateInUtc(time: String): Calendar {
        val result = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            val date = dateFormat.parse(time)
            result.time = date
        } catch (ignored: ParseException) {
        }
        return result
    }

    /**
     * Starts from the current moment and replaces only hour and minute, so date, seconds and
     * milliseconds stay those of now; on a parse failure the current time is returned unchanged.
     */
    private fun getTodayWithPeriodInUtcTime(time: String): Calendar {
        val result = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val date = dateFormat.parse(time)
            result.set(Calendar.HOUR_OF_DAY, date.hours)
            result.set(Calendar.MINUTE, date.minutes)
        } catch (ignored: ParseException) {
        }
        return result
    }
}
