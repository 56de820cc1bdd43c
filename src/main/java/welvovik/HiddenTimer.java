package welvovik;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/*
    TImer task for hiding the window after the display time is over
 */
public class HiddenTimer extends TimerTask{


    /*
        hides the window
     */
    @Override
    public void run() {
        // Runs on the java.util.Timer background thread, so the hiding is handed to the Swing event
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Main.thin.setVisible(false);
            }
        });
    }
    
}
