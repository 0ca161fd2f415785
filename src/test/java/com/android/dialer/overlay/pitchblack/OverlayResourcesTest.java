/*
 * Robolectric tests that load the overlay package's own resources and check them. They confirm
 * that the manifest names the dialer as the overlay target and that every generated R id maps back
 * to a resource of the same type and name. They also check that drawables load, that the colors
 * and the letter-tile array hold color values, and that two themes resolve attributes to the
 * overlay's color and style ids.
 */
package com.android.dialer.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OverlayResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void apkTargetsDialerAndKeepsEveryId() throws Exception {
        XmlResourceParser manifest = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
        String target = null;
        while (manifest.next() != XmlResourceParser.END_DOCUMENT) {
            if (manifest.getEventType() == XmlResourceParser.START_TAG && "overlay".equals(manifest.getName())) {
                // The target is read from attribute index 0, so targetPackage must be the first
                // attribute of the overlay tag; with no overlay tag, target stays null and the
                // check below fails.
                assertEquals("targetPackage", manifest.getAttributeName(0));
                target = manifest.getAttributeValue(0);
            }
        }
        assertEquals("com.android.dialer", target);

        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class, R.array.class, R.style.class}) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The R inner class simple name, e.g. "color", must equal the resource type name;
                // the field name serves as the failure message.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Resource names with dots appear in R with underscores, e.g. Theme.InCallScreen
                // becomes Theme_InCallScreen, so dots are replaced before comparing.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void colorsAreBlackWithWhiteText() {
        assertEquals(Color.BLACK, res.getColor(R.color.background_dialer_white, null));
        assertEquals(Color.WHITE, res.getColor(R.color.primary_text_color, null));
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void letterTileColorsAreColors() {
        TypedArray colors = res.obtainTypedArray(R.array.letter_tile_colors);
        assertTrue(colors.length() > 0);
        for (int i = 0; i < colors.length(); i++) {
            int type = colors.getType(i);
            // Only literal color types fall in this range; an entry that resolves to a string or
            // dimension fails.
            assertTrue(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT);
        }
        colors.recycle();
    }

    @Test
    public void themesResolveToOverlayStyles() {
        TypedArray dialtacts = new ContextThemeWrapper(context, R.style.DialtactsTheme1).obtainStyledAttributes(
                new int[] {android.R.attr.windowBackground, android.R.attr.textColorPrimary});
        // getResourceId returns the id the background came from, so this checks the theme
        // references the overlay color, not just an equal value.
        assertEquals(R.color.background_dialer_white, dialtacts.getResourceId(0, 0));
        assertEquals(Color.WHITE, dialtacts.getColor(1, 0));
        dialtacts.recycle();

        TypedValue actionBar = new TypedValue();
        assertTrue(new ContextThemeWrapper(context, R.style.Theme_InCallScreen).getTheme()
                .resolveAttribute(android.R.attr.actionBarStyle, actionBar, true));
        assertEquals(R.style.InCallActionBarStyle, actionBar.resourceId);
    }
}
