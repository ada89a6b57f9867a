package com.alnovex.mapsmanager.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiInfo
import kotlin.jvm.JvmStatic

// Activity that shows the info of a map poi.
class PoiInfoActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_MAP_POI = "mapPoiExtra"
        private const val EXTRA_PARTIAL_DISPLAY = "partialDisplayExtra"    // TRUE if we want to show the partial poi info, false if we want to show full.

        @JvmStatic
        fun getDataIntent(context: Context, poi: MapPoi?, showPartial: Boolean = false): Intent {
            val intent = Intent(context, PoiInfoActivity::class.java)
            // The poi is stored as a Serializable extra, so MapPoi must be Serializable to be read
            // back in onCreate.
            intent.putExtra(EXTRA_MAP_POI, poi)
            intent.putExtra(EXTRA_PARTIAL_DISPLAY, showPartial)
            return intent
        }
    }

    private var poiInfoView: VzMapPoiInfo? = null
    private lateinit var context: Context
    private var showPartial = false

    // Listener for actions selected from the poi info view.
    private val actionListener: VzMapFragment.OnMapActionSelected = object : VzMapFragment.OnMapActionSelected {

        override fun onShowPoiInfo(poi: MapPoi?) {
            // We do nothing
        }

        override fun onShowPoiActivity(poi: MapPoi) {
            // We do nothing
        }

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            // The action is handled first and then this screen closes, so every chosen action
            // returns the user to the previous screen.
            MapsCoordinator.handleMapActions(context, poi, mapPoiAction)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_info)

        findViewById<ImageButton>(R.id.map_poi_info_close).setOnClickListener {
            finish()
        }

        poiInfoView = findViewById(R.id.map_poi_info_view) as VzMapPoiInfo?
        poiInfoView?.setMapActionListener(actionListener)

        // The full poi info is shown as a fixed view. The partial one slides: it starts collapsed,
        // and its show-more arrow expands it to the full info.
        showPartial = intent?.getBooleanExtra(EXTRA_PARTIAL_DISPLAY, false)?:false
        poiInfoView?.canSlide(showPartial)

        val poi = intent?.getSerializableExtra(EXTRA_MAP_POI) as MapPoi?
        if (poi != null) {
            poiInfoView?.setDataAndShow(poi)
        }

        // The action listener reads this field, and actions can only be chosen after onCreate
        // returns, so it is set before any use.
        context = this@PoiInfoActivity
    }
}
