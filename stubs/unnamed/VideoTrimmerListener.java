/* Stand-in for the video trimmer library's video listener; the app overrides none of its events. */
package unnamed;

public interface VideoTrimmerListener {
}
