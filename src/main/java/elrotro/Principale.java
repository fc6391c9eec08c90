/*
 * Builds a non-resizable Swing window with three tabs, each driven by an editable combo box whose
 * selected item is the key for database queries over the shared connection in Main.conn. The first
 * tab shows an item's details plus the kits that contain it (qAnagraf, qPadri). The second shows a
 * kit's details and its components (KIT, qEsplodi). The third shows a parent item's details and
 * its accessories (qAnagrafAcc, qEsplodiAcc). A refresh runs when a combo's selected index differs
 * from the index stored on focus gain or on the last popup close, and also on Enter; clicking a
 * kit row in the first tab opens an EsplodiKit window filled with that kit's components.
 */
package elrotro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;


/**
 * Main frame of the program. The three elemento*Sel fields hold the last seen selected index of
 * each combo, and change detection rests on them: each focusGained handler records the index, and
 * each focusLost or popup-close handler compares against it before calling the matching aggiorna
 * method.
 */
public class Principale extends JFrame {
    /**
     * Result table of the third tab; aggiornaAccessori replaces its model on every refresh.
     */
    public JTable accessori;
    /**
     * Result table of the second tab; aggiornaKit replaces its model with one row per component of
     * the selected kit.
     */
    public JTable componentiKit;
    private JTabbedPane folder;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLogo;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    /**
     * Table of kits that contain the item chosen in selArticoli. Its model is rebuilt by aggiorna,
     * and a left click on a row opens the kit breakdown in padriMouseClicked.
     */
    private JTable padri;
    /**
     * Item selector of the first tab; String.valueOf of its selected item is the query parameter
     * in aggiorna.
     */
    public JComboBox selArticoli;
    /**
     * Kit selector of the second tab, read by aggiornaKit.
     */
    public JComboBox selKit;
    /**
     * Parent selector of the third tab, read by aggiornaAccessori.
     */
    public JComboBox selPadreAccessori;
    private JTextField txtDescKit;
    private JTextField txtDescPadreAcc;
    private JTextField txtDescingPadreAcc;
    private JTextField txtDescinglKit;
    private JTextField txtDescrizione;
    private JTextField txtDescrizioneIngl;
    private JTextField txtPadreSostAcc;
    private JTextField txtQtaMin;
    private JTextField txtQtaMinKit;
    private JTextField txtSost;
    private JTextField txtSostKit;
    /**
     * Index of selArticoli as last recorded; getSelectedIndex gives -1 when nothing is selected or
     * the typed text matches no list entry, so typing an unknown code and leaving the field still
     * counts as a change from a stored 0.
     */
    private int elementoSel;
    /**
     * Same role as elementoSel, for selKit.
     */
    private int elementoKitSel;
    /**
     * Same role as elementoSel, for selPadreAccessori.
     */
    private int elementoAccSel;
    private int liguaSel;
    ComboBoxModel model;       
    
    
    /**
     * Builds the widgets first, because every following step uses fields that initComponents
     * creates, then wires typing, focus and click handling for the three selectors.
     */
    public Principale() { 
      
       initComponents();    

        
        // The combo must be editable before its editor component is fetched, so the user types
        // into the text field that gets the AutoCompletion document below.
        selArticoli.setEditable(true);        
        JTextComponent editor = (JTextComponent) selArticoli.getEditor().getEditorComponent();                
        // Swaps the editor's document for an AutoCompletion bound to this combo, so every
        // keystroke in the field goes through that document.
        editor.setDocument(new AutoCompletion(selArticoli));   
        // In an editable combo the keyboard focus lands on the editor text field, not on the combo
        // itself, so the focus handlers are attached here as well as on the combo in
        // initComponents. Both listeners call the same handlers, and focusLost never updates
        // elementoSel, so a second focusLost call with the index still changed refreshes again.
        editor.addFocusListener(new FocusAdapter() {      
             @Override
            public void focusGained(FocusEvent evt) {         
                selArticoliFocusGained(evt);
                
            } 
              
            @Override
            public void focusLost(FocusEvent evt) {         
                selArticoliFocusLost(evt);
                
            }             
        });
        
        // Any key opens the list while typing, and Enter forces a refresh even when the index has
        // not changed.
        editor.addKeyListener(new KeyAdapter() {                 
            @Override
            public void keyPressed(KeyEvent evt) {                
               selArticoliKeyPressed(evt);
            }
        });
        
        // KIT   
        
        selKit.setEditable(true);        
        // Same editor wiring as for selArticoli, routed to the kit handlers.
        JTextComponent editorKit = (JTextComponent) selKit.getEditor().getEditorComponent();
        editorKit.setDocument(new AutoCompletion(selKit));   
        editorKit.addFocusListener(new FocusAdapter() {           
             @Override
            public void focusGained(FocusEvent evt) {         
                selKitFocusGained(evt);
                
            }     
            
            @Override
            public void focusLost(FocusEvent evt) {         
                selKitFocusLost(evt);
                
            }  
        });
        
        
        editorKit.addKeyListener(new KeyAdapter() {         
            @Override
            public void keyPressed(KeyEvent evt) {                
               selKitKeyPressed(evt);
            }
        });
        
        
        // ACCESSORI
        
        
        selPadreAccessori.setEditable(true);        
        // Same editor wiring again, routed to the accessory handlers.
        JTextComponent editorAcc = (JTextComponent) selPadreAccessori.getEditor().getEditorComponent();
        editorAcc.setDocument(new AutoCompletion(selPadreAccessori));   
        
        editorAcc.addFocusListener(new FocusAdapter() {        
             @Override
            public void focusGained(FocusEvent evt) {         
                selPadreAccessoriFocusGained(evt);
                
            } 
             
            @Override
            public void focusLost(FocusEvent evt) {         
                selPadreAccessoriFocusLost(evt);
                
            }             
        });
        
        
        editorAcc.addKeyListener(new KeyAdapter() { 
            
            @Override
            public void keyPressed(KeyEvent evt) {                
               selPadreAccessoriKeyPressed(evt);
            }
        });
         
        // Second mouse listener on padri, next to the one added in initComponents; both run on
        // each click. This one refreshes only if the item selection changed without having been
        // picked up yet.
        padri.addMouseListener(new MouseAdapter(){            
            @Override
            public void mouseClicked(MouseEvent evt){
                articoliMouseClicked(evt);
            }
        }); 

        
        // The relative path is resolved against the process working directory, so the logo shows
        // only when the program is started from the folder that contains img.
        jLogo.setIcon(new ImageIcon("img/logo.png"));   
        // Replacement codes and their labels are shown in red on all three tabs.
        txtSost.setForeground(Color.red); jLabel3.setForeground(Color.red);
        txtSostKit.setForeground(Color.red); jLabel10.setForeground(Color.red);
        txtPadreSostAcc.setForeground(Color.red); jLabel15.setForeground(Color.red);
        // On the accessories tab the replacement code and its label are hidden, although
        // aggiornaAccessori still fills txtPadreSostAcc.
        jLabel15.setVisible(false); txtPadreSostAcc.setVisible(false);
    }

 


