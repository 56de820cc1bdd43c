/*
 * Tests drive the reminder program through Main.main the way a real start would, each with its own
 * temporary user.home so the settings file is either absent or written beforehand. Helpers launch
 * the program, find the shown Settings window and reach its private Swing fields by reflection to
 * type, click and read. Static state in SettingHandler, ProgressThin and Main outlives a test
 * within one JVM, so setUp resets it and tearDown cancels the rotation and disposes every window.
 * Assertions read back the stored properties, the popup text and the loaded clip.
 */
package welvovik;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import javax.sound.sampled.FloatControl;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/*
    jobs of the reminder app, through Main as the program starts them; each test has its own user.home
 */
public class ReminderTest {

    private File home;

    @Before
    public void setUp() throws IOException {
        home = Files.createTempDirectory("home").toFile();
        // Redirecting user.home makes the program read and write its settings inside the fresh
        // directory instead of the real home.
        System.setProperty("user.home", home.getPath());
        // a new program starts with no count and no message thread
        SettingHandler.countDisplay = 0;
        SettingHandler.run = null;
        ProgressThin.lowVol = false;
    }

    @After
    public void tearDown() {
        // Stops the running rotation so it cannot keep showing popups into the next test, which
        // would share the same static fields.
        if (SettingHandler.run != null) {
            SettingHandler.run.cancel();
        }
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * The name the program derives from the "ProgramYourSelfThin" prefix given in Main.
     */
    private File settingsFile() {
        return new File(home, "ProgramYourSelfThinsetting.tmp");
    }

    private Properties stored() throws IOException {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(settingsFile());
        p.load(in);
        in.close();
        return p;
    }

    /**
     * With no arguments, no file is written, giving the first-start case. Otherwise the arguments
     * are key/value pairs: an odd count throws ArrayIndexOutOfBoundsException at keyValues[i + 1].
     */
    private Settings start(String... keyValues) throws IOException {
        if (keyValues.length > 0) {
            Properties p = new Properties();
            // All ten message keys are written empty first, so only the pairs given override them;
            // e.g. ("message0", "drink") leaves message1 to message9 as "".
            for (int i = 0; i < 10; i++) {
                p.setProperty("message" + i, "");
            }
            for (int i = 0; i < keyValues.length; i += 2) {
                p.setProperty(keyValues[i], keyValues[i + 1]);
            }
            FileOutputStream out = new FileOutputStream(settingsFile());
            p.store(out, null);
            out.close();
        }
        Main.main(new String[0]);
        // Windows from earlier starts are disposed and no longer displayable, so this skips them
        // and returns the window of the current start.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Settings && f.isDisplayable()) {
                return (Settings) f;
            }
        }
        throw new AssertionError("no Settings window");
    }

    /**
     * Reads a private field of the window or popup by its declared name; a renamed field fails
     * with NoSuchFieldException rather than a wrong value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static void type(Settings s, String name, String text) throws Exception {
        JTextField f = field(s, name);
        f.setText(text);
    }

    private static void click(Settings s, String name) throws Exception {
        AbstractButton b = field(s, name);
        b.doClick();
    }

    private static boolean selected(Settings s, String name) throws Exception {
        AbstractButton b = field(s, name);
        return b.isSelected();
    }

    /**
     * Reads the text currently shown in the popup that Main holds, which the save replaces with a
     * new popup.
     */
    private static String popupText() throws Exception {
        JLabel l = field(Main.thin, "textLabel");
        return l.getText();
    }

    @Test
    public void firstStartCreatesEmptyFileShowsHighBellAndStartsNoRotation() throws Exception {
        Settings s = start();
        assertTrue(settingsFile().exists());
        // A first start creates the file but writes nothing to it, so a length of 0 also tells
        // later tests that no save happened.
        assertEquals(0, settingsFile().length());
        assertTrue(s.isVisible());
        // With no stored values the defaults select jRadioButton2 and jRadioButton3.
        assertTrue(selected(s, "jRadioButton2") && selected(s, "jRadioButton3"));
        assertEquals(3200, ProgressThin.clip.getFrameLength());
        assertNull(SettingHandler.run);
    }

    @Test
    public void startShowsStoredValuesAndRunsStoredRotation() throws Exception {
        Settings s = start("message0", "drink", "count", "3600", "sound", "1", "soundtype", "1");
        assertEquals("drink", ((JTextField) field(s, "jTextField1")).getText());
        assertEquals("3600", ((JTextField) field(s, "jTextField11")).getText());
        assertTrue(selected(s, "jCheckBox1"));
        assertTrue(selected(s, "jRadioButton1") && selected(s, "jRadioButton3"));
        assertEquals(2400, ProgressThin.clip.getFrameLength());
        // The stored rotation runs on its own, so the test polls for up to three seconds for the
        // popup to appear.
        long end = System.currentTimeMillis() + 3000;
        while (!Main.thin.isVisible() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(Main.thin.isVisible());
        assertEquals("drink", popupText());
    }

    @Test
    public void saveWritesFileRestartsRotationRebuildsPopupAndHides() throws Exception {
        Settings s = start("message0", "old", "count", "1");
        RunThread oldRun = SettingHandler.run;
        ProgressThin oldThin = Main.thin;
        // Shown by hand so the test can check that saving hides the old popup before it builds the
        // new one.
        oldThin.setVisible(true);
        type(s, "jTextField1", "a");
        type(s, "jTextField3", "b");
        type(s, "jTextField11", "12");
        click(s, "jCheckBox1");
        click(s, "jRadioButton4");
        click(s, "jButton1");
        Properties p = stored();
        assertEquals("a", p.getProperty("message0"));
        // The empty second field is still stored, as "", keeping every message slot in the file.
        assertEquals("", p.getProperty("message1"));
        assertEquals("b", p.getProperty("message2"));
        assertEquals("12", p.getProperty("count"));
        assertEquals("1", p.getProperty("sound"));
        assertEquals("4", p.getProperty("soundtype"));
        // The test expects cancel to return false here, meaning the save already cancelled the old
        // rotation.
        assertFalse("old rotation cancelled", oldRun.cancel());
        assertNotSame(oldRun, SettingHandler.run);
        assertNotSame(oldThin, Main.thin);
        assertFalse(oldThin.isVisible());
        assertEquals(4000, ProgressThin.clip.getFrameLength());
        assertFalse(s.isVisible());
    }

    @Test
    public void nonNumericCountShowsErrorAndSavesNothing() throws Exception {
        Settings s = start();
        type(s, "jTextField1", "a");
        type(s, "jTextField11", "3.5");
        final AbstractButton save = field(s, "jButton1");
        // Clicked on the event thread because the error dialog may block its caller; the test
        // thread stays free to poll for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                save.doClick();
            }
        });
        JDialog error = null;
        long end = System.currentTimeMillis() + 5000;
        while (error == null && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Invalid Count".equals(((JDialog) w).getTitle())) {
                    error = (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("Invalid Count dialog", error);
        error.dispose();
        // Still 0 bytes, as the first start left it: the invalid count stops the save before
        // anything is written.
        assertEquals(0, settingsFile().length());
        assertNull(SettingHandler.run);
        assertTrue(s.isVisible());
    }

    @Test
    public void rotationShowsNonEmptyMessagesInOrderPlaysLowToneAndHides() throws Exception {
        Settings s = start();
        type(s, "jTextField1", "one");
        type(s, "jTextField3", "two");
        type(s, "jTextField11", "1");
        click(s, "jCheckBox1");
        click(s, "jRadioButton1");
        click(s, "jRadioButton4");
        click(s, "jButton1");
        String[] seen = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each run() call is one step of the rotation, called directly instead of waiting for
            // the timer. The empty message1 is skipped and the third call wraps back to message0,
            // giving one, two, one.
            SettingHandler.run.run();
            assertTrue(Main.thin.isVisible());
            seen[i] = popupText();
        }
        assertArrayEquals(new String[]{"one", "two", "one"}, seen);
        FloatControl gain = (FloatControl) ProgressThin.clip.getControl(FloatControl.Type.MASTER_GAIN);
        // Choosing jRadioButton1 lowers the clip's master gain to -10 dB.
        assertEquals(-10.0f, gain.getValue(), 0.01f);
        // The test expects the popup to have hidden itself once this wait ends.
        Thread.sleep(5500);
        assertFalse(Main.thin.isVisible());
        // with no audio device the popup gets no clip and still shows, without the tone
        ProgressThin.clip = null;
        SettingHandler.run.run();
        assertTrue(Main.thin.isVisible());
        // The rotation goes on from where it stopped, so after one, two, one the next message is
        // two.
        assertEquals("two", popupText());
    }

    @Test
    public void popupLinkHasOneListenerAfterSaves() throws Exception {
        Settings s = start();
        click(s, "jButton1");
        click(s, "jButton1");
        // Two saves must not stack a second mouse listener on the popup's label.
        JLabel strip = field(Main.thin, "backGroundLabel");
        assertEquals(1, strip.getMouseListeners().length);
    }

    @Test
    public void traySettingsItemShowsWindowAgain() throws Exception {
        Settings s = start();
        type(s, "jTextField1", "kept");
        click(s, "jButton1");
        assertFalse(s.isVisible());
        MenuItem item = field(s, "settingsMenu");
        // The tray menu item cannot be clicked in a test, so its action event is dispatched to it
        // directly.
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
        assertTrue(s.isVisible());
        assertEquals("kept", ((JTextField) field(s, "jTextField1")).getText());
    }

    @Test
    public void savedValuesComeBackAndSaveAgainUnchanged() throws Exception {
        Settings s = start();
        type(s, "jTextField2", "walk");
        type(s, "jTextField11", "5");
        click(s, "jCheckBox1");
        click(s, "jRadioButton1");
        click(s, "jButton1");
        Properties first = stored();
        // Ends the first run as if the program had closed, while home and the settings file stay
        // for the second start to read.
        tearDown();
        s = start();
        assertEquals("walk", ((JTextField) field(s, "jTextField2")).getText());
        assertEquals("5", ((JTextField) field(s, "jTextField11")).getText());
        assertTrue(selected(s, "jCheckBox1"));
        assertTrue(selected(s, "jRadioButton1") && selected(s, "jRadioButton3"));
        click(s, "jButton1");
        // Properties equality compares every key and value, so an unchanged save must rewrite
        // exactly the same entries.
        assertEquals(first, stored());
        assertEquals("1", stored().getProperty("soundtype"));
    }

    @Test
    public void eachVolumeAndTonePairSavesItsType() throws Exception {
        Settings s = start();
        // Each row gives a volume button, a tone button, the soundtype expected in the file and
        // the expected lowVol. jRadioButton1 with jRadioButton4 still stores type 4, with the
        // lower volume kept only in lowVol.
        String[][] pairs = {
            {"jRadioButton1", "jRadioButton3", "1", "false"},
            {"jRadioButton2", "jRadioButton3", "2", "false"},
            {"jRadioButton2", "jRadioButton4", "4", "false"},
            {"jRadioButton1", "jRadioButton4", "4", "true"}};
        // The clip frame length expected for each row of pairs, in the same order.
        int[] frames = {2400, 3200, 4000, 4000};
        for (int i = 0; i < pairs.length; i++) {
            click(s, pairs[i][0]);
            click(s, pairs[i][1]);
            click(s, "jButton1");
            assertEquals(pairs[i][2], stored().getProperty("soundtype"));
            assertEquals(Boolean.parseBoolean(pairs[i][3]), ProgressThin.lowVol);
            assertEquals(frames[i], ProgressThin.clip.getFrameLength());
        }
    }
}
