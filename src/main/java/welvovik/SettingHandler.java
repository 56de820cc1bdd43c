package welvovik;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingHandler {

    /**
     * settings handler i.e for reading and writing settings to the settings file in the user's home directory
     */
    static Properties defaultProps;
    static File file;
    static String appname;
    static String[] message;
    static int countDisplay = 0;
    static boolean soundPlay;
    static RunThread run;
    static boolean hasRun = false;

    /**
     * constructor
     */
    SettingHandler(String appname) throws FileNotFoundException, IOException {
        // Must be set before getSettingsFile runs, because that method builds the file name
        // from appname.
        SettingHandler.appname = appname;

        defaultProps = new Properties();
        file = getSettingsFile();
        // The file exists here even on first run, since getSettingsFile creates it empty.
        FileInputStream in = new FileInputStream(file);
        defaultProps.load(in);
        in.close();
        // Ten slots, matching keys message0 to message9.
        message = new String[10];
    }

    /**
     * starts hourly thread updates
     */
    public static void startMessage() throws FileNotFoundException, IOException {
        hasRun = true;
        // A zero count starts no thread, because RunThread divides the hour by the count. In that
        // case run keeps its previous value.
        if (countDisplay != 0) {
            run = new RunThread(countDisplay, message, soundPlay);
        }
    }

    /**
     * saves settings to the settings file
     *
     * @param count number of times to display message in an hour
     * @param message1 array of default messages
     * @param sound
     * @param soundType
     * @throws java.io.FileNotFoundException
     */
    public static void saveSettings(int count, String[] message1, boolean sound, String soundType) throws FileNotFoundException, IOException {
        try {
            countDisplay = count;
            message = message1;
            soundPlay = sound;
            // message1 needs at least ten entries, and Properties rejects null values. Either
            // failure lands in the catch below.
            defaultProps.setProperty("message0", message[0]);
            defaultProps.setProperty("message1", message[1]);
            defaultProps.setProperty("message2", message[2]);
            defaultProps.setProperty("message3", message[3]);
            defaultProps.setProperty("message4", message[4]);
            defaultProps.setProperty("message5", message[5]);
            defaultProps.setProperty("message6", message[6]);
            defaultProps.setProperty("message7", message[7]);
            defaultProps.setProperty("message8", message[8]);
            defaultProps.setProperty("message9", message[9]);
            defaultProps.setProperty("count", "" + count);
            defaultProps.setProperty("soundtype", "" + soundType);
            if (sound) {
                defaultProps.setProperty("sound", "1");
            } else {
                defaultProps.setProperty("sound", "0");
            }
            FileOutputStream out = new FileOutputStream(file);
            defaultProps.store(out,"---No Comment---");
            out.close();
        } catch (Exception e) {
            // A failed write is only printed. The new values stay in memory and the message thread
            // still starts.
            e.printStackTrace();
        }
        // The first showing waits one full period. Main.thin is replaced with the new sound on the
        // lines just after this. The old one is disposed first: a hide still pending for it would
        // reach the new one instead and leave the old one on screen. Its clip is closed to free the
        // audio line.
        startMessage();
         System.out.println("3");
        Main.thin.dispose();
        if (ProgressThin.clip != null) {
            ProgressThin.clip.close();
        }
        Main.thin = new ProgressThin(soundType);
    }

    /**
     * gets sound type
     *
     * @return
     */
    public static String getSoundType() {
        String temp = defaultProps.getProperty("soundtype");
        if (temp == null) {
            // With no stored type, "2" is the default.
            return "2";
        } else {
            return temp;
        }
    }

    /**
     * gets sound
     *
     * @return
     */
    public static boolean getSound() {
        String temp = defaultProps.getProperty("sound");
        if (temp != null) {
            // Any stored value other than "1" means off.
            if (temp.equals("1")) {
                soundPlay = true;
                return true;

            } else {
                soundPlay = false;
                return false;
            }
        }
        soundPlay = false;
        return false;
    }

    /**
     * gets count
     *
     * @return
     */
    public static int getCount() {
        String temp = defaultProps.getProperty("count");
        if (temp != null) {
            // A non-numeric stored count throws NumberFormatException.
            countDisplay = Integer.parseInt(temp);
            return countDisplay;
        } else {
            return 0;
        }
    }

    /**
     * gets all default meassages
     *
     * @return
     *
     */
    public static String[] getDefaultMessages() {
        // Fills the shared array in place. A missing key leaves a null entry.
        message[0] = defaultProps.getProperty("message0");
        System.out.println(message[0]);
        message[1] = defaultProps.getProperty("message1");
        System.out.println(message[1]);
        message[2] = defaultProps.getProperty("message2");
        message[3] = defaultProps.getProperty("message3");
        message[4] = defaultProps.getProperty("message4");
        message[5] = defaultProps.getProperty("message5");
        message[6] = defaultProps.getProperty("message6");
        message[7] = defaultProps.getProperty("message7");
        message[8] = defaultProps.getProperty("message8");
        message[9] = defaultProps.getProperty("message9");
        return message;
    }
    
    /**
     * gets the settings file from the user directory, creating it if missing
     * @return
     * @throws IOException 
     */
    public static File getSettingsFile() throws IOException {
        // For appname App, the file is Appsetting.tmp directly in the user's home directory.
        file = new File(System.getProperty("user.home"),
                appname + "setting" + ".tmp");
        if (!file.exists()) {          
            file.createNewFile();
        }
        return file;
    }
}
