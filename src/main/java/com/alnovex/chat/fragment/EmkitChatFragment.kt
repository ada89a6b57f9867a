/*
 * Runs a chat screen in which a typed question appears at once with a placeholder row, is sent
 * through EmkitChatAPIService, and each reply that carries a payload is saved with
 * EmkitChatDBHelper and shown as rows in one RecyclerView adapter. checkPayloadAndHandleResponse
 * routes each reply to POI, event or plain-text rows. On each resume the history is rebuilt:
 * AsyncTaskRunner prunes old rows, re-reads the table and replays every stored payload through the
 * same routing, so live and restored replies produce the same rows. The fields list, payload and
 * recycleAdapter are shared state that each path changes, and the adapter is created by whichever
 * path first needs it.
 */
package com.alnovex.chat.fragment

import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.R
import com.alnovex.chat.adapters.EmkitChatMultiViewTypeAdapter
import com.alnovex.chat.holder.EmkitChatBotMain
import com.alnovex.chat.holder.EmkitChatModel
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResponse
import com.alnovex.chat.holder.EmkitChatResponseMetaData
import com.alnovex.chat.holder.EmkitChatResults
import com.alnovex.chat.holder.EmkitChatSearchResults
import com.alnovex.chat.notifier.EmkitChatDbHandlingNotifier
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import com.alnovex.chat.utils.EmkitChatAPIService
import com.alnovex.chat.utils.EmkitChatDBHelper
import com.alnovex.chat.utils.EmkitChatUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

/**
 * Needs an attached activity when its view is created, because the database helper and keyboard
 * handling use activity!!, which throws when there is none.
 */
class EmkitChatFragment : Fragment() {
    var chatingText: EditText? = null
    /**
     * Rows for the chat adapter in display order; the send, reply, restore and grouping paths
     * append to it, and removeGif takes placeholder rows out.
     */
    var list: ArrayList<EmkitChatModel> = ArrayList()
    /**
     * Text of the current send, re-read from the input on click and also refreshed by the text
     * watcher before each edit; it is used as the request query and as the text-event label.
     */
    var enteredInputText: String? = null
    var recycleAdapter: EmkitChatMultiViewTypeAdapter? = null

    var entertextImage: ImageView? = null

    var chatDB: EmkitChatDBHelper? = null
    /**
     * Cursor over every stored exchange, filled in the background and queried again on the main
     * thread after pruning.
     */
    var res: Cursor? = null
    var db_progress: ProgressBar? = null
    var gifFlag = false
    /**
     * serverTime and serverResponse hold the last reply's stamp and JSON; userTime and
     * userQuestion hold the last send, set by localData.
     */
    var serverTime: String? = null
    var serverResponse: String? = null
    var userTime: String? = null
    var userQuestion: String? = null
    /**
     * Payload of the latest reply, live or restored; the response handlers read this field rather
     * than a parameter, so it must be set before they run.
     */
    var payload: EmkitChatPayload? = null

