/*
 * Shows one video's details passed in through the launching intent, plays the video in an embedded
 * YouTube player, and offers a download once a hidden web page starts one. onCreate fills the text
 * and thumbnail views, starts player initialization and loads the page in a WebView. The WebView's
 * download listener sets the good flag, recolors the button and builds the confirm dialog, which
 * the button's click handler then shows. Playback position survives activity recreation through
 * onSaveInstanceState and the millis field, and a back press leaves fullscreen before the activity
 * closes.
 */
package ec.pikapstudio.minecraftvideos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DeteilsActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {
	TextView tv_description, tv_title, tv_views, tv_dislikes, tv_likes;
	ImageView iv_thum;
	String Id, Description, Title, Thumbnails, Views, Dislikes, Likes;
	WebView webview;
	FloatingActionButton fb;
	FABProgressCircle fabProgressCircle;
	File destinationFile;
	/**
	 * Stays false until the WebView reports a download; the button click reads it to choose
	 * between the dialog and a toast, so builder is only shown after the listener has created it.
	 */
	Boolean good = false;
	private static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";
	private YouTubePlayer mPlayer;
	/**
	 * Playback position read back in onCreate and applied in onInitializationSuccess only when the
	 * player reports it was restored.
	 */
	private int millis;
	/**
	 * Kept current by the fullscreen listener set in onInitializationSuccess and read by
	 * onBackPressed.
	 */
	private boolean isFullscreen;
	AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogfake_layout);
		YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
		// Initialization runs asynchronously and reports to onInitializationSuccess or
		// onInitializationFailure, which read Id and millis set further down this method.
		youTubeView.initialize(ApiKey.YOUTUBE_API_KEY, this);
		// Non-null only when the activity is recreated, for example after rotation; it then holds
		// the position written by onSaveInstanceState.
		if (savedInstanceState != null) {
			millis = savedInstanceState.getInt(KEY_VIDEO_TIME);
		}
		Bundle Newinfo = getIntent().getExtras();
		Id = Newinfo.getString("infVideo_Id");
		Description = Newinfo.getString("infVideo_Description");
		Title = Newinfo.getString("infVideo_Title");
		Thumbnails = Newinfo.getString("infVideo_Thumbnails");
		Views = Newinfo.getString("infVideo_Views");
		Likes = Newinfo.getString("infVideo_Likes");
		Dislikes = Newinfo.getString("infVideo_Dislikes");
		tv_description = findViewById(R.id.tv_description);
		tv_title = findViewById(R.id.tv_title);
		iv_thum = findViewById(R.id.iv_thum);

		tv_views = findViewById(R.id.tv_views);
		tv_likes = findViewById(R.id.tv_likes);
		tv_dislikes = findViewById(R.id.tv_dislikes);
		tv_description.setText(Description);
		tv_title.setText(Title);
		tv_views.setText(Views + " Vistas");
		tv_likes.setText(Likes);
		tv_dislikes.setText(Dislikes);

		AdView adView = findViewById(R.id.adViewfake);
		adView.loadAd(new AdRequest.Builder().build());

		// The placeholder drawable shows until the thumbnail URL finishes loading.
		Picasso.with(this).load(Thumbnails)
				.placeholder(R.drawable.video_placeholder).into(iv_thum);

		fb = findViewById(R.id.fb_viewVideo);
		fabProgressCircle = findViewById(R.id.fabProgressCircle);

		fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (good) {
					fabProgressCircle.show();

					builder.show();
				} else if (!good) {
					Toast.makeText(DeteilsActivity.this,
							"Estamos preparando la descarga.",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		webview = findViewById(R.id.wvDownload);
		webview.setWebChromeClient(new WebChromeClient());
		// Redirects stay inside this WebView, so a download the page starts reaches the listener
		// set below instead of opening another app.
		webview.setWebViewClient(new ChildBrowserClient());
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(false);
		ws.setBuiltInZoomControls(false);
		ws.setDomStorageEnabled(true);
		// The video Id is appended to the page URL; the page's redirects are expected to end in a
		// download that triggers onDownloadStart.
		webview.loadUrl("https://www.youtubeinmp4.com/redirect.php?video=" + Id);

		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(final String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				good = true;
				fb.setBackgroundTintList(ColorStateList
						.valueOf(getResources().getColor(R.color.pink)));

				fb.setImageResource(R.drawable.vector_video);

				// Dialog shown when the button is pressed, asking to confirm the download
				builder = new AlertDialog.Builder(DeteilsActivity.this);
				builder.setMessage("¿Desea comenzar la descarga?")
						.setPositiveButton("Aceptar",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Hands the URL to whichever app handles ACTION_VIEW,
										// which performs the actual download, then lets the
										// progress circle finish its animation.
										Uri uri = Uri.parse(url);
										Intent browserIntent = new Intent(
												Intent.ACTION_VIEW, uri);
										startActivity(browserIntent);
										fabProgressCircle
												.beginFinalAnimation();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										fabProgressCircle.hide();
									}
								});
			}
		});

	}

	public class ChildBrowserClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the url here and returning true keeps every navigation in this view.
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// Let the player manage orientation and system UI in fullscreen.
		mPlayer = player;
		// setFullscreenControlFlags replaces any existing flags and addFullscreenControlFlag adds
		// to them, so the player controls both orientation and system UI.
		player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

		player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
			@Override
			public void onFullscreen(boolean fullscreen) {
				isFullscreen = fullscreen;
			}
		});

		// A fresh initialization loads and plays Id; a restored player keeps its video and only
		// seeks back to the saved millis.
		if (Id != null && !wasRestored) {
			player.loadVideo(Id);
		}
		if (wasRestored) {
			player.seekToMillis(millis);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		Toast.makeText(this, "Unable to load video", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mPlayer != null) {
			outState.putInt(KEY_VIDEO_TIME, mPlayer.getCurrentTimeMillis());
		}
	}

	@Override
	public void onBackPressed() {
		// Starts true so back closes normally when there is no player or it is not fullscreen.
		boolean finish = true;
		// Player calls are wrapped so an IllegalStateException from the player still lets the
		// finish check below run.
		try {
			if (mPlayer != null) {
				if (isFullscreen) {
					// Leave fullscreen first and close once it has been left
					finish = false;
					// Replaces the earlier listener so the activity closes once fullscreen has
					// been left, instead of calling super.onBackPressed now.
					mPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
						@Override
						public void onFullscreen(boolean fullscreen) {
							if (!fullscreen) {
								finish();
							}
						}
					});
					mPlayer.setFullscreen(false);
				}
				mPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (finish) {
			super.onBackPressed();
		}

	}

}