    /**
     * Creates every widget, table model and GroupLayout and finishes with pack(); it only builds
     * the UI and reads no data, so all tables start empty until a selection triggers a refresh.
     */
    private void initComponents() {
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenu2 = new JMenu();
        jLogo = new JLabel();
        jLabel8 = new JLabel();
        folder = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        selArticoli = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        padri = new JTable();
        jLabel3 = new JLabel();
        txtSost = new JTextField();
        jLabel4 = new JLabel();
        txtDescrizione = new JTextField();
        jLabel5 = new JLabel();
        txtDescrizioneIngl = new JTextField();
        jLabel2 = new JLabel();
        txtQtaMin = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jPanel2 = new JPanel();
        jLabel9 = new JLabel();
        selKit = new JComboBox<>();
        jLabel10 = new JLabel();
        txtSostKit = new JTextField();
        jLabel11 = new JLabel();
        txtDescKit = new JTextField();
        jLabel12 = new JLabel();
        txtDescinglKit = new JTextField();
        jLabel13 = new JLabel();
        txtQtaMinKit = new JTextField();
        jScrollPane2 = new JScrollPane();
        componentiKit = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel14 = new JLabel();
        selPadreAccessori = new JComboBox<>();
        jLabel15 = new JLabel();
        txtPadreSostAcc = new JTextField();
        jLabel16 = new JLabel();
        txtDescPadreAcc = new JTextField();
        jLabel17 = new JLabel();
        txtDescingPadreAcc = new JTextField();
        jScrollPane3 = new JScrollPane();
        accessori = new JTable();

        jMenu1.setText("File");
        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");
        jMenuBar1.add(jMenu2);

        // Closing this window ends the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The fixed pixel layouts below assume this size, so resizing is turned off.
        setResizable(false);

        // Clicking the logo opens the company web page through jLogoMouseClicked.
        jLogo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLogoMouseClicked(evt);
            }
        });

        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("KIT Reference Guide");

        jLabel1.setText("Codice / Item");

        selArticoli.setFont(new Font("Calibri", Font.PLAIN, 14)); // NOI18N
        // Closing the drop-down list is how a mouse pick shows up; only
        // popupMenuWillBecomeInvisible is handled.
        selArticoli.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                selArticoliPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        // Focus listener on the combo itself, alongside the one on its editor added in the
        // constructor.
        selArticoli.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                selArticoliFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                selArticoliFocusLost(evt);
            }
        });

        // Starting model with no rows and five columns that match what aggiorna later loads: kit
        // code, two descriptions, minimum quantity, replacement code.
        padri.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Kit", "Desc Ita", "Desc Eng", "QtaMin", "Sost"
            }
        ) {
            // Column classes returned by getColumnClass; Integer for the quantity column lets
            // JTable pick a number renderer.
            Class[] types = new Class [] {
                String.class, String.class, String.class, Integer.class, String.class
            };
            // All false, so this starting model is read-only; aggiorna later swaps in a plain
            // DefaultTableModel, which keeps neither these flags nor the column types.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the preferred widths set in aggiorna become the actual column
        // widths, and any extra width scrolls horizontally.
        padri.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Opens the kit breakdown for the clicked row; see padriMouseClicked.
        padri.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                padriMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(padri);

        jLabel3.setText("Cod. Alternativo / Replaced By");

        // Detail fields are display-only and are filled by aggiorna from the first row of the item
        // query.
        txtSost.setEditable(false);
        txtSost.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        txtSost.setHorizontalAlignment(JTextField.LEFT);

        jLabel4.setText("Descrizione");

        txtDescrizione.setEditable(false);
        txtDescrizione.setHorizontalAlignment(JTextField.LEFT);

        jLabel5.setText("Description");

        txtDescrizioneIngl.setEditable(false);
        txtDescrizioneIngl.setHorizontalAlignment(JTextField.LEFT);

        jLabel2.setText("Qtà Min / Min Qty.");

        txtQtaMin.setEditable(false);
        txtQtaMin.setHorizontalAlignment(JTextField.LEFT);

        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 10));
        jLabel6.setText("Cliccare la riga del Kit per vedere contenuto");

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 10));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Click Kit item to see what contains");

        // GroupLayout for the first tab: a row holding the selector and the replacement code,
        // description rows in Italian and English, the minimum quantity, a hint line, then the
        // kits table.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Fixed trailing gaps such as 217 and 668 keep the short fields at their preferred widths
        // while the row still spans the panel.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 918, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                            .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(txtDescrizioneIngl, GroupLayout.DEFAULT_SIZE, 783, Short.MAX_VALUE)
                            .addComponent(txtDescrizione, GroupLayout.DEFAULT_SIZE, 783, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(selArticoli, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                        .addGap(39, 39, 39)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtSost, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addGap(217, 217, 217))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtQtaMin, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                        .addGap(668, 668, 668))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 450, GroupLayout.PREFERRED_SIZE)
                        .addGap(148, 148, 148)
                        .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        // Rows are 29 pixels high and baseline-aligned; the table is fixed at 472 pixels below the
        // hint labels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSost, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selArticoli, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescrizione, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescrizioneIngl, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtQtaMin, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 472, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // First tab: the kits in which the chosen item is used.
        folder.addTab("Componenti in Kit/Spares in Kit", jPanel1);

        jLabel9.setText("Codice / Item");

        selKit.setFont(new Font("Calibri", Font.PLAIN, 14)); // NOI18N
        // Same popup-close refresh trigger as selArticoli, for the kit tab.
        selKit.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                selKitPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        // Same double focus wiring as selArticoli, for the kit tab.
        selKit.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                selKitFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                selKitFocusLost(evt);
            }
        });

        jLabel10.setText("Cod. Alternativo / Replaced By");

        // Kit detail fields, display-only and filled by aggiornaKit.
        txtSostKit.setEditable(false);
        txtSostKit.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        txtSostKit.setHorizontalAlignment(JTextField.LEFT);

        jLabel11.setText("Descrizione");

        txtDescKit.setEditable(false);
        txtDescKit.setHorizontalAlignment(JTextField.LEFT);

        jLabel12.setText("Description");

        txtDescinglKit.setEditable(false);
        txtDescinglKit.setHorizontalAlignment(JTextField.LEFT);

        jLabel13.setText("Qtà Min / Min Qty.");

        txtQtaMinKit.setEditable(false);
        txtQtaMinKit.setHorizontalAlignment(JTextField.LEFT);

        // Starting four-column component model; column classes and read-only flags work the same
        // way as in the padri model and also last only until aggiornaKit replaces the model.
        componentiKit.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Comp.", "Desc Ita", "Desc Eng", "Qta"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Integer.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto-resize off so the widths set in aggiornaKit apply as they are.
        componentiKit.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setViewportView(componentiKit);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The field rows and the table sit in two parallel groups of one layout, so they overlap
        // in space, and only the vertical gaps below keep them apart.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(selKit, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                        .addGap(32, 32, 32)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtSostKit, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addGap(216, 216, 216))
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(txtDescinglKit, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                            .addComponent(txtDescKit, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(txtQtaMinKit, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                .addGap(658, 658, 658)))
                        .addContainerGap())))
            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 913, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(13, Short.MAX_VALUE)))
        );
        // The 152-pixel leading gap puts the table below the four 29-pixel field rows, and the
        // 508-pixel trailing gap on the field group makes both groups ask for about the same
        // height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSostKit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selKit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescKit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescinglKit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtQtaMinKit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addGap(508, 508, 508))
            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(152, 152, 152)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        // Second tab: the components of the chosen kit.
        folder.addTab("Contenuto Kit/Kit composition", jPanel2);

        jLabel14.setText("Codice / Item");

        selPadreAccessori.setFont(new Font("Calibri", Font.PLAIN, 14)); // NOI18N
        // Maximum size is set smaller than the preferred width; the horizontal group below gives
        // this combo a minimum of 0 and a preferred width of 197.
        selPadreAccessori.setMaximumSize(new Dimension(31, 23));
        selPadreAccessori.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                selPadreAccessoriPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        selPadreAccessori.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                selPadreAccessoriFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                selPadreAccessoriFocusLost(evt);
            }
        });

        jLabel15.setText("Cod. Alternativo / Replaced By");

        txtPadreSostAcc.setEditable(false);
        txtPadreSostAcc.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        txtPadreSostAcc.setHorizontalAlignment(JTextField.LEFT);

        jLabel16.setText("Descrizione");

        txtDescPadreAcc.setEditable(false);
        txtDescPadreAcc.setHorizontalAlignment(JTextField.LEFT);

        jLabel17.setText("Description");

        txtDescingPadreAcc.setEditable(false);
        txtDescingPadreAcc.setHorizontalAlignment(JTextField.LEFT);

        // Starting five-column accessory model; aggiornaAccessori replaces it with a four-column
        // one whose last column is the replacement code.
        accessori.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Comp.", "Desc Ita", "Desc Eng", "Qta", "Sost"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Integer.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto-resize off so the widths set in aggiornaAccessori apply.
        accessori.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane3.setViewportView(accessori);

        // Same overlapping-group scheme as jPanel2, with no quantity row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(selPadreAccessori, 0, 197, Short.MAX_VALUE)
                        .addGap(32, 32, 32)
                        .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtPadreSostAcc, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addGap(216, 216, 216))
                    .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(txtDescingPadreAcc, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                            .addComponent(txtDescPadreAcc, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE))
                        .addContainerGap())))
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 913, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(13, Short.MAX_VALUE)))
        );
        // The table is anchored at the bottom with a flexible top gap of at least 124 pixels,
        // which keeps it below the three field rows.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPadreSostAcc, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selPadreAccessori, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescPadreAcc, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel17, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(txtDescingPadreAcc, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addGap(543, 543, 543))
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                    .addContainerGap(124, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 519, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()))
        );

        // jPanel3 only wraps jPanel4: the 0-to-MAX gaps on both sides center it, and the 938 by
        // 654 gaps set the tab's minimum size.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 938, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 654, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );

        // Third tab: the accessories of the chosen parent item.
        folder.addTab("Accessori/Accessories", jPanel3);

        // Frame layout: title and logo on a top row, with the tabbed pane under them at a fixed
        // 682-pixel height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(170, 170, 170)
                .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLogo, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(folder, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLogo, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(folder, GroupLayout.PREFERRED_SIZE, 682, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame from the preferred sizes set above; the frame cannot be resized, so this
        // size holds.
        pack();
    }

    /**
     * Opens the list only when the combo is displayable, since showing a popup needs an on-screen
     * component; Enter calls aggiorna without any index check.
     */
    private void selArticoliKeyPressed(KeyEvent evt) {
        if(selArticoli.isDisplayable())  selArticoli.setPopupVisible(true);        
            if(evt.getKeyCode() == KeyEvent.VK_ENTER) aggiorna();
            
    }                                     

    /**
     * Kit counterpart of selArticoliKeyPressed, with Enter calling aggiornaKit.
     */
    private void selKitKeyPressed(KeyEvent evt) {                                  
        if(selKit.isDisplayable()) selKit.setPopupVisible(true);
         if(evt.getKeyCode() == KeyEvent.VK_ENTER) aggiornaKit();
    }                                  

    /**
     * Accessory counterpart, with Enter calling aggiornaAccessori.
     */
    private void selPadreAccessoriKeyPressed(KeyEvent evt) {                                             
        if( selPadreAccessori.isDisplayable()) selPadreAccessori.setPopupVisible(true);
         if(evt.getKeyCode() == KeyEvent.VK_ENTER) aggiornaAccessori();
    }                                            

    /**
     * Records the index at the moment focus arrives; the focusLost handler compares against it.
     */
    private void selArticoliFocusGained(FocusEvent evt) {      
       elementoSel=selArticoli.getSelectedIndex();    
    }                                   

    /**
     * Refreshes when the index moved while the field had focus, for example from 2 to 5, or from 2
     * to -1 after typing a code not in the list; the stored index is left unchanged.
     */
    private void selArticoliFocusLost(FocusEvent evt) {
       if(elementoSel!=selArticoli.getSelectedIndex()) aggiorna();       
    }                                   

    /**
     * Right and middle clicks are ignored; a left click on the table catches a selection that
     * changed without a focus loss or popup close having refreshed it, stores the new index, and
     * refreshes.
     */
    private void articoliMouseClicked(MouseEvent evt) {  
         if(evt.getButton()!=MouseEvent.BUTTON1) return;
        if(elementoSel!=selArticoli.getSelectedIndex()){
            elementoSel=selArticoli.getSelectedIndex();   
            aggiorna();           
         }
      
     }                                     

    /**
     * For a left click, copies the clicked kit's row into a new EsplodiKit window, loads that
     * kit's components into its componenti table and shows it. Columns 0 and 3 are read with
     * toString, so they are expected to be non-null; the description and replacement columns fall
     * back to empty text.
     */
    private void padriMouseClicked(MouseEvent evt) {                                       
        if(evt.getButton()!=MouseEvent.BUTTON1) return;
        // rowAtPoint gives the view row under the cursor, and the same index is used directly with
        // padri.getValueAt.
        int clickedRow = padri.rowAtPoint(evt.getPoint());     
        EsplodiKit esplodi=new EsplodiKit(this, true);
        esplodi.txtArticolo.setText(padri.getValueAt(clickedRow, 0).toString());
        esplodi.txtDescrizione.setText(Objects.toString(padri.getValueAt(clickedRow, 1), ""));
        esplodi.txtDescrizioneIngl.setText(Objects.toString(padri.getValueAt(clickedRow, 2), ""));
        esplodi.txtQtaMin.setText(padri.getValueAt(clickedRow, 3).toString());  
        esplodi.txtSost.setText(Objects.toString(padri.getValueAt(clickedRow, 4), ""));  
        esplodi.txtSost.setForeground(Color.red);
        
        try{            
            // Needs a scroll-insensitive result set, because the rows are counted by jumping to
            // the last row and then rewinding.
            PreparedStatement stmt=Main.conn.prepareStatement("select * from qEsplodi where Padre=?",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, padri.getValueAt(clickedRow, 0).toString());
            ResultSet rsT=stmt.executeQuery();
            int riga=0;
            // After last(), getRow() is the number of rows, for example 7 for seven components; on
            // an empty result it is 0 and the array has no rows.
            rsT.last();
            
            String[] intestazioni= new String[] {
                    "Codice/Item", "Descrizione", "Description", "Qta x Kit/Qty x Kit"
                };
            int righe=rsT.getRow();
            // Each row has room for six values but only four are filled, and the table model takes
            // its column count from the four headers.
            Object[][] data = new Object[righe][6];
            rsT.beforeFirst();
            while(rsT.next()){
                    data[riga][0]=rsT.getString("componente");
                    data[riga][1]=rsT.getString("ITAL");
                    data[riga][2]=rsT.getString("INGL");
                    data[riga][3]=rsT.getInt("QtaComp");
                riga++;
                }
            // Replaces the window table's model with the filled rows; the widths below add up to
            // 900 pixels.
            esplodi.componenti.setModel(new DefaultTableModel(data, intestazioni));
            TableColumn col=esplodi.componenti.getColumnModel().getColumn(0);
            col.setPreferredWidth(100);
            col=esplodi.componenti.getColumnModel().getColumn(1);
            col.setPreferredWidth(325);
            col=esplodi.componenti.getColumnModel().getColumn(2);
            col.setPreferredWidth(325);
            col=esplodi.componenti.getColumnModel().getColumn(3);
            col.setPreferredWidth(150);
            esplodi.componenti.revalidate();
            esplodi.componenti.repaint();
            esplodi.componenti.doLayout();
            rsT.close();
            stmt.close();   
        }
        catch(SQLException s){ System.out.println(s); }
        // Null centers the window on the screen.
        esplodi.setLocationRelativeTo(null); // setto posizione centrale
        esplodi.setVisible(true);
    }                                      

    /**
     * Refreshes only when the list closes on a different index, storing that index first so a
     * later focusLost with the same index does nothing.
     */
    private void selArticoliPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {                                                         
        if(elementoSel!=selArticoli.getSelectedIndex()){
            elementoSel=selArticoli.getSelectedIndex();
            aggiorna();
        }
    }                                                        

    /**
     * Runs a Windows shell start command to open the company web page with the system's default
     * handler, so it only works where cmd is available.
     */
    private void jLogoMouseClicked(MouseEvent evt) {                                   
        try {
            java.lang.Runtime.getRuntime().exec("cmd /c start http://www.kitguide.example");
        } catch (IOException ex) {
            // A failure to launch the command is logged at SEVERE and otherwise ignored.
            Logger.getLogger(Principale.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                  

    /**
     * Accessory counterpart of selArticoliFocusLost, comparing against elementoAccSel.
     */
    private void selPadreAccessoriFocusLost(FocusEvent evt) {                                            
        if(elementoAccSel!=selPadreAccessori.getSelectedIndex())
          aggiornaAccessori();
    }                                           

    /**
     * Records the parent index when focus arrives.
     */
    private void selPadreAccessoriFocusGained(FocusEvent evt) {                                               
        elementoAccSel=selPadreAccessori.getSelectedIndex();
    }                                              

    /**
     * Accessory counterpart of selArticoliPopupMenuWillBecomeInvisible.
     */
    private void selPadreAccessoriPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {                                                               
         if(elementoAccSel!=selPadreAccessori.getSelectedIndex()){
            elementoAccSel=selPadreAccessori.getSelectedIndex();   
            aggiornaAccessori();
        }
    }                                                              

    /**
     * Kit counterpart of selArticoliFocusLost.
     */
    private void selKitFocusLost(FocusEvent evt) {                                 
        if(elementoKitSel!=selKit.getSelectedIndex())
          aggiornaKit();
    }                                

    /**
     * Records the kit index when focus arrives.
     */
    private void selKitFocusGained(FocusEvent evt) {                                   
        elementoKitSel=selKit.getSelectedIndex();
    }                                  

    /**
     * Kit counterpart of the popup-close check.
     */
    private void selKitPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {                                                    
        if(elementoKitSel!=selKit.getSelectedIndex()){
            elementoKitSel=selKit.getSelectedIndex();
            aggiornaKit();
        }
    }                                                   

    /**
     * Fills the first tab in two steps: item details from qAnagraf, then the kits containing the
     * item from qPadri. Both queries use the combo's selected item, and a null selection becomes
     * the string "null".
     */
    public void aggiorna(){
         try{
                PreparedStatement stmt=Main.conn.prepareStatement("select * from qAnagraf where articolo=? order by ITAL",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, String.valueOf(selArticoli.getSelectedItem()));
                ResultSet rs=stmt.executeQuery();
                // Only the first row of the detail query is read; the order by ITAL decides which
                // row that is when several match.
                rs.first();
                txtDescrizione.setText(rs.getString("ITAL"));
                txtDescrizioneIngl.setText(rs.getString("INGL"));
                // getInt returns 0 for a SQL NULL, so a missing minimum quantity shows as 0.
                txtQtaMin.setText(String.format("%d", rs.getInt("QtaMin")));
                txtSost.setText(rs.getString("sost"));
                rs.close();
                
                String[] intestazioni= new String[] {
                    "Kit", "Descrizione", "Description", "Qta Min/Min Qty", "Cod. Sost/Rplaced by"
                };
                int riga=0;
                // Scroll-insensitive so the rows can be counted with last() and getRow() before
                // the array is sized.
                PreparedStatement stmtT=Main.conn.prepareStatement("select * from qPadri where componente=?",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmtT.setString(1, String.valueOf(selArticoli.getSelectedItem()));
                ResultSet rsT=stmtT.executeQuery();
                // Counting trick: for example, with four kits last() lands on row 4, the array
                // gets four rows, and beforeFirst() rewinds so the loop reads from the start.
                rsT.last();
                int righe=rsT.getRow();
                Object[][] data = new Object[righe][5];
                rsT.beforeFirst();
                while(rsT.next()){                                          
                    data[riga][0]=rsT.getString("Padre");
                    data[riga][1]=rsT.getString("ITAL");
                    data[riga][2]=rsT.getString("INGL");
                    data[riga][3]=rsT.getInt("qtaMin");  
                    data[riga][4]=rsT.getString("sost");
                riga++;
                } 
                // A fresh DefaultTableModel with these five headers replaces the designed model,
                // so column widths must be set again after each refresh.
                padri.setModel(new DefaultTableModel(data, intestazioni));
                // Widths add up to 905 pixels, just inside the 918-pixel scroll pane.
                TableColumn col=padri.getColumnModel().getColumn(0);
                col.setPreferredWidth(100);
                col=padri.getColumnModel().getColumn(1);
                col.setPreferredWidth(275);
                col=padri.getColumnModel().getColumn(2);
                col.setPreferredWidth(275);
                col=padri.getColumnModel().getColumn(3);
                col.setPreferredWidth(125);
                col=padri.getColumnModel().getColumn(4);
                col.setPreferredWidth(130);
                // Revalidate, repaint and doLayout make the table show the new model and widths at
                // once.
                padri.revalidate();
                padri.repaint();
                padri.doLayout();
                rsT.close();
                stmtT.close();
                stmt.close();   
            }
            catch(SQLException s){ System.out.println(s); }            
      }
    
    /**
     * Fills the kit tab: details from KIT, keyed on cdprod, then the components from qEsplodi, the
     * same query that padriMouseClicked runs for a clicked kit.
     */
    public void aggiornaKit(){
         try{
                PreparedStatement stmt=Main.conn.prepareStatement("select * from KIT where cdprod=? order by ITAL",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, String.valueOf(selKit.getSelectedItem()));
                ResultSet rs=stmt.executeQuery();
                // Fields are taken from the first row only.
                rs.first();
                txtDescKit.setText(rs.getString("ITAL"));
                txtDescinglKit.setText(rs.getString("INGL"));
                txtQtaMinKit.setText(String.format("%d", rs.getInt("QtaMin")));
                txtSostKit.setText(rs.getString("sost"));
                rs.close();
                PreparedStatement stmtT=Main.conn.prepareStatement("select * from qEsplodi where Padre=?",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmtT.setString(1, String.valueOf(selKit.getSelectedItem()));
                ResultSet rsT=stmtT.executeQuery();
                String[] intestazioni= new String[] {
                    "Codice/Item", "Descrizione", "Description", "Qta x Kit/Qty x Kit"
                };             
                int riga=0;                
                // Same count-then-rewind sequence as in aggiorna; an empty result gives a table
                // with headers and no rows.
                rsT.last();
                int righe=rsT.getRow();
                 Object[][] data = new Object[righe][4];
                 rsT.beforeFirst();
                 while(rsT.next()){                                         
                    data[riga][0]=rsT.getString("componente");
                    data[riga][1]=rsT.getString("ITAL");
                    data[riga][2]=rsT.getString("INGL");
                    // The component quantity per kit is read as an int, so a NULL shows as 0.
                    data[riga][3]=rsT.getInt("QtaComp");                    
                    riga++;
                 }
                componentiKit.setModel(new DefaultTableModel(data, intestazioni));
                // Widths add up to 900 pixels inside the 913-pixel scroll pane.
                TableColumn col=componentiKit.getColumnModel().getColumn(0);
                col.setPreferredWidth(100);      
                col=componentiKit.getColumnModel().getColumn(1);
                col.setPreferredWidth(325);
                col=componentiKit.getColumnModel().getColumn(2);
                col.setPreferredWidth(325);
                col=componentiKit.getColumnModel().getColumn(3);
                col.setPreferredWidth(150);
                componentiKit.revalidate();
                componentiKit.repaint();
                componentiKit.doLayout();
                rsT.close();
                stmtT.close();
                stmt.close();   
            }
            catch(SQLException s){ System.out.println(s); }            
      }
    
    /**
     * Fills the accessory tab: details from qAnagrafAcc, then the accessories from qEsplodiAcc.
     * Unlike the other tabs it shows no minimum quantity, and its fourth table column is the
     * replacement code, not a quantity.
     */
    public void aggiornaAccessori(){
         try{
                PreparedStatement stmt=Main.conn.prepareStatement("select * from qAnagrafAcc where articolo=? order by ITAL",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmt.setString(1, String.valueOf(selPadreAccessori.getSelectedItem()));
                ResultSet rs=stmt.executeQuery();
                // Only the first row supplies the detail fields.
                rs.first();
                txtDescPadreAcc.setText(rs.getString("ITAL"));
                txtDescingPadreAcc.setText(rs.getString("INGL"));
                // Filled even though the constructor hides this field and its label.
                txtPadreSostAcc.setText(rs.getString("sost"));
                rs.close();
                PreparedStatement stmtT=Main.conn.prepareStatement("select * from qEsplodiAcc where Padre=?",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                stmtT.setString(1, String.valueOf(selPadreAccessori.getSelectedItem()));
                ResultSet rsT=stmtT.executeQuery();
                String[] intestazioni= new String[] {
                    "Codice/Item", "Descrizione", "Description", "Cod. Sost/Rplaced by"
                };             
                int riga=0;                
                // Same row-counting sequence as the other refresh methods.
                rsT.last();
                int righe=rsT.getRow();
                 Object[][] data = new Object[righe][4];
                 rsT.beforeFirst();
                 while(rsT.next()){                                         
                    data[riga][0]=rsT.getString("componente");
                    data[riga][1]=rsT.getString("ITAL");
                    data[riga][2]=rsT.getString("INGL");
                    data[riga][3]=rsT.getString("sost");                    
                    riga++;
                 }
                accessori.setModel(new DefaultTableModel(data, intestazioni));
                // Widths add up to 850 pixels, narrower than the 913-pixel scroll pane.
                TableColumn col=accessori.getColumnModel().getColumn(0);
                col.setPreferredWidth(100);      
                col=accessori.getColumnModel().getColumn(1);
                col.setPreferredWidth(300);
                col=accessori.getColumnModel().getColumn(2);
                col.setPreferredWidth(300);
                col=accessori.getColumnModel().getColumn(3);
                col.setPreferredWidth(150);
                accessori.revalidate();
                accessori.repaint();
                accessori.doLayout();
                rsT.close();
                stmtT.close();
                stmt.close();   
            }
            catch(SQLException s){ System.out.println(s); }            
      }

    /**
     * Entry point: builds and shows the frame on the Swing event dispatch thread through
     * invokeLater, since Swing components are meant to be created there.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Principale().setVisible(true);
            }
        });
    }
}
