package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;

import com.lanmefen.grizzlies.TestGrizzliesApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app on a phone of 360 by 740 dp, drawn with native graphics: the ways in from the first screen, followed by touch. Each
 * tap is handed to the window at the control's middle, so a control of no size, off the screen or under another view (a bar,
 * a view that lies on it) is a fault the starter logs. -Dstart.pictures=<folder> keeps a picture of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestGrizzliesApplication.class, qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    private static final String SECOND_TEAM = "== com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity ==";

    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    @Test
    public void eachControlOnTheWayInFromTheStartTakesItsTouch() throws Exception {
        String screens = FlowsTest.run("", "touch:login_button;wait:1;back;wait:1;touch:continue_without_account_button;touch:grizzlies_app_check_layout;"
                + "touch:next_button_layout;touch:skip_button;wait:2;touch:Schedule;wait:2;touch:Team;wait:2;touch:Ja Morant;wait:2;back;wait:1;"
                + "touch:Me;wait:2;touch:More;wait:2;touch:toolbarImageLeft;wait:1;touch:top_item", SECOND_TEAM, 90);

        assertTrue(screens, !screens.contains("fault:"));
        assertTrue(screens, screens.contains("PlayerCardsActivity ==") && screens.contains("reached " + SECOND_TEAM));
    }
}