    var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.emkit_chat_venue_fragment_chat, container, false)
        chatDB = EmkitChatDBHelper(activity!!)
        chatingText = view.findViewById(R.id.chating_text)
        entertextImage = view.findViewById(R.id.entertext_img)
        // The send icon starts dimmed and is brightened only while the input holds non-blank text.
        entertextImage!!.alpha = 0.3f
        recyclerView = view.findViewById(R.id.recyclerView)
        db_progress = view.findViewById(R.id.db_progress)
        chatingText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                enteredInputText = chatingText!!.text.toString()
                Log.d("", "beforeTextChanged is calling")
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                Log.d("", "onTextChanged is calling")
                val s = charSequence.toString()
                var first = 0
                var last = s.length - 1
                var startFound = false
                // trim characters <= space from both ends
                while (first <= last) {
                    // Moves first forward past leading characters with code <= 32, then moves last
                    // backward past trailing ones; "  hi " ends with first=2 and last=3 and yields
                    // "hi", while "   " pushes first past last and yields an empty string.
                    val match = (if (!startFound) s[first] else s[last]).code <= 32
                    if (!startFound) {
                        if (!match) startFound = true else first++
                    } else {
                        if (!match) break else last--
                    }
                }
                val value = s.subSequence(first, last + 1).toString()
                if (value.isNotEmpty()) {
                    entertextImage!!.alpha = 1f
                } else {
                    entertextImage!!.alpha = 0.3f
                }
            }

            override fun afterTextChanged(editable: Editable) {
                Log.d("", "afterTextChanged is calling")
            }
        })

        // A send needs only non-empty text; whitespace-only input passes this check even though it
        // leaves the icon dimmed.
        entertextImage!!.setOnClickListener {
            enteredInputText = chatingText!!.text.toString()
            if (enteredInputText != null && enteredInputText!!.isNotEmpty()) {
                // localData must run before fetchSatisfiResponse, because it sets userTime and
                // userQuestion, which the request captures for the stored row.
                localData()
                // Hiding the keyboard is best effort: any exception is swallowed so that the
                // request is still sent.
                try {
                    val imm =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        activity?.currentFocus?.windowToken,
                        0
                    )
                } catch (ignored: Exception) {
                }

                fetchSatisfiResponse()
                // Cleared only after the request call, which has already taken the text as its
                // argument.
                chatingText!!.setText("")
                gifFlag = false
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Drops the rows and the adapter so that the history load rebuilds both from the database;
        // the first handler to run then creates a new adapter.
        list.clear()
        recycleAdapter = null
        // Starts the prune-and-load task; its onPostExecute refills list on the main thread.
        AsyncTaskRunner().execute()
    }

    /**
     * Sends the current input and, when the reply has a payload, removes the placeholder, stores
     * the exchange, adds a time row and renders the reply. A reply without a payload, or a
     * failure, leaves the list unchanged.
     */
    private fun fetchSatisfiResponse() {
        if (activity != null) {
                // Captured before the asynchronous call, so the stored row pairs this question
                // with its own reply even if a later send changes userTime and userQuestion in the
                // meantime.
                val sentTime = userTime
                val sentQuestion = userQuestion
                val chatService: EmkitChatAPIService? =
                    EmkitChatAPIService.getInstance(activity!!)
                chatService?.getChatResponse(
                    enteredInputText ?: "",
                    object : EmkitChatResponseNotifier {
                        override fun onResponseSuccess(res: EmkitChatResponse) {

                            if (res.payload != null) {
                                removeGif()
                                payload = res.payload
                                // Stamped when the reply arrives and saved beside the payload
                                // JSON; the restore path reads this stamp back for the reply's
                                // time row.
                                serverTime = EmkitChatUtility.getDeviceDateTime()
                                serverResponse = Gson().toJson(payload)
                                chatDB?.insertData(sentTime ?: "", sentQuestion ?: "", serverTime ?: "", serverResponse ?: "")
                                // Time row placed ahead of the reply content, matching the third
                                // row that onPostExecute restores for each exchange.
                                list.add(
                                    EmkitChatModel(
                                        1,
                                        EmkitChatUtility.getDeviceDateTime(),
                                        0,
                                        null
                                    )
                                )
                                checkPayloadAndHandleResponse(payload)
                            }
                        }

                        override fun onResponseFailure() {
                            Log.d("", "EmkitChatResponse is failed")
                        }
                    })
        }
    }

    /**
     * Routes by the first search result's entity_type, compared ignoring case: "poi" and "event"
     * go to the grouping handlers, and with no results a first message of type TEXT gets a
     * plain-text row. Any other combination adds no row. The handlers read the payload field, so
     * the argument must be that same object, as both callers pass it. payload and
     * response_meta_data must be non-null, and when there are no results messages must be non-null
     * and non-empty, or the !! operators throw.
     */
    fun checkPayloadAndHandleResponse(payload: EmkitChatPayload?) {
        if (payload!!.response_meta_data!!.search_results != null &&
            payload.response_meta_data!!.search_results!!.results != null &&
            payload.response_meta_data!!.search_results!!.results!!.size > 0) {
            if (payload.response_meta_data!!.search_results!!.results!![0].entity_type.equals("poi",true)){
                handlePoiResponse()
            }else if (payload.response_meta_data!!.search_results!!.results!![0].entity_type.equals("event",true)) {
                handleEventResponse()
            }
        }else if (payload.messages!!.get(0).msg_type != null &&
            payload.messages!!.get(0).msg_type.equals("TEXT", true)){
            handleNormalTextResponse()
        }
    }

    /**
     * Shows the date and welcome rows for an empty history.
     */
    fun beforeInit() {
        if (activity != null) {
            val getDate = EmkitChatUtility.getDeviceDateTime()
            list.add(EmkitChatModel(3, getDate, 3, null))
            list.add(
                EmkitChatModel(
                    9,
                    activity!!.getString(R.string.emkit_chat_welcome_chat_message),
                    5,
                    null
                )
            )
            val layoutManager = LinearLayoutManager(activity!!.applicationContext)
            recyclerView!!.layoutManager = layoutManager
            if (recycleAdapter != null) {
                recycleAdapter!!.notifyDataSetChanged()
            } else {
                // Runs on a first load with an empty table, when payload may still be null, so an
                // empty EmkitChatPayload is given to the new adapter.
                recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload ?: EmkitChatPayload())
                recyclerView!!.adapter = recycleAdapter
            }
            // Scrolls to the newest row only when the adapter holds more than two items.
            if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                layoutManager.scrollToPosition(list.size - 1)
            }
        }
    }

    /**
     * Shows the user's question at once as a time row, the question row and a type 10 placeholder,
     * which removeGif removes when a reply with a payload arrives. Placeholder rows left from an
     * earlier send are removed first.
     */
    fun localData() {
        removeGif()
        userTime = EmkitChatUtility.getDeviceDateTime()
        userQuestion = enteredInputText
        if (userQuestion != null && userQuestion!!.isNotEmpty()) {
            list.add(
                EmkitChatModel(
                    0,
                    userTime, 1, null
                )
            )
            list.add(EmkitChatModel(2, userQuestion, 2, null))
            list.add(
                EmkitChatModel(
                    10,
                    null, 10, null
                )
            )
        }
        val layoutManager = LinearLayoutManager(activity!!.applicationContext)
        recyclerView!!.layoutManager = layoutManager
        if (recycleAdapter != null) {
            recycleAdapter!!.notifyDataSetChanged()
        } else {
            // When no adapter exists yet, payload must be non-null here.
            recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload!!)
            recyclerView!!.adapter = recycleAdapter
        }
        if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
            layoutManager.scrollToPosition(list.size - 1)
        }
    }

    /**
     * Prunes expired history off the main thread behind a progress dialog, then rebuilds list from
     * every stored row on the main thread.
     */
    inner class AsyncTaskRunner : AsyncTask<String, String, String>() {
        private var progressDialog: ProgressDialog? = null
        override fun doInBackground(vararg params: String): String {
            // Both outcomes read the whole table, so a failed or empty prune does not stop the
            // history from loading.
            removeOlderDataFromDB(object : EmkitChatDbHandlingNotifier {
                override fun onSuccess() {
                    res = chatDB?.getAllData()
                }

                override fun onFailure() {
                    res = chatDB?.getAllData()
                }
            })

            return ""
        }

        override fun onPostExecute(result: String) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
            // Queried again here, so the rows shown come from a read made after pruning finished.
            res = chatDB?.getAllData()
            if (chatDB != null) {
                list.clear()
                // Cleared so that the first handler run below creates a new adapter bound to the
                // rebuilt list.
                recycleAdapter = null
                // An empty table shows the date and welcome rows instead of history.
                if (res!!.count == 0) {
                    beforeInit()
                }
                while (res!!.moveToNext()) {
                    // Columns 1 to 4 are used as user time, question, server time and payload
                    // JSON, rebuilt into the same rows the live send and reply paths add.
                    list.add(EmkitChatModel(0, res?.getString(1), 1, null))
                    list.add(EmkitChatModel(2, res?.getString(2), 2, null))
                    list.add(EmkitChatModel(1, res?.getString(3), 0, null))
                    val getPayloadData =
                        res?.getString(4)
                    if (getPayloadData != null) {
                        // Each stored payload becomes the current one and is replayed through the
                        // live routing, so after the loop payload holds the last stored reply. A
                        // row whose payload matches no branch adds only its three rows.
                        this@EmkitChatFragment.payload =
                            Gson().fromJson(getPayloadData, EmkitChatPayload::class.java)
                        checkPayloadAndHandleResponse(payload)
                    }
                }
            } else if (recycleAdapter == null) {
                beforeInit()
            }
        }

        override fun onPreExecute() {
            // The dialog is shown before the background work starts and is dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(context, "", "Loading...")
        }

    }

    /**
     * Adds one row carrying the current payload, logs the sent text as a text event, then
     * refreshes the adapter.
     */
    fun handleNormalTextResponse() {
        list.add(
            EmkitChatModel(
                5,
                null, 5, payload
            )
        )
        enteredInputText?.let { logFwkEvents(context, "Text","Satisfi ChatBot", it) }
        callingAdapter()
    }

    /**
     * Groups the results by title into a single type 6 row whose new payload holds every result,
     * the title-to-results map and the titles in first-seen order. Titles A, B, A give {A: [r0,
     * r2], B: [r1]} with keys [A, B]; a null title is grouped under an empty string.
     */
    fun handleEventResponse() {
        if (activity != null &&  context != null) {
            val layoutManager = LinearLayoutManager(activity?.applicationContext)
            recyclerView?.layoutManager = layoutManager
            Gson().toJson(payload)

            var resul: ArrayList<EmkitChatResults>  = payload?.response_meta_data?.search_results?.results?: arrayListOf()

            if (resul.isNotEmpty()) {
                val hashmap = HashMap<String, ArrayList<EmkitChatResults>>()
                // Shadows the field list; the chat rows are reached as this.list below.
                val list = ArrayList<String>()
                for (i in 0 until resul.size) {
                    val key = resul[i].title?:""
                    if (hashmap.containsKey(key)) {
                        val eventList = hashmap[key]
                        eventList!!.add(resul[i])
                        // Removing and re-putting stores the same list object under the same key,
                        // so the map's content is what the add made it.
                        hashmap.remove(key)
                        hashmap[key] = eventList
                    } else {
                        val eventList = ArrayList<EmkitChatResults>()
                        eventList.add(resul[i])
                        hashmap[key] = eventList
                        list.add(key)
                    }
                }
                val newPayloadData = EmkitChatPayload()

                val responseMetaData = EmkitChatResponseMetaData()
                val searchResults = EmkitChatSearchResults()
                searchResults.results = resul
                responseMetaData.response_heading_template =
                    payload?.response_meta_data?.response_heading_template
                responseMetaData.response_template = payload?.response_meta_data?.response_template
                responseMetaData.response_footer_template =
                    payload?.response_meta_data?.response_footer_template
                responseMetaData.search_results = searchResults
                newPayloadData.response_meta_data = responseMetaData
                newPayloadData.eventHashMap = hashmap
                newPayloadData.eventPayloadKey = list
                // new payload data with new hashmap
                this.list.add(
                    EmkitChatModel(
                        6,
                        null, 6, newPayloadData
                    )
                )
                // An existing adapter receives the title order and the map through setHashMapData;
                // a newly created one is given only the current payload.
                if (recycleAdapter != null) {
                    recycleAdapter!!.setHashMapData(list, hashmap)
                    recycleAdapter!!.notifyDataSetChanged()
                } else {
                    recycleAdapter = EmkitChatMultiViewTypeAdapter(this.list, activity!!, payload!!)
                    recyclerView!!.adapter = recycleAdapter
                    recycleAdapter!!.setPayloadData(payload!!)
                }
                if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                    layoutManager.scrollToPosition(this.list.size - 1)
                }
                logFwkEvents(context, "Event","Satisfi ChatBot", "Event Display")
            }
        }
    }


    /**
     * Groups the results by sub_type_id, where null is a valid key, and adds one type 7 row per
     * group. Each row's payload carries only that group's results plus the original heading, body
     * and footer templates.
     */
    fun handlePoiResponse() {
        if (activity != null &&  context != null) {
            val layoutManager = LinearLayoutManager(activity!!.applicationContext)
            recyclerView!!.layoutManager = layoutManager
            val resl =  payload!!.response_meta_data!!.search_results!!.results!!
            if (resl.size>0) {
                val hashmap = HashMap<String?, ArrayList<EmkitChatResults>>()
                val list = ArrayList<String?>()
                for (i in 0 until payload!!.response_meta_data!!.search_results!!.results!!.size) {
                    val key = payload!!.response_meta_data!!.search_results!!.results!![i].sub_type_id
                    if (hashmap.containsKey(key)) {
                        var results = hashmap[key]
                        results!!.add(payload?.response_meta_data?.search_results?.results!![i])
                        hashmap.remove(key)
                        hashmap[key] = results
                        // A repeated id is moved to the end of the order, so groups follow each
                        // id's last occurrence: ids x, y, x give the order [y, x], with x holding
                        // [r0, r2].
                        list.remove(key)
                        list.add(key)
                    } else {
                        val results = ArrayList<EmkitChatResults>()
                        results.add(payload?.response_meta_data?.search_results?.results!![i])
                        hashmap[key] = results
                        list.add(key)
                    }
                }


                for (i in 0 until list.size) {
                    val newPayloadData = EmkitChatPayload()
                    val responseMetaData = EmkitChatResponseMetaData()
                    val searchResults = EmkitChatSearchResults()
                    val resultList = hashmap[list[i]]
                    searchResults.results = resultList
                    responseMetaData.response_heading_template =
                        payload?.response_meta_data?.response_heading_template
                    responseMetaData.response_template =
                        payload?.response_meta_data?.response_template
                    responseMetaData.response_footer_template =
                        payload?.response_meta_data?.response_footer_template
                    responseMetaData.search_results = searchResults
                    newPayloadData.response_meta_data = responseMetaData
                    this.list.add(
                        EmkitChatModel(
                            7,
                            null, 7, newPayloadData
                        )
                    )
                }
                // Unlike the event handler, this path hands payload to the adapter whether or not
                // the adapter already existed.
                if (recycleAdapter == null) {
                    recycleAdapter = EmkitChatMultiViewTypeAdapter(this.list, activity!!, payload!!)
                    recyclerView!!.adapter = recycleAdapter
                }
                recycleAdapter?.setPayloadData(payload!!)
                recycleAdapter?.notifyDataSetChanged()
                if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                    layoutManager.scrollToPosition(this.list.size - 1)
                }
                logFwkEvents(context, "POI","Satisfi ChatBot", "POI Display")
            }
        }
    }

    /**
     * Refreshes the existing adapter with the current payload, or creates one, which then needs a
     * non-null payload, and scrolls to the last row once more than two items exist.
     */
    fun callingAdapter() {
        if (activity != null && context != null) {
            val layoutManager = LinearLayoutManager(context)
            recyclerView?.layoutManager = layoutManager
            if (recycleAdapter != null) {
                if (payload!= null  && recycleAdapter!= null) {
                    recycleAdapter!!.setPayloadData(payload!!)
                }
                recycleAdapter?.notifyDataSetChanged()
            } else {
                recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload!!)
                recyclerView?.adapter = recycleAdapter
            }
            if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                layoutManager.scrollToPosition(list.size - 1)
            }
        }
    }

    /**
     * Removes placeholder rows of type 10 added by localData; it is called before each new send
     * and when a reply payload arrives.
     */
    fun removeGif() {
        for (i in list.indices) {
            if (list[i].type == 10) {
                list.removeAt(i)
            }
        }
    }

    /**
     * Deletes stored exchanges older than the configured history_interval, passed negated as days:
     * an interval of 7 calls removeOlderData(-7). onSuccess runs only when removeOlderData returns
     * a positive count. A zero count, a missing database helper (result 0), or a missing context
     * or config (result stays -1) all report onFailure.
     */
    fun removeOlderDataFromDB(emkitChatDbHandlingNotifier: EmkitChatDbHandlingNotifier) {
        var result = -1
        if (context != null) {
            val botMain: EmkitChatBotMain? = EmkitChatMaster.getInstance(context!!).getConfigFile()
            if (botMain != null) {
                // A missing chatbotConfig or interval gives 0 days.
                val days = 0 - (botMain.chatbotConfig?.history_interval ?: 0)
                result = chatDB?.removeOlderData(days) ?: 0
            } // fetch history interval

        }
        if (result > 0) {
            emkitChatDbHandlingNotifier.onSuccess()
        } else {
            emkitChatDbHandlingNotifier.onFailure()
        }
    }

    /**
     * Sends one analytics event with the given type, category and label; the user id is set only
     * when a context is passed, and the screen reference and session id are set to empty strings.
     */
    private fun logFwkEvents(context: Context?, eventType: String, category: String, label: String) {
        val logEvent = LogEvent()
        context?.let{
            logEvent.emp2UserId = EmkitChatMaster.getInstance(context).emp2UserId
        }
        logEvent.eventCategory = category
        logEvent.eventType = eventType
        logEvent.eventValue = label
        logEvent.screenReference = ""
        logEvent.sessionId = ""
        VzAnalyticsManager.logEventFwk(logEvent)
    }



}
