/*
 * Builds every background job of the service up front, then schedules them all only once
 * persistence reports that registration has happened. The constructor takes its collaborators from
 * ServiceConfig and ServiceRegistry and subscribes to the Registration_Properties key.
 * onPropertyChanged passes a registered value on to startJobs, and the registered flag makes sure
 * scheduling happens once per instance.
 */
package com.ralrelix.internal;

import com.ralrelix.android.jobs.Job;
import com.ralrelix.android.jobs.JobScheduler;
import com.ralrelix.android.util.ExecutorProvider;
import com.ralrelix.android.util.ServiceContext;
import com.ralrelix.internal.persistance.PropertyListener;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.logging.GimbalLogger;
import com.ralrelix.logging.GimbalLoggerFactory;

/**
 * Acts as the property listener that turns a successful registration into job scheduling.
 */
public class ServiceComponents implements PropertyListener {

	private static final GimbalLogger LOG = GimbalLoggerFactory.getLogger(ServiceComponents.class.getName());

	/**
	 * Set by the first startJobs call and never cleared, so each job is handed to the scheduler at
	 * most once.
	 */
	private boolean registered;

	private final JobScheduler jobScheduler;

	private final ServiceContext serviceContext;
	private final ExecutorProvider executor;

	/**
	 * Package-private, unlike most job fields, so other classes in this package can reach it
	 * directly.
	 */
	com.ralrelix.internal.location.jobs.LocationJob locationJob;

	private com.ralrelix.internal.placemonitor.PlaceMonitorJob placeMonitor;

	com.ralrelix.internal.communication.CommunicationJob communicationJob;
	private com.ralrelix.location.established.EstablishedLocationJob establishedLocationJob;
	private com.ralrelix.beacon.BeaconJob beaconJob;
	private com.ralrelix.internal.monitoring.jobs.MonitorJob monitorJob;

	com.ralrelix.internal.place.PlaceJob placeJob;

	private com.ralrelix.internal.place.PlaceSyncJob placeSyncJob;

	com.ralrelix.internal.notification.NotificationJob notificationJob;

	private com.ralrelix.internal.notification.NotificationSyncJob notificationSyncJob;

	com.ralrelix.internal.service.ServiceJob serviceJob;

	/**
	 * Creates eleven jobs and schedules none of them. The establishedLocation, beacon and monitor
	 * jobs each get their own RestContext from a separate createContext call.
	 */
	public ServiceComponents(ServiceConfig config, ServiceRegistry serviceRegistry) {
		jobScheduler = serviceRegistry.jobScheduler;
		serviceContext = serviceRegistry.serviceContext;
		executor = serviceRegistry.executorProvider;

		locationJob = new com.ralrelix.internal.location.jobs.LocationJob(serviceContext, executor,
				config.locationStore, config.visitStore, serviceRegistry.persistence);
		placeMonitor = new com.ralrelix.internal.placemonitor.PlaceMonitorJob(serviceContext, executor,
				serviceRegistry.persistence, serviceRegistry.restFactory, serviceRegistry.deviceIdentity);

		communicationJob = new com.ralrelix.internal.communication.CommunicationJob(serviceContext, executor,
				config.communicationStore, config.communicationSettings);

		establishedLocationJob = new com.ralrelix.location.established.EstablishedLocationJob(serviceContext, executor,
				serviceRegistry.storage, config.establishedLocationStore, serviceRegistry.persistence,
				serviceRegistry.restFactory, serviceRegistry.restContextFactory.createContext());

		beaconJob = new com.ralrelix.beacon.BeaconJob(config.beaconStore, serviceRegistry.storage,
				serviceRegistry.persistence, serviceContext, executor, serviceRegistry.restFactory,
				serviceRegistry.restContextFactory.createContext());

		monitorJob = new com.ralrelix.internal.monitoring.jobs.MonitorJob(serviceContext, executor,
				serviceRegistry.persistence, serviceRegistry.monitorSettings, serviceRegistry.restFactory,
				serviceRegistry.restContextFactory.createContext());

		placeJob = new com.ralrelix.internal.place.PlaceJob(serviceContext, executor, config.placeStore,
				config.placeEventStore);

		placeSyncJob = new com.ralrelix.internal.place.PlaceSyncJob(serviceContext, executor, config.placeStore);

		// Subscribes only to Registration_Properties. startJobs reads every job field, and the
		// three jobs assigned after this line exist only once the constructor has returned.
		serviceRegistry.persistence.addPropertyListener(this, "Registration_Properties");

		notificationJob = new com.ralrelix.internal.notification.NotificationJob(serviceContext, executor,
				config.contentStore, serviceRegistry.storage);

		notificationSyncJob = new com.ralrelix.internal.notification.NotificationSyncJob(serviceContext, executor,
				config.contentStore);

		serviceJob = new com.ralrelix.internal.service.ServiceJob(serviceContext, executor, serviceRegistry.systemClock,
				serviceRegistry.persistence, config.contentStore);
	}

	/**
	 * Ignores other keys, values that are not RegistrationProperties, and a registered value of
	 * false. A later change back to unregistered does not stop jobs that are already scheduled.
	 */
	@Override
	public final void onPropertyChanged(String key, Object value) {

		if ("Registration_Properties".equals(key)) {
			if (value instanceof RegistrationProperties) {
				boolean isRegistered = ((RegistrationProperties) value).registered();
				if (isRegistered) {
					startJobs();
				}
			}
		}
	}

	/**
	 * Package-private so code in this package can start the jobs without a property change. Each
	 * job goes to the scheduler in its own single-element array call.
	 */
	final void startJobs() {

		if (!registered) {
			// The flag is set before any scheduling, so repeated registered notifications, or a
			// nested call made while scheduling, do nothing.
			registered = true;
			{
				// Scheduling order is location, place monitor, communication, established
				// location, place, place sync, notification, notification sync and service, then
				// beacon and monitor. This differs from the order of construction.
				Job job = locationJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = placeMonitor;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = communicationJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = establishedLocationJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = placeJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = placeSyncJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = notificationJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = notificationSyncJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = serviceJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = beaconJob;
				jobScheduler.schedule(new Job[] { job });
			}
			{
				Job job = monitorJob;
				jobScheduler.schedule(new Job[] { job });
			}
		}
	}
}
