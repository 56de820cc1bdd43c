/*
 * Shows a small borderless, always-on-top dialog in the bottom-right corner of the usable screen.
 * It holds one line of text over a background image and can play an alert tone. The constructor
 * lays out the labels, places the window, and loads the WAV resource picked by soundType into the
 * static clip that every instance shares. Callers set the text with setThinText, then call
 * setShowSound, which rewinds and plays the clip when asked and shows the window; hiding is left
 * to the caller. Clicks on the bottom strip of the image open a web page in the browser.
 */
package welvovik;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*
    main thin window
 */
public class ProgressThin extends JDialog {
    /**
     * Read on every setShowSound call; when true, the clip's master gain is set to -10 dB before
     * it plays.
     */
    public static boolean lowVol=false;

    /**
     * @param soundType
     * @throws java.io.FileNotFoundException
     */
    public ProgressThin(String soundType) throws FileNotFoundException, IOException {
        initComponents();
        // The maximum window bounds leave out taskbars. With bounds of 1920x1040 and the 400x190
        // minimum size, the window lands at x 1520, y 850, just above the taskbar.
        Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int sWidth = maxBounds.width;
        int sHeight = maxBounds.height;
        Dimension d = getMinimumSize();
        int windowWidth = d.width;
        int windowHeight = d.height;
        
        setBounds(sWidth - windowWidth, sHeight - windowHeight, windowWidth, windowHeight);
        desktop = Desktop.getDesktop();
        

         // The resource name is built from soundType, so "2" loads sound2.wav from /thinsoftwarei;
         // a missing resource leaves in null.
         URL in=this.getClass().getResource("/thinsoftwarei/sound"+soundType+".wav");
        try {
            
            // The clip is static, so each new instance replaces the one the previous instance
            // opened.
            clip = AudioSystem.getClip();
            
            System.out.println(soundType);
            inputStream=AudioSystem.getAudioInputStream(in);
            clip.open(inputStream);
            // A Clip reads all of its audio data when it is opened, so the stream can be closed at
            // once.
            inputStream.close();
            Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/thinsoftwarei/icon.png"));
            setIconImage(image);               
        } catch (Exception e) {
            // Any failure here is only printed. The constructor then returns with the clip
            // possibly unopened and no icon set, and setShowSound plays no tone.
            e.printStackTrace();
        }
    }
      

    /**
     * With a null layout every label keeps the bounds set here. The text label is added first, so
     * it is drawn above the background label.
     */
    private void initComponents() {
        setAlwaysOnTop(true);
        setFocusCycleRoot(false);
        setMinimumSize(new Dimension(400, 190));
        setUndecorated(true);
        getContentPane().setLayout(null);

        textLabel.setFont(new Font("Papyrus", 1, 24)); // NOI18N
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setText("jLabel1");
        getContentPane().add(textLabel);
        textLabel.setBounds(0, 100, 390, 40);

        backGroundLabel.setIcon(new ImageIcon(getClass().getResource("/thinsoftwarei/total.png"))); // NOI18N
        backGroundLabel.setText("dd");
        backGroundLabel.setOpaque(true);
        backGroundLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                backGroundLabelMouseClicked(evt);
            }
        });
        getContentPane().add(backGroundLabel);
        // The background covers the whole 400x190 window and so receives every click.
        backGroundLabel.setBounds(0, 0, 400, 190);

        pack();
    }

    /**
     * when the bottom strip of the ui is clicked, opens the website
     * @param evt 
     */
    private void backGroundLabelMouseClicked(MouseEvent evt) {
         y=evt.getY();
         // The label starts at 0,0, so its y equals the window y; only the bottom strip, y 171 to
         // 189, reacts.
         if(y>170){
             if (Desktop.isDesktopSupported() && desktop.isSupported(Desktop.Action.BROWSE)) {
                 try {
                     desktop.browse(new URI("http://reminder-app.example"));
                     
                     } catch (Exception ex ) {
                     Logger.getLogger(ProgressThin.class.getName()).log(Level.SEVERE, null, ex);
                     }
             }
         }
    }
    
    

    /**
     * plays the sound if soundPlay is set and shows the window
     * @param soundPlay
     * @throws IOException
     * @throws LineUnavailableException 
     */
    public void setShowSound(boolean soundPlay) throws LineUnavailableException, IOException {
        if(soundPlay && clip != null && clip.isOpen()){
             // Rewinding is needed because a clip that has played to the end would otherwise start
             // at its last frame and stay silent.
             clip.setFramePosition(0);
             if(lowVol){
                FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                gainControl.setValue(-10.0f);
             }
             clip.start();
         }
        setVisible(true);
    }
    public void setThinText(String text){
         textLabel.setText(text);   
                  
    }
    /**
     * Each ProgressThin has its own labels, so the link listener is added once per window.
     */
    private final JLabel backGroundLabel = new JLabel();
    private final JLabel textLabel = new JLabel();
    private static Desktop desktop;
    private static int y;
    static Clip clip;
    AudioInputStream inputStream;
}
