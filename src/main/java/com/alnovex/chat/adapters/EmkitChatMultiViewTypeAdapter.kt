/*
 * Renders a list of chat items in a RecyclerView, where each item's numeric type (0 to 10) selects
 * a layout and a way of filling it. getItemViewType passes the item's type through.
 * onCreateViewHolder inflates the matching layout and records the type in viewTypeHold. The inner
 * MyViewHolder reads viewTypeHold while it is being built, so it looks up only the views that
 * layout has. onBindViewHolder switches on the same type and fills those views from the item's
 * text or chatPayload. Types 4 and 6 instead use the adapter-level payload, or build nested
 * adapters.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatModel
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResults
import com.lanmefen.utils.network.images.ImageLoader

import java.util.ArrayList
import java.util.HashMap

class EmkitChatMultiViewTypeAdapter : RecyclerView.Adapter<EmkitChatMultiViewTypeAdapter.MyViewHolder> {

    /**
     * Items shown in order; position indexes straight into this list, and it stays null when the
     * flag constructor is used.
     */
    private var dataSet: ArrayList<EmkitChatModel>? = null
    internal var context: Context? = null
    /**
     * Taken from the list size once at construction and never refreshed by the shown code.
     */
    internal var total_types: Int = 0
    /**
     * Used by type 4 rows, both when the holder is built and when it is bound; the item's own
     * chatPayload is not used for that type.
     */
    internal var payload: EmkitChatPayload? = null
    internal var hashMap: HashMap<String, ArrayList<EmkitChatResults>>? = null
    internal var payloadKey: ArrayList<String>? = null
    /**
     * Hands the view type from onCreateViewHolder to the MyViewHolder constructor, which cannot
     * receive it as an argument.
     */
    internal var viewTypeHold: Int = 0
    internal var flag: Boolean = false
    /**
     * Replacing the payload affects type 4 rows bound afterwards. Nested image-list adapters
     * already created keep the payload they were given.
     */
    fun setPayloadData(chatpayload: EmkitChatPayload) {
        payload = chatpayload

    }

    fun setHashMapData(mpayloadKey: ArrayList<String>, mhashMap: HashMap<String, ArrayList<EmkitChatResults>>) {
        hashMap = mhashMap
        payloadKey = mpayloadKey

    }

    constructor(data: ArrayList<EmkitChatModel>, context: Context, chatpayload: EmkitChatPayload) {
        this.dataSet = data
        this.context = context
        // A null or empty list here has no special handling; the !! means data must be non-null.
        total_types = dataSet!!.size
        payload = chatpayload
    }

    /**
     * With this constructor there is no data set, so getItemCount returns 0 and nothing is
     * rendered. Passing null for flag throws at the !!.
     */
    constructor(flag: Boolean?) {
        this.flag = flag!!
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View? = null
        // Must be set before the MyViewHolder constructor runs below, because that constructor
        // decides which views to find from this field.
        viewTypeHold = viewType
        val view1: View?
        when (viewType) {
            0 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_bubble_user_layout, parent, false)
            // Types 1 and 3 share this layout; type 3 differs only in hiding the arrow when its
            // holder is built.
            1 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_bubbleserverlayout, parent, false)
            2 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_bubble_server_text, parent, false)

            3 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_bubbleserverlayout, parent, false)
            4 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_image_layout, parent, false)
            // Types 5 and 9 share one text layout; type 5 binds linkified HTML, while type 9 binds
            // plain item text.
            5, 9 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_text_layout, parent, false)

            6 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_multi_list_layout, parent, false)

            7 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_poi_layout, parent, false)

            8 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_profile_layout, parent, false)

            10 -> view1 = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_placeholder_item_server, parent, false)
            else -> view1 = view
        }
        // Only types 0 to 10 produce an inflated view here.
        return MyViewHolder(view1!!)

    }

    /**
     * Declared inner so the constructor can read the adapter's viewTypeHold, context and payload.
     */
    inner class MyViewHolder : RecyclerView.ViewHolder {
        internal var placeholder_loading: ImageView? = null
        internal var dateTime: TextView? = null
        internal var username: TextView? = null
        internal var serverDateTime: TextView? = null
        internal var mArrow: RelativeLayout? = null
        internal var calendarIconName: TextView? = null
        internal var eventImageView: ImageView? = null
        internal var eventRecyclerView: RecyclerView? = null
        internal var screenTextDescription: TextView? = null
        internal var poi_icon: ImageView? = null
        internal var poiTitleText: TextView? = null
        internal var poiRecyclerView: RecyclerView? = null
        internal var doomProfileText: TextView? = null

        /**
         * Only the fields for the current view type are assigned and the rest stay null, so
         * binding must use the same type the holder was created for.
         */
        constructor(itemView: View) : super(itemView) {
            when (viewTypeHold) {
                0 -> dateTime = itemView.findViewById<View>(R.id.local_date_time) as TextView
                1 -> serverDateTime = itemView.findViewById<View>(R.id.server_date_time) as TextView
                2 -> username = itemView.findViewById<View>(R.id.user_name) as TextView
                3 -> {
                    mArrow = itemView.findViewById<View>(R.id.arrow) as RelativeLayout
                    // The arrow is hidden once at creation, so rebinding never shows it again.
                    mArrow!!.visibility = View.GONE
                    serverDateTime = itemView.findViewById<View>(R.id.server_date_time) as TextView
                }
                4 -> {
                    calendarIconName = itemView.findViewById<View>(R.id.calendar_icon_name) as TextView
                    eventImageView = itemView.findViewById<View>(R.id.event_image_view) as ImageView
                    val imageListRecycler = itemView.findViewById<View>(R.id.image_horizontal_list_recycler) as RecyclerView
                    // The default LinearLayoutManager gives this nested list a vertical
                    // orientation.
                    val linearLayoutManagerNew = LinearLayoutManager(context)
                    imageListRecycler.layoutManager = linearLayoutManagerNew
                    // The nested adapter is attached once per holder, with the payload current at
                    // creation. If context is null, the adapter is null and the list stays empty.
                    val imageListAdapter = context?.let { EmkitChatImageListAdapter(it, payload) }
                    imageListRecycler.adapter = imageListAdapter
                }
                5, 9 -> screenTextDescription = itemView.findViewById<View>(R.id.screentextdescription) as TextView

                6 -> eventRecyclerView = itemView.findViewById<View>(R.id.horizontal_recycler) as RecyclerView

                7 -> {
                    poiTitleText = itemView.findViewById<View>(R.id.poi_title_text) as TextView
                    poiRecyclerView = itemView.findViewById<View>(R.id.poi_list_recycler) as RecyclerView
                    poi_icon = itemView.findViewById<View>(R.id.poi_icon) as ImageView
                }
                8 -> doomProfileText = itemView.findViewById<View>(R.id.doom_profile_text) as TextView

                10 -> placeholder_loading = itemView.findViewById<View>(R.id.placeholder_loading) as ImageView
            }
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val `object` = if (dataSet != null) dataSet!![position] else null
        if (`object` != null) {
            // Each branch dereferences the holder field set up for the same type in MyViewHolder,
            // relying on getItemViewType having returned this item's type.
            when (`object`.type) {
                0 -> {
                    holder.dateTime!!.text = `object`.text
                }
                1, 3 -> {
                    holder.serverDateTime!!.text = `object`.text
                }
                4 -> {
                    if (payload != null) {
                        // The heading and image come from the adapter's payload, not from this
                        // item. Only the first search result's image_url1 is loaded, and an empty
                        // result list skips the image.
                        if (payload?.response_meta_data!!.response_heading_template != null) {
                            holder.calendarIconName!!.text = payload?.response_meta_data!!.response_heading_template
                        }
                        if (payload?.response_meta_data!!.search_results!!.results!!.isNotEmpty() && payload?.response_meta_data!!.search_results!!.results!![0].image_url1 != null) {
                            if (holder.eventImageView != null) {
                                ImageLoader.load(payload?.response_meta_data!!.search_results!!.results!![0].image_url1)
                                        .into(holder.eventImageView!!)
                            }


                        }
                    }
                }
                5 -> {
                    // Only the first message's content is shown. A payload with no messages list
                    // throws at the !!.
                    if (`object`.chatPayload != null && `object`.chatPayload!!.messages!![0].msg_content != null) {
                        var newText = `object`.chatPayload!!.messages!![0].msg_content!!
                        holder.screenTextDescription!!.text = linkifyHtml(newText, Linkify.WEB_URLS)
                        // Without LinkMovementMethod the link spans would display but not respond
                        // to taps.
                        holder.screenTextDescription!!.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                6 -> {
                    if (`object`.chatPayload != null) {
                        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        if (holder.eventRecyclerView != null) {
                            holder.eventRecyclerView!!.layoutManager = layoutManager
                        }

                        // Size the list to fit the longest event group
                        var lengthMax = -1
                        for (i in 0 until `object`.chatPayload!!.eventPayloadKey!!.size) {
                            if (lengthMax < (`object`.chatPayload!!.eventHashMap!![`object`.chatPayload!!.eventPayloadKey!![i]] as ArrayList<*>).size) {
                                lengthMax = (`object`.chatPayload!!.eventHashMap!![`object`.chatPayload!!.eventPayloadKey!![i]] as ArrayList<*>).size

                            }
                        }
                        // Each row of the longest group adds 70dp on top of a 320dp base. At
                        // density 2.0 with a longest group of 3: 3×140 + 640 = 1060 px.
                        var height = lengthMax * dpToPx(70) + dpToPx(320)
                        // The recycler's existing layout params are replaced on every bind; width
                        // wraps content and height is fixed.
                        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                        holder.eventRecyclerView!!.setLayoutParams(params)
                        // The nested adapter receives the item's event keys and map. If context is
                        // null, the adapter is null and the list shows nothing.
                        val eventAdapter = context?.let { EmkitChatMultiImageAdapter(it, `object`.chatPayload?.eventPayloadKey, `object`.chatPayload?.eventHashMap!!) }
                        holder.eventRecyclerView!!.adapter = eventAdapter
                    }
                }
                7 -> {
                    // The heading and icon are set only when a heading template exists. The list
                    // adapter below is attached either way.
                    if (`object`.chatPayload != null && `object`.chatPayload?.response_meta_data!!.response_heading_template != null) {
                        holder.poiTitleText!!.setText(`object`.chatPayload!!.response_meta_data!!.response_heading_template)
                        if (`object`.chatPayload != null) {
                            val results = `object`.chatPayload!!.response_meta_data!!.search_results!!.results
                            if (results!!.size > 0) {
                                val sub_type_id = `object`.chatPayload!!.response_meta_data!!.search_results!!.results!![0].sub_type_id

                                // The icon follows the first result's sub_type_id, compared
                                // ignoring case: "2" gives the restaurant icon, "3" the
                                // neighborhood icon, and anything else the generic POI icon.
                                if ("2".equals(sub_type_id!!, ignoreCase = true)) {
                                    if (holder.poiTitleText != null) {
                                        holder.poiTitleText!!.text = `object`.chatPayload!!.response_meta_data!!.response_heading_template
                                    }
                                    if (holder.poi_icon != null) {
                                        holder.poi_icon!!.setImageDrawable(context!!.getResources().getDrawable(R.drawable.emkit_chat_restaurant))
                                    }

                                } else if ("3".equals(sub_type_id, ignoreCase = true)) {
                                    if (holder.poi_icon != null) {
                                        holder.poi_icon!!.setImageDrawable(context!!.getResources().getDrawable(R.drawable.emkit_chat_neighborhood))
                                    }

                                } else {
                                    if (holder.poi_icon != null) {
                                        holder.poi_icon!!.setImageDrawable(context!!.getResources().getDrawable(R.drawable.emkit_chat_poi))
                                    }

                                }
                            }
                        }
                    }
                    // A null chatPayload gives a null adapter, which clears any list left over
                    // from a recycled row.
                    val layoutManager = LinearLayoutManager(context)
                    holder.poiRecyclerView!!.layoutManager = layoutManager
                    val poiListAdapter = if (`object`.chatPayload == null) null else context?.let {   EmkitChatPoiListAdapter(it,`object`.chatPayload?.response_meta_data!!.search_results!!.results)}
                    holder.poiRecyclerView!!.adapter = poiListAdapter
                }
                9 -> {
                    holder.screenTextDescription!!.text = `object`.text
                }

                8 -> {
                    holder.doomProfileText!!.text = `object`.text


                }
                10 -> {
                    if (context != null) {
                        // Plays the raw GIF resource as an animated loading placeholder. With no
                        // context, the image view keeps whatever it last showed.
                        Glide.with(context!!).asGif().load(R.raw.load_to_pagination1).into(holder.placeholder_loading!!)
                    }

                }
                2 -> {
                    holder.username!!.text = `object`.text
                }
            }
        }

    }

    /**
     * Maps each known item type to the same view type and anything else to -1, so item types and
     * layout types must stay numbered alike.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataSet == null || dataSet!![position] == null)
            return -1
        when (dataSet!![position].type) {
            0 -> return 0
            1 -> return 1
            2 -> return 2
            3 -> return 3
            4 -> return 4
            5 -> return 5
            6 -> return 6
            7 -> return 7
            8 -> return 8
            9 -> return 9
            10 -> return 10
            else -> return -1
        }
    }

    override fun getItemCount(): Int {


        // Zero when there is no data set, which is the case for the flag constructor.
        return dataSet?.size ?: 0
    }

    /**
     * Turns HTML into styled text, keeping links from anchor tags and also turning bare web
     * addresses into links. For example, an anchor's text keeps its href while a plain address
     * elsewhere becomes tappable too.
     */
    fun linkifyHtml(html: String, linkifyMask: Int): Spannable {
        val text = Html.fromHtml(html)
        // Existing URLSpans are collected before Linkify runs, because Linkify.addLinks with a
        // nonzero mask removes URLSpans already on the Spannable.
        val spans = text.getSpans(0, text.length, URLSpan::class.java)
        val spannable = SpannableString(text)

        Linkify.addLinks(
            spannable, linkifyMask)

        for (span in spans) {
            // Offsets read from the parsed text apply unchanged to the copy, since SpannableString
            // holds the same characters.
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // Restores each anchor link at its original range, so both the HTML links and the
            // auto-detected ones remain.
            spannable.setSpan(span, start, end, 0)
        }

        return spannable
    }
    /**
     * Needs a non-null context. The product is rounded to the nearest pixel; for example, 70dp at
     * density 2.75 is 192.5, which rounds to 193.
     */
    fun dpToPx(dp: Int): Int {
        val resources = context!!.resources
        return Math.round(dp * resources.displayMetrics.density)
    }

}
