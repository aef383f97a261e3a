/* Stand-in for the video trimmer library's trim listener: told when the trim range changes. */
package unnamed;

public interface TrimVideoListener {
    void onTrimmerAction();
}
