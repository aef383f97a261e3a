package unnamed;

/**
 * The audio file the picker chose last. selectionFlag is 1 once SelectAudio has set a file and 0
 * after the editor's close button cleared it.
 */
public class SelectedAudio {
    public static int selectionFlag = 0;
    public static String audioPath = "";
    public static String audioName = "";
}
