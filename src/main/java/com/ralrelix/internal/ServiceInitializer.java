/*
 * Wires up the process-wide service host once: REST and persistence collaborators, beacon
 * handling, scanning, screen sensing, a location service and beacon management. The Context
 * overload builds the host graph only while ServiceHost.instance is null. It then chooses the
 * scheduled or standard location service, links that service's event router to the beacon handler
 * and the sensor bridge, and starts beacon syncing. The Application overload runs the Context
 * overload first and then registers lifecycle tracking. Both overloads are static and synchronized
 * on the class, so concurrent calls run one at a time.
 */
package com.ralrelix.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.ralrelix.activity.tracking.ActivityTracker;
import com.ralrelix.appstate.AppStateMonitor;
import com.ralrelix.internal.lifecycle.LifecycleRegistrar;
import com.ralrelix.internal.persistance.PersistenceManager;
import com.ralrelix.internal.persistance.SharedStorage;
import com.ralrelix.internal.push.PushAvailability;
import com.ralrelix.internal.rest.context.RestClientFactory;
import com.ralrelix.internal.rest.context.RestContext;
import com.ralrelix.internal.rest.context.RestContextFactory;
import com.ralrelix.internal.rest.context.RestEndpoint;
import com.zalsavo.faar.beacons.BeaconManager;
import com.zalsavo.faar.beacons.BeaconSyncBridge;
import com.zalsavo.faar.protocol.PlaceBubble;
import com.zalsavo.faar.service.ServiceHost;
import com.zalsavo.faar.service.beacon.BeaconHandler;
import com.zalsavo.faar.service.beacon.BeaconHandlerImpl;
import com.zalsavo.faar.service.beacon.BeaconSupport;
import com.zalsavo.faar.service.beacon.SightingAggregator;
import com.zalsavo.faar.service.beacon.scan.impl.ScanServiceImpl;
import com.zalsavo.faar.service.beacon.scan.impl.Transport;
import com.zalsavo.faar.service.cache.privateapi.PrivateApiCache;
import com.zalsavo.faar.service.data.SightingProcessor;
import com.zalsavo.faar.service.display.ScreenStateTracker;
import com.zalsavo.faar.service.location.LocationEventRouter;
import com.zalsavo.faar.service.location.LocationServiceFactory;
import com.zalsavo.faar.service.location.cache.PresenceCache;
import com.zalsavo.faar.service.location.scheduled.ScheduledLocationService;
import com.zalsavo.faar.service.location.sensors.ScreenSensor;
import com.zalsavo.faar.service.location.sensors.SensorBridge;
import com.zalsavo.faar.service.location.sensors.SensorStateStore;
import com.zalsavo.faar.service.location.standard.LocationListenerAdapter;
import com.zalsavo.faar.service.location.standard.StandardLocationService;

public final class ServiceInitializer {

