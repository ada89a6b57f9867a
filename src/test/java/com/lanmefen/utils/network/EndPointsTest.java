/*
 * Tests that EndPoints, once init runs with the shared context set, maps each module type to a
 * domain, here the same local address for both CARDS and IDENTITY.
 */
package com.lanmefen.utils.network;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.lanmefen.utils.LanmefenContextProvider;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndPointsTest {
    @Test
    public void givesTheModuleDomainOfTheRegionFile() {
        LanmefenContextProvider.context = ApplicationProvider.getApplicationContext();
        // The context has to be set before init, which is why it is assigned on the line above.
        EndPoints.INSTANCE.init();

        // Two different modules resolve to the same domain, so modules may share an entry.
        assertEquals("http://127.0.0.1:8089", EndPoints.getDomainFor(VzModuleType.CARDS));
        assertEquals("http://127.0.0.1:8089", EndPoints.getDomainFor(VzModuleType.IDENTITY));
    }
}
