/*
 * Builds a dialog of fixed size that holds five read-only text fields, each with its label, above
 * a scrolling table, all placed by one GroupLayout. The constructor only creates and lays out the
 * widgets and fills none of them, so the caller writes the public fields and the table's model
 * before it shows the dialog.
 */
package elrotro;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;


/**
 * Kit breakdown dialog opened from a kit row of Principale: the kit's details and its components.
 * Principale fills the public fields and the table before showing it.
 */
public class EsplodiKit extends JDialog {
    /**
     * Public so the caller can set its model and its column widths; MainTest reads each row back
     * as a code, two descriptions and a quantity.
     */
    public JTable componenti;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    /**
     * The five text fields are public because the caller fills them; each one is made read-only
     * below, so the user can see the kit's data but cannot edit it.
     */
    public JTextField txtArticolo;
    public JTextField txtDescrizione;
    public JTextField txtDescrizioneIngl;
    public JTextField txtQtaMin;
    public JTextField txtSost;

    /**
     * The modal flag goes straight to JDialog: with true, showing the dialog blocks the caller's
     * event handling until the dialog is closed.
     */
    public EsplodiKit(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Every widget is created before the layout is built, because the GroupLayout groups below
     * refer to each of them.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        txtArticolo = new JTextField();
        jLabel2 = new JLabel();
        txtSost = new JTextField();
        jLabel3 = new JLabel();
        txtDescrizione = new JTextField();
        jLabel4 = new JLabel();
        txtDescrizioneIngl = new JTextField();
        jLabel5 = new JLabel();
        txtQtaMin = new JTextField();
        jScrollPane1 = new JScrollPane();
        componenti = new JTable();

        // Closing the window disposes it rather than only hiding it, so a closed dialog is no
        // longer displayable.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With resizing off, the size that pack computes from the preferred sizes below stays the
        // final size.
        setResizable(false);

        jLabel1.setText("Kit");
        txtArticolo.setEditable(false);
        jLabel2.setText("Cod. Alternativo / Replaced By");
        txtSost.setEditable(false);
        jLabel3.setText("Descrizione");
        txtDescrizione.setEditable(false);
        jLabel4.setText("Description");
        txtDescrizioneIngl.setEditable(false);
        jLabel5.setText("Qtà Min / Min Qty.");
        txtQtaMin.setEditable(false);

        // With auto-resize off, the column widths Principale sets are used as given.
        componenti.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The table sits in a scroll pane, so rows beyond the 300 pixels of height given to it
        // below can be scrolled into view.
        jScrollPane1.setViewportView(componenti);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Every row starts with a label column 130 wide, and the widest rows set the dialog's
        // width: a description row is 130 + 788 = 918, the same width as the table, while the
        // first row is 130 + 179 + 39 + 175 + a related gap + 170, which is about 700. Only the
        // two description fields may grow past their preferred width; every other widget keeps its
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 918, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtArticolo, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                        .addGap(39, 39, 39)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtSost, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtDescrizione, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtDescrizioneIngl, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtQtaMin, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the four rows of fields stack with related gaps between them. Each row is 29
        // high, with the label and the field aligned on their text baseline, and the table takes a
        // fixed 300 below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtArticolo, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSost, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDescrizione, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDescrizioneIngl, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtQtaMin, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the dialog from the layout's preferred sizes, so the dialog comes out about
        // 918 wide plus the container gaps.
        pack();
    }
}