	public static synchronized void initialize(Context context) {
		// Every component gets the application context rather than the caller's context, so no
		// short-lived Activity is held.
		ServiceRegistry.init(context.getApplicationContext());
		Context c = context.getApplicationContext();
		// Only the first context is kept; later calls do not replace it.
		if (ServiceHost.context == null) {
			ServiceHost.context = c;
		}
		// The host is published right after it is constructed, so this branch runs at most once
		// per process, even if a later step throws.
		if (ServiceHost.instance == null) {
			ServiceHost serviceHost = new ServiceHost();
			ServiceHost.instance = serviceHost;

			ServiceRegistry registry = ServiceRegistry.getInstance();
			final RestContextFactory contextFactory = registry.restContextFactory;
			final PersistenceManager persistence = registry.persistence;
			final SharedStorage storage = registry.storage;
			final RestClientFactory restFactory = registry.restFactory;

			// This single RestContext backs the place-bubble endpoint handed to the beacon
			// handler.
			RestContext restContext = contextFactory.createContext();

			PrivateApiCache apiCache = serviceHost.apiCache;

			BeaconSupport beaconSupport = new BeaconSupport(ServiceHost.context);
			SightingAggregator sightingAggregator = new SightingAggregator(ServiceHost.context);
			PresenceCache presenceCache = new PresenceCache();
			RestEndpoint<PlaceBubble> placeBubbles = new RestEndpoint<PlaceBubble>(restContext);

			// The handler is created before any event router exists; the router is attached
			// further down.
			serviceHost.beaconHandler = new BeaconHandlerImpl(restFactory, beaconSupport, sightingAggregator,
					registry.beaconSettings, presenceCache, placeBubbles, apiCache, new SightingProcessor());

			final Transport transport = new Transport(ServiceHost.context);

			serviceHost.scanService = new ScanServiceImpl(transport);
			serviceHost.screenSensor = new ScreenSensor(ServiceHost.context, persistence, registry.eventTracker);
			// The screen sensor is started here, before the location service, which receives the
			// tracker built on this sensor.
			serviceHost.screenSensor.start();
			serviceHost.screenStateTracker = new ScreenStateTracker(serviceHost.screenSensor);
			LocationServiceFactory locationFactory = new LocationServiceFactory(registry.platformConfig,
					registry.locationSettings);
			// The push check is cached in a static field, so only the first initialization
			// evaluates it.
			if (PushAvailability.available == null) {
				PushAvailability.available = locationFactory.pushAvailability.isAvailable();
			}
			// the scheduled implementation needs push support and API level 26 or higher
			if (PushAvailability.available && locationFactory.buildInfo.sdkInt >= Build.VERSION_CODES.O) {
				// The scheduled variant gets neither the scan service nor the screen state
				// tracker. The standard variant below needs both.
				serviceHost.locationService = new ScheduledLocationService(ServiceHost.context,
						serviceHost.eventStore, serviceHost.beaconHandler, persistence, storage,
						registry.taskScheduler, registry.eventTracker, registry.systemClock);
			} else {
				serviceHost.locationService = new StandardLocationService(ServiceHost.context,
						serviceHost.eventStore, serviceHost.scanService, serviceHost.beaconHandler,
						serviceHost.screenStateTracker, persistence, storage, registry.taskScheduler,
						registry.eventTracker, registry.systemClock);
			}
			// The service is started before the listener, router and bridge wiring that follows.
			serviceHost.locationService.start();
			serviceHost.sensorStateStore = new SensorStateStore(persistence, ServiceHost.context);

			// The adapter wraps the scan service and is added as a listener for the location
			// service's events.
			LocationListenerAdapter locationServiceListenerAdapter = new LocationListenerAdapter(
					serviceHost.scanService);
			serviceHost.locationService.getLocationEvents().addListener(locationServiceListenerAdapter);

			final SensorBridge locationSensorBridge = serviceHost.locationService.getSensorBridge();

			BeaconHandler beaconHandler = serviceHost.beaconHandler;
			final LocationEventRouter locationEventRouter = serviceHost.locationService.getEventRouter();

			// The handler assigned above is a BeaconHandlerImpl, so this branch links handler and
			// router in both directions.
			if (beaconHandler instanceof BeaconHandlerImpl) {
				final BeaconHandlerImpl beaconHandlerImpl = (BeaconHandlerImpl) beaconHandler;
				beaconHandlerImpl.eventRouter = locationEventRouter;
				locationEventRouter.addBeaconHandler(beaconHandlerImpl);
			}

			// The sensor bridge and the host end up sharing the same router as the beacon handler.
			locationSensorBridge.setEventRouter(locationEventRouter);
			serviceHost.eventRouter = locationEventRouter;

			serviceHost.beaconManager = new BeaconManager(serviceHost, registry);

			serviceHost.beaconManager.initialize();

			serviceHost.beaconSyncBridge = new BeaconSyncBridge(serviceHost.beaconManager, registry.jobScheduler,
					persistence);

			BeaconSyncBridge bridge = serviceHost.beaconSyncBridge;
			// initialize is called a second time on the same manager, and the bridge starts only
			// when that call returns true.
			if (bridge.beaconManager.initialize()) {
				bridge.start();
			}
			// The handler's sighting listener is set last, once the manager and its listener
			// exist.
			serviceHost.beaconHandler.setSightingListener(serviceHost.beaconManager.sightingListener);
		}
		// These two inits run on every call, including when the host was already built.
		AppStateMonitor.init(context.getApplicationContext());
		ServiceConfig.init(context.getApplicationContext());
	}

	/**
	 * Does the full Context initialization before registering lifecycle callbacks, so the
	 * registry's platform config is available for the tracking check.
	 */
	public static synchronized void initialize(Application application) {
		initialize(application.getApplicationContext());
		LifecycleRegistrar.register(application);
		if (ServiceRegistry.getInstance().platformConfig.isLifecycleTrackingEnabled()) {
			AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
			if (appStateMonitor.activityTracker == null) {
				// new Handler() binds to the calling thread's Looper, so this needs a thread that
				// has one, such as the main thread.
				appStateMonitor.activityTracker = ActivityTracker.create(application, new Handler());
				// The three listeners are added only when the tracker is first created, so
				// repeated calls do not register duplicates.
				appStateMonitor.activityTracker.addListener(appStateMonitor.lifecycleListener);
				appStateMonitor.activityTracker.addListener(appStateMonitor.foregroundListener);
				appStateMonitor.activityTracker.addListener(appStateMonitor.sessionListener);
			}
		}
	}
}
