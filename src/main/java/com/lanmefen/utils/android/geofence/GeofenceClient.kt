/*
 * Registers circular geofences with Play services and also checks entry and exit itself from fresh
 * fused locations. It shares companion state across instances: allGeofences holds every known
 * geofence, kept in step with a Room table, and onGeofences holds those the device was last found
 * inside, also persisted. createAndRegister fills allGeofences, stores it and requests ENTER and
 * EXIT alerts that are delivered to GeofenceBroadcastReceiver. The foreground path runs when the
 * process starts or when registration fails with one status code. It compares a location against
 * both lists and passes the results to every registered PlacesObserver.
 */
package com.lanmefen.utils.android.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.android.geofence.repository.VzRoomsClient
import com.lanmefen.utils.logs.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GeofenceClient constructor(context: Context) : LifecycleEventObserver {
    private var geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    private val fusedLocationProvider: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    /**
     * Built once with request code 0 and FLAG_UPDATE_CURRENT, so registration and removeAll use
     * the same PendingIntent, which ties the removal to the geofences added with it.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Each instance observes the process lifecycle, so every ON_START reaches onStateChanged.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        /**
         * An empty list makes the lookups reload from the database; it becomes null if the
         * database or its DAO is unavailable.
         */
        internal var allGeofences: List<VzGeofence>? = ArrayList()
        /**
         * Replaced by getEntries on every foreground check and read by getExits to find geofences
         * that were left.
         */
        internal var onGeofences: List<VzGeofence>? = ArrayList()

        internal var observers: MutableSet<PlacesObserver> = HashSet()

        /**
         * Resolves requestIds to stored geofences, silently dropping unknown ids, so observers may
         * receive an empty list; runBlocking makes the caller wait until all observers have run.
         */
        internal fun notifyObservers(transition: Int, places: List<Geofence>){
            runBlocking {
                launch {
                    Logger.e("Geofence Transition: Geofence notifyObservers")
                    val vzGeofences = ArrayList<VzGeofence>()
                    for(g in places){
                        val vzGeofence = getVzGeofence(g.requestId)
                        vzGeofence?.apply { vzGeofences.add(this) }
                    }
                    for(o in observers){
                        o.onTransition(transition, vzGeofences)
                    }
                }
            }
        }
        /**
         * Used when the geofences are already resolved; observers are called synchronously on the
         * caller's thread.
         */
        fun notifyObservers(transition: Int, places: List<VzGeofence>){
            Logger.e("Geofence Transition: " + transition + " - Geofence notifyObservers")
            for(o in observers){
                o.onTransition(transition, places)
            }
        }

        /**
         * Reloads only when the cache is an empty list: if allGeofences is null, null?.isEmpty()
         * is not true, so no reload happens and the lookup returns null.
         */
        suspend fun getVzGeofence(id: String): VzGeofence? {
            if (allGeofences?.isEmpty() == true){
                loadGeofenceFromDatabase()
            }
            return findVzGeofenceById(id)
        }

        /**
         * Both caches are overwritten, and they become null when the database or a DAO is null.
         */
        suspend fun loadGeofenceFromDatabase(){
            val geofenceDao = VzRoomsClient.getDatabase()?.geofenceDao()
            val userGeofenceDao = VzRoomsClient.getDatabase()?.inGeofenceDao()
            allGeofences = geofenceDao?.getAll()
            onGeofences = userGeofenceDao?.getAll()?.toMutableList()
        }

        /**
         * A linear scan that returns the first id matching without regard to case.
         */
        private fun findVzGeofenceById(id: String): VzGeofence? {
            allGeofences?.forEach {
                if (id.equals(it.id, true)) {
                    return it
                }
            }
            return null
        }
    }

    fun addObserver(observer: PlacesObserver){
        observers.add(observer)
    }

    fun removeObserver(observer: PlacesObserver){
        observers.remove(observer)
    }

    /**
     * A null list reloads the cache from the database; runBlocking waits for it, so the emptiness
     * check below sees the loaded value.
     */
    fun createAndRegister(geofenceList: List<VzGeofence>?) {
        if (geofenceList == null) {
            runBlocking {
                launch {
                    loadGeofenceFromDatabase()
                }
            }
        } else {
            allGeofences = geofenceList
        }
        // With nothing to watch, no database write or registration is made.
        if (allGeofences.isNullOrEmpty()) {
            return
        }
        runBlocking {
            launch {
                // The non-null assertion relies on the non-empty check just above.
                VzRoomsClient.getDatabase()?.geofenceDao()?.insertAll(allGeofences!!)
            }
        }
        val geofenceList = ArrayList<Geofence>()
        allGeofences?.forEach { geofenceList.add(createGeofence(it.id, it.latitude, it.longitude, it.radius)) }
        val task: Task<Void> =  geofencingClient.addGeofences(getGeofencingRequest(geofenceList), geofencePendingIntent)
        task.addOnSuccessListener {
            Logger.e("Geofence addOnSuccessListener")
        }
        task.addOnFailureListener {
            // Only this status code triggers a one-off foreground check; every failure is logged.
            if (it is ApiException && it.statusCode == 1004) {
                startForegroundGeofencing()
                Logger.e("Started Foreground Geofencing")
            }
            Logger.e("Geofence addOnFailureListener: $it")
        }
    }

    /**
     * Removes every geofence tied to the shared PendingIntent and ignores the outcome.
     */
    private fun removeAll() {
        val task: Task<Void> = geofencingClient.removeGeofences(geofencePendingIntent)
        task.addOnSuccessListener { }
        task.addOnFailureListener { }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_START of the process lifecycle fires when the app comes to the foreground, and each
        // time it triggers a new location check.
        if (event == Lifecycle.Event.ON_START){
            startForegroundGeofencing()
            Logger.e("Started Foreground Geofencing")
        }
    }

    // Get all locations and check if entry occurred
    private fun startForegroundGeofencing(){
        val listener = object : LocationListener{
            override fun onSuccess(response: Location) {
                Logger.e("Received a fresh location")
                findLocationsUserIsIn(response)
            }

            override fun onFailure(errorMessage: String) { }
        }
        // Each successful update runs the manual entry and exit comparison.
        AndroidUtils.requestLocationUpdates(fusedLocationProvider, listener, false)
    }

    private fun createGeofence(id: String, latitude: Double, longitude: Double, radius: Float): Geofence {
        return Geofence.Builder()
            // Set the request ID of the geofence. This is a string to identify this
            // geofence.
            .setRequestId(id)
            // Set the circular region of this geofence.
            .setCircularRegion(latitude, longitude, radius)
            // Set the expiration duration of the geofence. This geofence gets automatically
            // removed after this period of time.
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            // Set the transition types of interest: both ENTER and EXIT transitions.
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()
    }

    private fun getGeofencingRequest(geofenceList: List<Geofence>): GeofencingRequest {
        val geofencingRequestBuilder = GeofencingRequest.Builder()
        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        geofencingRequestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        // Add the geofence
        geofencingRequestBuilder.addGeofences(geofenceList)
        return geofencingRequestBuilder.build()
    }

    // Notifies observers of the geofences exited and entered at the current location
    private fun findLocationsUserIsIn(currentLocation: Location) {
        // getExits must run before getEntries, because getEntries replaces onGeofences with the
        // current inside set; in the other order, exits would be measured against the new set and
        // none would be reported.
        runBlocking {
            launch {
                if (allGeofences?.isEmpty() == true){
                    loadGeofenceFromDatabase()
                }
                val exits = currentLocation.getExits()
                val enters = currentLocation.getEntries()
                if (exits.isNotEmpty()){
                    notifyObservers(Geofence.GEOFENCE_TRANSITION_EXIT, exits)
                }
                if (enters.isNotEmpty()){
                    notifyObservers(Geofence.GEOFENCE_TRANSITION_ENTER, enters)
                }
            }
        }
    }

    /**
     * Example: with A at radius 100 m and B at radius 50 m, distances of 80 m and 60 m and
     * onGeofences [A], entered is [A] and entries is empty, so no ENTER is sent. The boundary is
     * inclusive.
     */
    fun Location.getEntries(): List<VzGeofence> {
        val entries = ArrayList<VzGeofence>()
        val entered = ArrayList<VzGeofence>()
        allGeofences?.forEach {
            val poiLocation = Location("")
            poiLocation.latitude = it.latitude
            poiLocation.longitude = it.longitude
            if (this.distanceTo(poiLocation) <= it.radius){
                entered.add(it)
                if(!onGeofences.contains(it)){
                    entries.add(it)
                }
            }
        }
        // Replaced even when empty, so a location outside every geofence clears the inside state.
        onGeofences = entered
        runBlocking {
            launch {
                val userGeofenceDao = VzRoomsClient.getDatabase()?.inGeofenceDao()
                // The table is cleared and then rewritten, so it mirrors onGeofences after each
                // check.
                userGeofenceDao?.deleteAll()
                if (!onGeofences.isNullOrEmpty()) {
                    onGeofences?.apply { userGeofenceDao?.insertAll(this) }
                }
            }
        }
        return entries
    }

    fun Location.getExits(): List<VzGeofence> {
        val exits = ArrayList<VzGeofence>()
        onGeofences?.forEach {
            val poiLocation = Location("")
            poiLocation.latitude = it.latitude
            poiLocation.longitude = it.longitude
            // A strict comparison, so a point exactly on the radius counts as inside, matching the
            // inclusive check in getEntries.
            if (this.distanceTo(poiLocation) > it.radius){
                exits.add(it)
            }
        }
        return exits
    }

    /**
     * Compares ids without regard to case rather than by object equality, and returns false for a
     * null list.
     */
    private fun List<VzGeofence>?.contains(geofence: VzGeofence):Boolean{
        this?.forEach{
            if(geofence.id.equals(it.id, true)) return true
        }
        return false
    }
}
