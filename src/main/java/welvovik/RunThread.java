package welvovik;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.LineUnavailableException;

public class RunThread extends TimerTask {

    /**
     * main thread for looping through message once alloted time is reached
     */
    private static int messageCount;
    private static String[] message;
    private static boolean soundPlay;
    private static HiddenTimer hiddenTimer;
    // One timer thread runs the showings and the hides that follow them.
    private Timer timer;

    /**
     * constructor
     *
     * @param count number of times to display message in an hour
     * @param message array of default messages, empty ones are skipped
     * @param soundPlay whether to play the sound
     */
    RunThread(int count, String[] message, boolean soundPlay) {
        RunThread.message = message;
        RunThread.soundPlay = soundPlay;
        ArrayList<String> array = new ArrayList<String>();
        for (String temp : message) {
            System.out.println("Incoming Run Thread Msg: " + temp);
            // Entries must not be null. Empty strings are dropped, so only filled fields take part
            // in the rotation.
            if(temp.length()!=0){
                array.add(temp);
            }
        }
        RunThread.message=new String[array.size()];
        for(int i=0;i<array.size();i++){
            RunThread.message[i]=array.get(i);
        }
        // Integer division spreads count showings over an hour: count 3 gives 1,200,000 ms, or 20
        // minutes. Count 0 throws ArithmeticException.
        long delay = 3600000 / count;
        timer = new Timer();
        hiddenTimer = new HiddenTimer();
        // The first showing comes one full period after scheduling, not at once.
        timer.schedule(this, delay, delay);
        messageCount = 0;
    }

    @Override
    /**
     * method once time is up:sets message and sound and starts 5 sec timer
     */
    public void run() {
        System.out.println(message);
        System.out.println(messageCount);
        // If every message was empty, the array has length 0 and this index throws, ending the
        // Timer thread.
        Main.thin.setThinText(RunThread.message[messageCount]);
        try {
            Main.thin.setShowSound(soundPlay);
        } catch (LineUnavailableException ex) {
            Logger.getLogger(RunThread.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RunThread.class.getName()).log(Level.SEVERE, null, ex);
        }
        hiddenTimer = new HiddenTimer();
        // A one-shot task on the same timer hides the window 5 seconds after it is shown.
        timer.schedule(hiddenTimer, 5000);

        messageCount++;
        if (messageCount == message.length) {
            messageCount = 0;
        }
    }

    /**
     * for killing the current thread before settings thread is run
     */
    public void cancelThread() {
        cancel();
    }
}
