package welvovik;

import java.util.TimerTask;

/*
    TImer task for hiding the window after the display time is over
 */
public class HiddenTimer extends TimerTask{


    /*
        hides the window
     */
    @Override
    public void run() {
        // Runs on the java.util.Timer background thread, not on the Swing event thread.
        Main.thin.setVisible(false);
    }
    
}
