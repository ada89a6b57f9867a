/*
 * A test application that prepares the JVM and the package before GrizzliesApplication.onCreate
 * runs; all of its work happens in onCreate, ahead of the call to super.
 */
package com.lanmefen.grizzlies;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.telephony.TelephonyManager;

import org.robolectric.Shadows;

/**
 * Robolectric takes Test + the manifest's application class in its place. This one does the host's part that Robolectric
 * leaves out: as Android does, it creates the manifest's content providers (the file provider that hands the SDK its context,
 * the start-up provider that sets up WorkManager) before the application's onCreate; and the device has a network operator
 * (the SDK's device registration reads its name) and runs a Dalvik VM (Retrofit, which picks its platform once, then hands
 * its callbacks to the main thread as on a device).
 */
public class TestGrizzliesApplication extends GrizzliesApplication {

    @Override
    public void onCreate() {
        // The VM name reads Dalvik only while retrofit2.Platform is loaded and initialized.
        // finally restores it even if loading fails, so nothing else sees the changed value.
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // The operator name is set before super.onCreate, so it is already in place for anything
        // the application starts there.
        Shadows.shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setNetworkOperatorName("Local Carrier");
        try {
            // GET_PROVIDERS fills info.providers from the manifest, and a null array means none
            // are declared. Each provider is created through its no-argument constructor and
            // attached with attachInfo, which also runs its onCreate.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(this, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("could not create the manifest's providers", e);
        }
        // super.onCreate comes last, after the providers and the Retrofit platform are set up.
        super.onCreate();
    }
}
