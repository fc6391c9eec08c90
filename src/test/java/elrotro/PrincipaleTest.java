/*
 * Opens the main window through Principale.main with Main.conn set to null, so its widgets work
 * but every database lookup fails. One test types into the article combo to check completion, and
 * the other presses Enter to check that the failed lookup prints its error on standard error.
 */
package elrotro;

import static elrotro.Schermo.attendi;
import static elrotro.Schermo.editor;
import static elrotro.Schermo.invio;
import static elrotro.Schermo.scrivi;
import static elrotro.Schermo.suEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/**
 * The main window on its own, as Principale.main opens it, with no connection.
 */
class PrincipaleTest {
    static Principale princ;

    @BeforeAll
    static void apri() throws Exception {
        // Set before the window opens, so every lookup this window tries runs without a
        // connection.
        Main.conn = null;
        Principale.main(new String[0]);
        // The test keeps checking for the window, because it may only appear after main returns.
        princ = attendi(() -> {
            for (Frame f : Frame.getFrames()) if (f instanceof Principale && f.isShowing()) return (Principale) f;
            return null;
        });
    }

    @Test
    void ilCampoCodiceCompletaCioCheSiScrive() throws Exception {
        JComboBox combo = princ.selArticoli;
        suEdt(() -> {
            for (String codice : new String[] {"A100", "A200", "A210", "B300"}) combo.addItem(codice);
            return null;
        });

        // "a2" becomes A200, the first item that starts with it, and only the completed tail "00"
        // stays selected, so the next key replaces it.
        scrivi(combo, "a2");
        assertEquals("A200", combo.getSelectedItem());
        assertEquals("A200", suEdt(() -> editor(combo).getText()));
        assertEquals("00", suEdt(() -> editor(combo).getSelectedText()));

        scrivi(combo, "B");
        assertEquals("B300", combo.getSelectedItem());
        assertEquals("B300", suEdt(() -> editor(combo).getText()));

        // "c1" matches no item, so the text stays as typed and no index is selected.
        scrivi(combo, "c1");
        assertEquals("c1", suEdt(() -> editor(combo).getText()));
        assertEquals(-1, combo.getSelectedIndex());
    }

    @Test
    void senzaConnessioneLaRicercaStampaLErrore() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream stampato = new ByteArrayOutputStream();
        System.setErr(new PrintStream(stampato, true));
        try {
            EventQueue.invokeLater(() -> editor(princ.selArticoli).dispatchEvent(invio(princ.selArticoli)));
            // An empty task queued after the posted Enter returns only once that Enter has been
            // handled.
            suEdt(() -> null);
        } finally {
            System.setErr(err);
        }
        assertTrue(stampato.toString().contains("NullPointerException"), stampato.toString());
    }
}
