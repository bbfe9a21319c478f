/*
 * Starts DeteilsActivity with a video's details in intent extras and checks what it shows, how it
 * drives the stub YouTube player, how it handles back presses and rotation, and its download page
 * and download button. Robolectric runs the activity, and most tests first call player(). player()
 * drains the main looper, which runs the player initialization that the stub view posted during
 * setup. It then reads the activity's private mPlayer field so that tests can inspect the stub
 * player's public fields.
 */
package ec.pikapstudio.minecraftvideos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeteilsActivityTest {
	ActivityController<DeteilsActivity> controller;
	DeteilsActivity activity;

	@Before
	public void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeteilsActivity.class)
				.putExtra("infVideo_Id", "abc").putExtra("infVideo_Title", "Casa")
				.putExtra("infVideo_Description", "Una casa").putExtra("infVideo_Views", "12")
				.putExtra("infVideo_Likes", "3").putExtra("infVideo_Dislikes", "2")
				.putExtra("infVideo_Thumbnails", "http://localhost:9/t.png");
		// setup() takes the activity through create, start, resume and visible, so the views and
		// the posted player callback exist before any test runs.
		controller = Robolectric.buildActivity(DeteilsActivity.class, intent).setup();
		activity = controller.get();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	YouTubePlayer player() {
		// The stub YouTubePlayerView only posts onInitializationSuccess to the main looper, so the
		// looper must be idled before mPlayer holds the player.
		shadowOf(Looper.getMainLooper()).idle();
		return ReflectionHelpers.getField(activity, "mPlayer");
	}

	@Test
	public void showsTheVideo() {
		// The five texts are joined with spaces so that one assertion checks them all; the views
		// extra "12" must appear as "12 Vistas".
		assertEquals("Casa Una casa 12 Vistas 3 2", text(R.id.tv_title) + " " + text(R.id.tv_description) + " "
				+ text(R.id.tv_views) + " " + text(R.id.tv_likes) + " " + text(R.id.tv_dislikes));
		ImageView thumb = activity.findViewById(R.id.iv_thum);
		// The placeholder resource is expected here, not an image from the thumbnail extra.
		assertEquals(R.drawable.video_placeholder, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		// The stub AdView only stores what loadAd receives, so a non-null request shows that the
		// activity requested an ad.
		assertNotNull(((AdView) activity.findViewById(R.id.adViewfake)).request);
	}

	@Test
	public void playsTheVideo() {
		YouTubePlayer player = player();
		// With the stub's constants this is 1 | 2 = 3.
		assertEquals(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
				| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI, player.flags);
		assertEquals("abc", player.videoId);
	}

	@Test
	public void failedPlayerSaysSo() {
		// Passes a null provider and a null result, so the failure path must not dereference
		// either of them.
		activity.onInitializationFailure(null, null);
		assertEquals("Unable to load video", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepsThePositionOnRotation() {
		player().seekToMillis(42000);
		// Recreation hands saved state to the new activity, so the stub base activity reports
		// restored and the new player gets wasRestored true.
		controller.recreate();
		activity = controller.get();
		YouTubePlayer player = player();
		assertEquals(42000, player.millis);
		// A null id means that a restored player is only sought back to 42000 ms and is not given
		// the video again.
		assertNull(player.videoId);
	}

	@Test
	public void backLeavesFullscreenFirst() {
		YouTubePlayer player = player();
		player.setFullscreen(true);
		activity.onBackPressed();
		// A single back press must leave fullscreen, pause the player and finish the activity.
		assertTrue(!player.fullscreen && player.paused && activity.isFinishing());
	}

	@Test
	public void backClosesAtOnce() {
		YouTubePlayer player = player();
		activity.onBackPressed();
		assertTrue(player.paused && activity.isFinishing());
	}

	@Test
	public void loadsTheDownloadPage() {
		WebView web = activity.findViewById(R.id.wvDownload);
		assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
		// The video id "abc" from the extras is appended to the redirect query.
		assertEquals("https://www.youtubeinmp4.com/redirect.php?video=abc", shadowOf(web).getLastLoadedUrl());
		// Returning true means the client handled the URL itself, and it did so by loading it in
		// the same WebView.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:9/a"));
		assertEquals("http://localhost:9/a", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void downloadsOnceOfferedAndConfirmed() {
		// Runs the posted player initialization before the button is clicked.
		player();
		ImageView button = activity.findViewById(R.id.fb_viewVideo);
		button.performClick();
		assertEquals("Estamos preparando la descarga.", ShadowToast.getTextOfLatestToast());
		// No download URL has arrived yet, so the click only shows a toast and opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		WebView web = activity.findViewById(R.id.wvDownload);
		// This simulates the page offering a file, which recolors the button and swaps its icon.
		shadowOf(web).getDownloadListener().onDownloadStart("http://localhost:9/v", "", "", "video/mp4", 1);
		assertEquals(activity.getColor(R.color.pink), button.getBackgroundTintList().getDefaultColor());
		assertEquals(R.drawable.vector_video, shadowOf(button.getDrawable()).getCreatedFromResId());

		// Negative runs first and positive second; only positive should start ACTION_VIEW on the
		// offered URL.
		for (int which : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			button.performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("¿Desea comenzar la descarga?", shadowOf(dialog).getMessage().toString());
			dialog.getButton(which).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity consumes the intent it returns, so the negative pass sees
			// null.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(which == AlertDialog.BUTTON_POSITIVE, started != null
					&& Intent.ACTION_VIEW.equals(started.getAction()) && "http://localhost:9/v".equals(started.getDataString()));
		}
	}
}
