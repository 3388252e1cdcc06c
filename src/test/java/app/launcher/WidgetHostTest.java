/*
 * Checks that the application class sets up a static AppWidgetManager and a listening
 * AppWidgetHost at startup, and that this host builds SwipeHostView instances for widgets.
 */
package app.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application holds the widget manager and a listening widget host whose views are swipe-aware. */
@RunWith(RobolectricTestRunner.class)
public class WidgetHostTest {
    @Test
    public void applicationStartsTheWidgetHostThatMakesSwipeHostViews() {
        // Robolectric creates the application class the manifest names before the test body runs,
        // so the static fields are already set here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Laboflauncher_MyApplication);
        assertNotNull(Laboflauncher_MyApplication.appWidgetManager);
        assertTrue(shadowOf(Laboflauncher_MyApplication.appWidgetHost).isListening());

        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.zeta.clock", "com.zeta.clock.Widget");
        int id = Laboflauncher_MyApplication.appWidgetHost.allocateAppWidgetId();
        // A provider info holding only a provider component is enough for the host to build a view
        // for a newly allocated id.
        assertTrue(Laboflauncher_MyApplication.appWidgetHost.createView(RuntimeEnvironment.getApplication(), id, info)
                instanceof SwipeHostView);
    }
}
