/*
 * Checks under Robolectric that the app's packaged resources exist and are wired up correctly. The
 * manifest's label, icon, banner, theme and version metadata must match their R constants. The
 * notification drawables and sound must load, and the video player layouts must inflate with views
 * of the expected types. Every constant in two R classes must map back to its own package, type
 * and name. All tests read from one shared application Context and its Resources.
 */
package jp.velderio.elephant;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources resources = context.getResources();

	@Test
	public void manifestNamesTheAppResources() throws Exception {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals(R.string.app_name, info.labelRes);
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.drawable.app_banner, info.banner);
		assertEquals(R.style.UnityThemeSelector, info.theme);
		// The manifest's version metadata must equal the integer resource, so the two values
		// cannot drift apart.
		assertEquals(resources.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
	}

	@Test
	public void notificationIconsAndSoundLoad() throws Exception {
		assertNotNull(resources.getDrawable(R.drawable.ic_notification, null));
		assertNotNull(resources.getDrawable(R.drawable.ic_notification_large, null));
		try (InputStream sound = resources.openRawResource(R.raw.sound_notification)) {
			// The raw sound's first four bytes must be the ASCII tag RIFF, so a truncated or
			// wrongly formatted file fails here.
			assertEquals("RIFF", new String(sound.readNBytes(4), "US-ASCII"));
		}
	}

	@Test
	public void videoPlayerLayoutsInflateWithTheirViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A null parent is enough, since only the view tree and its view types are checked, not
		// layout params.
		View play = inflater.inflate(R.layout.unityads_view_video_play, null);
		assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
		assertTrue(play.findViewById(R.id.unityAdsVideoCountDown) instanceof LinearLayout);
		for (int id : new int[] {R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText, R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText, R.id.unityAdsVideoTimeLeftSuffix, R.id.unityAdsMuteButtonSpeakerX}) {
			assertTrue(play.findViewById(id) instanceof TextView);
		}
		assertEquals("Skip video", ((TextView) play.findViewById(R.id.unityAdsVideoSkipText)).getText().toString());
		// Looking up the waves view inside the audio toggle view also checks that it is nested
		// there.
		assertNotNull(play.findViewById(R.id.unityAdsAudioToggleView).findViewById(R.id.unityAdsMuteButtonSpeakerWaves));
		assertTrue(inflater.inflate(R.layout.unityads_button_pause, null) instanceof ImageButton);
		assertNotNull(inflater.inflate(R.layout.unityads_view_video_paused, null));
	}

	@Test
	public void everyConstantOfBothRClassesResolvesToItsResource() throws Exception {
		for (Class<?> r : new Class<?>[] {R.class, com.garrenia.nativetoolkit.R.class}) {
			for (Class<?> type : r.getDeclaredClasses()) {
				for (Field field : type.getFields()) {
					// These fields are static, so getInt(null) reads each id without an instance.
					int id = field.getInt(null);
					// The second R class's constants must also resolve under this app's package,
					// because the merged resource table holds them all.
					assertEquals("jp.velderio.elephant", resources.getResourcePackageName(id));
					assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
					assertEquals(field.getName(), resources.getResourceEntryName(id));
				}
			}
		}
	}
}
