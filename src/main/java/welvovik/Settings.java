/*
 * Collects the ten reminder messages, the count per hour and the tone settings, and puts an icon
 * with a Settings and Exit menu into the system tray. The constructor fills the fields from the
 * values it is given. initComponents preselects the volume and tone buttons from the type
 * SettingHandler has stored, so SettingHandler must be loaded first. The save button reads the
 * fields and turns the two button groups into a sound type plus the ProgressThin.lowVol flag. It
 * then cancels any running RunThread and hands everything to SettingHandler.saveSettings, which
 * writes the file, starts a new schedule and rebuilds the popup window. The frame is then hidden
 * and reopened from the tray menu.
 */
package welvovik;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/*
    settings ui
 */
public class Settings extends javax.swing.JFrame {

    /**
     * Static, so each Settings constructed on a system with tray support adds another tray icon,
     * and this field keeps only the last one.
     */
    private static TrayIcon trayIcon;
    private static SystemTray tray;
    /**
     * Background colors given as RGB values: color is for the panel, check box and radio buttons,
     * and bcolor is for the save button.
     */
    private static Color color;
    private static Color bcolor;

    /**
     * Creates new form Settings
     *
     * @param message
     * @param count
     * @param soundPlay
     * @param soundType
     */
    public Settings(String[] message, int count, boolean soundPlay, String soundType) {
        color = new Color(92, 158, 160);
        bcolor = new Color(189, 183, 107);

        initComponents();
        // initComponents has already chosen the buttons from the stored type, so this only selects
        // Low again when the passed type is "1".
        if (soundType.equals("1")) {
            jRadioButton1.setSelected(true);
        } 
        
        // message needs at least ten entries, since a shorter array throws
        // ArrayIndexOutOfBoundsException here. Fields map in order, message[0] to jTextField1.
        jTextField1.setText(message[0]);
        jTextField2.setText(message[1]);
        jTextField3.setText(message[2]);
        jTextField4.setText(message[3]);
        jTextField5.setText(message[4]);
        jTextField6.setText(message[5]);
        jTextField7.setText(message[6]);
        jTextField8.setText(message[7]);
        jTextField9.setText(message[8]);
        jTextField10.setText(message[9]);
        // Overwrites the default 3 set in initComponents with the passed count.
        jTextField11.setText("" + count);
        jCheckBox1.setSelected(soundPlay);
        getContentPane().setBackground(color);
        jCheckBox1.setBackground(color);
        jButton1.setBackground(bcolor);
        jRadioButton1.setBackground(color);
        jRadioButton2.setBackground(color);
        jRadioButton3.setBackground(color);
        jRadioButton4.setBackground(color);
        // Without tray support no icon is created, so the Settings and Exit menu items have no
        // place to appear.
        if (SystemTray.isSupported()) {
            tray = SystemTray.getSystemTray();
            System.out.println("1");
            
            Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/thinsoftwarei/icon.png"));
            System.out.println("1");
            this.setIconImage(image);
            System.out.println("1");
            
            
            
            // popupMenu1 is built in initComponents, which is why that call comes before this one.
            trayIcon = new TrayIcon(image, "Program YourSelf Thin", popupMenu1);
            trayIcon.setImageAutoSize(true);
            
            try {
                // add throws AWTException when the tray cannot take the icon; the exception is
                // only logged and the constructor goes on.
                tray.add(trayIcon);

            } catch (AWTException ex) {
                Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            
        }
        // Centers the frame: with a center point of 960,540 and the 400x500 minimum size, it is
        // placed at 760,290.
        Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();

        Dimension d = getMinimumSize();
        int windowWidth = d.width;
        int windowHeight = d.height;
        setBounds(center.x - windowWidth / 2, center.y - windowHeight / 2, windowWidth, windowHeight);
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the tray menu, all widgets and their handlers, and lays them out at fixed
        // positions. It then preselects the sound buttons from the stored type.
        popupMenu1 = new PopupMenu();
        settingsMenu = new MenuItem();
        exitMenu = new MenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jTextField1 = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        jTextField7 = new javax.swing.JTextField();
        jTextField8 = new javax.swing.JTextField();
        jTextField9 = new javax.swing.JTextField();
        jTextField10 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jTextField11 = new javax.swing.JTextField();
        jCheckBox1 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();

        popupMenu1.setLabel("Pogram Your Self Thin");

        settingsMenu.setLabel("Settings ");
        // Settings reopens this frame after saving has hidden it.
        settingsMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                settingsMenuActionPerformed(evt);
            }
        });
        popupMenu1.add(settingsMenu);

        exitMenu.setActionCommand("exit");
        exitMenu.setLabel("Exit");
        // Exit ends the whole program through exitMenuActionPerformed.
        exitMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuActionPerformed(evt);
            }
        });
        popupMenu1.add(exitMenu);

        setTitle("Settings ");
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(95, 158, 160));
        setFocusTraversalPolicyProvider(true);
        setIconImages(null);
        setMinimumSize(new java.awt.Dimension(400, 500));
        // Null layout: each component keeps only the bounds given right after it is added.
        getContentPane().setLayout(null);
        getContentPane().add(jTextField1);
        // The ten message fields share x 70 and width 300, stepping down by 30 pixels from y 40 to
        // y 310.
        jTextField1.setBounds(70, 40, 300, 20);

        jLabel1.setText("Enter your messages here...");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(70, 20, 250, 14);
        getContentPane().add(jTextField2);
        jTextField2.setBounds(70, 70, 300, 20);
        getContentPane().add(jTextField3);
        jTextField3.setBounds(70, 100, 300, 20);
        getContentPane().add(jTextField4);
        jTextField4.setBounds(70, 130, 300, 20);
        getContentPane().add(jTextField5);
        jTextField5.setBounds(70, 160, 300, 20);
        getContentPane().add(jTextField6);
        jTextField6.setBounds(70, 190, 300, 20);
        getContentPane().add(jTextField7);
        jTextField7.setBounds(70, 220, 300, 20);
        getContentPane().add(jTextField8);
        jTextField8.setBounds(70, 250, 300, 20);
        getContentPane().add(jTextField9);
        jTextField9.setBounds(70, 280, 300, 20);
        getContentPane().add(jTextField10);
        jTextField10.setBounds(70, 310, 300, 20);

        jLabel2.setText("#1");
        getContentPane().add(jLabel2);
        // The labels #1 to #10 use the same y values as the fields beside them.
        jLabel2.setBounds(20, 40, 30, 14);

        jLabel3.setText("#2");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 70, 30, 14);

        jLabel4.setText("#3");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 100, 30, 14);

        jLabel5.setText("#4");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(20, 130, 30, 14);

        jLabel6.setText("#5");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(20, 160, 30, 14);

        jLabel7.setText("#6");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(20, 190, 30, 14);

        jLabel8.setText("#7");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(20, 220, 30, 14);

        jLabel9.setText("#8");
        getContentPane().add(jLabel9);
        jLabel9.setBounds(20, 250, 30, 14);

        jLabel10.setText("#9");
        getContentPane().add(jLabel10);
        jLabel10.setBounds(20, 280, 30, 14);

        jLabel11.setText("#10");
        getContentPane().add(jLabel11);
        jLabel11.setBounds(20, 310, 30, 14);

        jLabel12.setText("Number of messages per hour ");
        getContentPane().add(jLabel12);
        jLabel12.setBounds(70, 340, 190, 14);

        // A count of 3 gives RunThread a period of 3600000 / 3 = 1200000 ms, one showing every 20
        // minutes. The constructor replaces this default with the stored count.
        jTextField11.setText("3");
        getContentPane().add(jTextField11);
        jTextField11.setBounds(270, 340, 100, 20);

        jCheckBox1.setText("Enable Alert Tone");
        getContentPane().add(jCheckBox1);
        jCheckBox1.setBounds(30, 370, 120, 23);

        jButton1.setText("Save Settings ");
        jButton1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(70, 430, 300, 19);

        // buttonGroup1 holds the volume pair Low and High, and buttonGroup2 the tone pair Bell and
        // Synth, so at most one of each pair is selected.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText("Low");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButton1);
        jRadioButton1.setBounds(180, 370, 70, 23);

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("High");
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButton2);
        jRadioButton2.setBounds(270, 370, 80, 23);

        buttonGroup2.add(jRadioButton3);
        jRadioButton3.setText("Bell");
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButton3);
        jRadioButton3.setBounds(180, 400, 70, 23);

        buttonGroup2.add(jRadioButton4);
        jRadioButton4.setText("Synth");
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton4ActionPerformed(evt);
            }
        });
        getContentPane().add(jRadioButton4);
        jRadioButton4.setBounds(270, 400, 80, 23);

        // Needs SettingHandler loaded, and a non-numeric stored type throws NumberFormatException.
        // Volume: 1 selects Low, any other value selects High. Tone: 1 and 2 select Bell and 4
        // selects Synth, matching the types that saving writes.
        int n = Integer.valueOf(SettingHandler.getSoundType());
        // For example, a stored "4" selects High and Synth, and a stored "1" selects Low and Bell.
        if (n == 1) {
            jRadioButton1.setSelected(true);
        } else if (n == 2) {
            jRadioButton2.setSelected(true);
        } else {
            jRadioButton2.setSelected(true);
        }
        // A stored type other than 1, 2 or 4 leaves no tone button chosen; saving then falls
        // through to type "2".
        if (n == 1 || n == 2) {
            jRadioButton3.setSelected(true);
        } else if (n == 4) {
           jRadioButton4.setSelected(true); 
        }

        pack();
    }// </editor-fold>                        

    /**
     * event for settings menu in sytem tray
     *
     * @param evt
     */
    private void settingsMenuActionPerformed(java.awt.event.ActionEvent evt) {
        // Only reveals the existing frame, whose fields still hold the values last saved or typed.
        setVisible(true);
    }

    /**
     * event for exit menu in sytem tray
     *
     * @param evt
     */
    private void exitMenuActionPerformed(java.awt.event.ActionEvent evt) {
        // System.exit stops the JVM, which also ends the java.util.Timer thread that RunThread
        // uses.
        System.exit(0);
    }

    /**
     * for saving settings on button click
     *
     * @param evt
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cleared first so that only the Low with Synth choice below can turn it back on.
        ProgressThin.lowVol=false;
        // Ten entries in field order, because saveSettings writes them to the keys message0 to
        // message9 by index.
        String[] message = new String[10];
        message[0] = jTextField1.getText();
        message[1] = jTextField2.getText();
        message[2] = jTextField3.getText();
        message[3] = jTextField4.getText();
        message[4] = jTextField5.getText();
        message[5] = jTextField6.getText();
        message[6] = jTextField7.getText();
        message[7] = jTextField8.getText();
        message[8] = jTextField9.getText();
        message[9] = jTextField10.getText();
        int count = 0;
        try {
            // A non-numeric count shows an error and returns before anything is cancelled or
            // saved. A count of 0 is accepted, and saveSettings then starts no message thread.
            count = Integer.parseInt(jTextField11.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Invalid Count", "Invalid Count", JOptionPane.ERROR_MESSAGE);
            return;
        }
        boolean soundPlay = jCheckBox1.isSelected();
        // Choice table: High with Synth gives "4", High with Bell gives "2", Low with Bell gives
        // "1", and Low with Synth gives "4" plus lowVol. Any other mix keeps the default "2".
        String soundType = "2";
        if (jRadioButton2.isSelected() && jRadioButton4.isSelected()) {
            soundType = "4";
        }else if (jRadioButton2.isSelected() && jRadioButton3.isSelected()) {
            soundType = "2";
        } else if (jRadioButton1.isSelected() && jRadioButton3.isSelected()) {
            soundType = "1";
        }else if(jRadioButton1.isSelected() && jRadioButton4.isSelected()) { 
            // Low with Synth reuses the sound4 resource. It gets its lower volume only from the
            // -10 dB gain that setShowSound applies when lowVol is set.
            ProgressThin.lowVol=true;
            soundType = "4";
        }
        // no message thread exists while the count has been zero
        if (SettingHandler.run != null) {
            // saveSettings starts a fresh RunThread, so the old one is cancelled first; otherwise
            // both would keep showing messages on their own timers.
            SettingHandler.run.cancel();
        }
        try {
            // Besides writing the file and restarting the schedule, saveSettings disposes
            // Main.thin and builds a new ProgressThin with soundType.
            SettingHandler.saveSettings(count, message, soundPlay, soundType);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Hidden rather than disposed, so the tray Settings item can show it again.
        setVisible(false);
    }

    /**
     * The radio button handlers do nothing; the selection is read only when the save button is
     * pressed.
     */
    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jRadioButton3ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void jRadioButton4ActionPerformed(ActionEvent evt) {

    }

    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private MenuItem exitMenu;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * jRadioButton1 is Low, 2 is High, 3 is Bell and 4 is Synth.
     */
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    /**
     * jTextField1 to jTextField10 hold the messages, and jTextField11 holds the count per hour.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JTextField jTextField11;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JTextField jTextField7;
    private javax.swing.JTextField jTextField8;
    private javax.swing.JTextField jTextField9;
    private PopupMenu popupMenu1;
    private MenuItem settingsMenu;
    // End of variables declaration    
}
