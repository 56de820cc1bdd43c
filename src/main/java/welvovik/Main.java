package welvovik;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
    start of the program
 */
public class Main {

    /**
     * the popup window that the message thread shows
     */
    static ProgressThin thin;

    /**
     * reads the settings, builds the popup, shows the settings window and starts the stored
     * message thread
     *
     * @param args
     */
    public static void main(String[] args) {
        try {
            new SettingHandler("ProgramYourSelfThin");
            String[] message = SettingHandler.getDefaultMessages();
            int count = SettingHandler.getCount();
            boolean soundPlay = SettingHandler.getSound();
            String soundType = SettingHandler.getSoundType();
            thin = new ProgressThin(soundType);
            new Settings(message, count, soundPlay, soundType).setVisible(true);
            SettingHandler.startMessage();
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
