/*
 * Robolectric checks that the manifest, themes, config strings and generated resource IDs agree
 * with the packaged resources. One test follows the launcher intent to MainActivity, checks its
 * splash theme, label and adaptive icon, then starts it to confirm the theme becomes AppTheme.
 * Another resolves splash-theme attributes and dev-server values. The last walks every R subclass.
 */
package uz.yukmarkaz24.driver;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.drawable.*;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Application resources shared by all three tests.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void startsFromLauncherUnderAppTheme() throws Exception {
        var pm = RuntimeEnvironment.getApplication().getPackageManager();
        var intent = pm.getLaunchIntentForPackage("uz.yukmarkaz24.driver");
        var info = pm.getActivityInfo(intent.getComponent(), 0);
        assertEquals(MainActivity.class.getName(), info.name);
        // The manifest declares the splash theme; the check after setup shows onCreate replaced
        // it.
        assertEquals(R.style.Theme_App_SplashScreen, info.theme);
        assertEquals("Driver", info.loadLabel(pm).toString());
        assertTrue(res.getDrawable(info.getIconResource(), null) instanceof AdaptiveIconDrawable);
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.style.AppTheme, activity.getThemeResId());
    }

    @Test
    public void themesAndSettingsResolve() {
        var splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        var theme = splash.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
            android.R.attr.editTextBackground, android.R.attr.colorPrimary, android.R.attr.statusBarColor});
        // windowBackground resolves to a layer list whose bottom layer must be a plain color equal
        // to splashscreen_background.
        var window = (LayerDrawable) theme.getDrawable(0);
        assertEquals(res.getColor(R.color.splashscreen_background, null), ((ColorDrawable) window.getDrawable(0)).getColor());
        // getResourceId confirms each attribute references these exact resources rather than just
        // equal values; 0 is the fallback when unresolved.
        assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(1, 0));
        assertEquals(R.color.colorPrimary, theme.getResourceId(2, 0));
        assertEquals(R.color.colorPrimaryDark, theme.getResourceId(3, 0));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyIdNamesItsResourceAndBundledFilesOpen() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Style fields map underscores back to dots, so Theme_App_SplashScreen in R.style
                // becomes style/Theme.App.SplashScreen, while other types keep underscores.
                String name = type.getSimpleName() + "/" + field.getName().replace('_', type == R.style.class ? '.' : '_');
                // getResourceName returns package:type/entry, so splitting on the colon drops the
                // package.
                assertEquals(name, res.getResourceName(id).split(":")[1]);
                if (type == R.drawable.class) {
                    // Each drawable must inflate with a positive intrinsic width; the name serves
                    // as the failure message.
                    assertTrue(name, res.getDrawable(id, null).getIntrinsicWidth() > 0);
                } else if (name.contains("fonts")) {
                    // Resources whose name contains fonts are opened raw, and their first four
                    // bytes, read big-endian, must equal 0x10000.
                    assertEquals(name, 0x10000, new DataInputStream(res.openRawResource(id)).readInt());
                }
            }
        }
    }
}
