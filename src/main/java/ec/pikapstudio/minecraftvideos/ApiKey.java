package ec.pikapstudio.minecraftvideos;

/**
 * Holds the API Key
 */
public class ApiKey {
	/**
	 * The YouTube developer key used to initialize the player.
	 */
	public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
}
