/*
 * Runs the whole program on a temporary copy of the database. The setup relaxes two KIT columns,
 * adds rows to four tables through the program's own connection, starts Main.main from the
 * temporary folder and keeps the Principale window it opens. The tests share that one window and
 * drive it through Schermo, typing codes and Enter in its combos and clicking its table and logo.
 * Each test opens its own tab and types its own code, so it does not depend on what an earlier
 * test left behind.
 */
package elrotro;

import static elrotro.Schermo.attendi;
import static elrotro.Schermo.campo;
import static elrotro.Schermo.editor;
import static elrotro.Schermo.righe;
import static elrotro.Schermo.scriviEInvio;
import static elrotro.Schermo.suEdt;
import static elrotro.Schermo.testo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.PropertyMap;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;


/**
 * The program as its user starts it: Main.main on a copy of Dati.mdb holding a few rows.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainTest {
    @TempDir
    static Path cartella;
    static Principale princ;

    @BeforeAll
    static void avvia() throws Exception {
        Path dati = cartella.resolve("Dati.mdb");
        // The copy leaves the Dati.mdb in the working folder unchanged; the setup fails here if
        // that file does not exist.
        Files.copy(Paths.get("Dati.mdb"), dati);
        // Access lets a text column hold NULL unless it is marked Required, as KIT's are in Dati.mdb.
        try (Database db = DatabaseBuilder.open(dati.toFile())) {
            // Clearing Required on both columns lets the inserts below store K3 with a NULL ITAL
            // and K2 with no sost. The Jackcess handle is closed before the JDBC connection opens
            // the file.
            for (String colonna : List.of("ITAL", "sost")) {
                PropertyMap proprieta = db.getTable("KIT").getColumn(colonna).getProperties();
                proprieta.put("Required", false);
                proprieta.save();
            }
        }
        try (Connection c = Main.getAccessDBConnection(dati.toString())) {
            // inserisci splits the flat values into rows of as many values as the statement has
            // parameters. Here 15 values make three Anagrafica rows, and the two nulls of B300 are
            // stored as NULL.
            inserisci(c, "insert into Anagrafica (articolo, ITAL, INGL, QtaMin, sost) values (?, ?, ?, ?, ?)",
                "A100", "vite", "screw", 5, "A200", "A200", "dado", "nut", 1, null, "B300", "rondella", "washer", null, null);
            inserisci(c, "insert into KIT (cdprod, ITAL, INGL, QtaMin, sost) values (?, ?, ?, ?, ?)", "K1", "kit uno", "kit one", 2, "K9",
                "K3", null, "kit three", 1, null);
            // No replaced-by code: the column takes its default.
            inserisci(c, "insert into KIT (cdprod, ITAL, INGL, QtaMin) values (?, ?, ?, ?)", "K2", "kit due", "kit two", 1);
            // Parent, component and quantity: K1 holds A100 three times and A200 four times, K2
            // holds A100 once, and K3 holds B300 twice.
            inserisci(c, "insert into Distinta (Padre, componente, QtaComp) values (?, ?, ?)", "K1", "A100", 3, "K2", "A100", 1, "K1", "A200", 4, "K3", "B300", 2);
            inserisci(c, "insert into Accessori (Padre, componente) values (?, ?)", "A100", "A200", "A100", "B300", "B300", "A100");
        }
        // Frames that were already open are left out, so princ is the Principale this start
        // created; if none appears, princ stays null and every test fails on it.
        List<Frame> aperte = Arrays.asList(Frame.getFrames());
        avviaIn(cartella);
        for (Frame f : Frame.getFrames()) if (f instanceof Principale && !aperte.contains(f)) princ = (Principale) f;
    }

    /** Main.main as started from the given working folder. */
    static void avviaIn(Path cartellaDiAvvio) throws Exception {
        // user.dir is changed only for this call and is restored in finally even when main throws,
        // so the later tests see the real working folder again.
        String cartellaDiLavoro = System.getProperty("user.dir");
        System.setProperty("user.dir", cartellaDiAvvio.toString());
        try {
            Main.main(new String[0]);
        } finally {
            System.setProperty("user.dir", cartellaDiLavoro);
        }
    }

    static void inserisci(Connection c, String sql, Object... valori) throws Exception {
        try (PreparedStatement stmt = c.prepareStatement(sql)) {
            // Worked case for Distinta: with 3 parameters, values 0 to 2 fill parameters 1 to 3
            // and the row runs at i = 2, then values 3 to 5 reuse those parameters and run at i =
            // 5. Callers must pass whole rows, because values after the last full row are never
            // executed.
            int colonne = stmt.getParameterMetaData().getParameterCount();
            for (int i = 0; i < valori.length; i++) {
                stmt.setObject(i % colonne + 1, valori[i]);
                if (i % colonne == colonne - 1) stmt.executeUpdate();
            }
        }
    }

    @AfterAll
    static void chiudi() throws Exception {
        suEdt(() -> { princ.dispose(); return null; });
    }

    static List<Object> riga(Object... valori) {
        return Arrays.asList(valori);
    }

    @Test
    @Order(1)
    void avvioECaricamento() throws Exception {
        // Order 1 makes this test run before the tests without an order, while the combos still
        // show A100 and K1 as the start left them.
        assertEquals("KIT Reference Guide - Acme", princ.getTitle());
        Attesa attesa = null;
        for (Window w : Window.getWindows()) if (w instanceof Attesa) attesa = (Attesa) w;
        assertEquals("Attendere.. Caricamento in corso.. / Please wait.. Loading..", attesa.getTitle());
        assertEquals(5, attesa.progBar.getMaximum());
        // The loading window is still listed by Window.getWindows but is no longer displayable,
        // because the start disposed of it.
        assertFalse(attesa.isDisplayable());

        // Each combo lists each of its codes once. The accessory combo has only two codes because
        // A100 is the parent of two of the three accessory rows.
        assertEquals(riga("A100", "A200", "B300"), suEdt(() -> voci(princ.selArticoli)));
        assertEquals(riga("K1", "K2", "K3"), suEdt(() -> voci(princ.selKit)));
        assertEquals(riga("A100", "B300"), suEdt(() -> voci(princ.selPadreAccessori)));

        // With A100 and K1 selected, A100 is in kits K1 and K2, K1 has the components A100 and
        // A200, and A100 has the accessories A200 and B300.
        assertEquals("vite", testo(princ, "txtDescrizione"));
        assertEquals(2, righe((JTable) campo(princ, "padri")).size());
        assertEquals("kit uno", testo(princ, "txtDescKit"));
        assertEquals(2, righe(princ.componentiKit).size());
        assertEquals("vite", testo(princ, "txtDescPadreAcc"));
        assertEquals(2, righe(princ.accessori).size());
    }

    static List<Object> voci(JComboBox combo) {
        Object[] voci = new Object[combo.getItemCount()];
        for (int i = 0; i < voci.length; i++) voci[i] = combo.getItemAt(i);
        return Arrays.asList(voci);
    }

    @Test
    void articoloMostraIKitCheLoContengono() throws Exception {
        scheda(0);
        // "a2" completes to A200, so Enter looks up A200. Its null sost shows as an empty field
        // that is still red, and A200 is in kit K1 only.
        scriviEInvio(princ.selArticoli, "a2");

        assertEquals("dado", testo(princ, "txtDescrizione"));
        assertEquals("nut", testo(princ, "txtDescrizioneIngl"));
        assertEquals("1", testo(princ, "txtQtaMin"));
        assertEquals("", testo(princ, "txtSost"));
        assertEquals(Color.red, ((JTextField) campo(princ, "txtSost")).getForeground());
        // The table cells keep the column's type, so QtaMin comes back as the Integer 2.
        assertEquals(List.of(riga("K1", "kit uno", "kit one", 2, "K9")), righe((JTable) campo(princ, "padri")));
    }

    @Test
    void clickSulKitApreLaDistinta() throws Exception {
        scheda(0);
        scriviEInvio(princ.selArticoli, "a1");
        JTable padri = (JTable) campo(princ, "padri");

        EsplodiKit kit = clicca(padri, 0);
        // The dialog shows QtaMin as text, so the quantity here is "2", while the component table
        // keeps the Integers 3 and 4.
        assertEquals(riga("K1", "kit uno", "kit one", "2", "K9"), suEdt(() -> campi(kit)));
        assertEquals(Color.red, kit.txtSost.getForeground());
        assertEquals(List.of(riga("A100", "vite", "screw", 3), riga("A200", "dado", "nut", 4)), righe(kit.componenti));
        suEdt(() -> { kit.dispose(); return null; });

        EsplodiKit senzaSostituto = clicca(padri, 1);
        // K2 was inserted with no sost, and its dialog shows an empty replaced-by field.
        assertEquals(riga("K2", "kit due", "kit two", "1", ""), suEdt(() -> campi(senzaSostituto)));
        assertEquals(List.of(riga("A100", "vite", "screw", 1)), righe(senzaSostituto.componenti));
        suEdt(() -> { senzaSostituto.dispose(); return null; });

        scriviEInvio(princ.selArticoli, "b3");
        // B300 belongs to K3 only, and the NULL ITAL of K3 shows as an empty description.
        EsplodiKit conNull = clicca(padri, 0);
        assertEquals(riga("K3", "", "kit three", "1", ""), suEdt(() -> campi(conNull)));
        suEdt(() -> { conNull.dispose(); return null; });
    }

    @Test
    void senzaDatiNonSiApreNulla(@TempDir Path vuota) throws Exception {
        // Main.main may replace Main.conn when it starts on an empty folder; restoring it keeps
        // the lookups of princ working in whatever order JUnit runs the other tests.
        Connection aperta = Main.conn;
        List<Window> aperte = Arrays.asList(Window.getWindows());
        try {
            avviaIn(vuota);
        } finally {
            Main.conn = aperta;
        }
        // Any window that came up during this start must already be disposed; the window's text
        // serves as the failure message.
        for (Window w : Window.getWindows()) assertTrue(aperte.contains(w) || !w.isDisplayable(), w.toString());
    }

    static EsplodiKit clicca(JTable tabella, int riga) throws Exception {
        Rectangle r = suEdt(() -> tabella.getCellRect(riga, 0, true));
        clic(tabella, r);
        // attendi keeps checking for up to ten seconds for a kit dialog that is showing, because
        // the posted click runs later on the event queue.
        EsplodiKit aperto = attendi(() -> {
            for (Window w : Window.getWindows()) if (w instanceof EsplodiKit && w.isShowing()) return (EsplodiKit) w;
            return null;
        });
        assertNotNull(aperto, "no kit dialog");
        assertTrue(aperto.isModal());
        return aperto;
    }

    /** Posted, not awaited: the modal dialog it opens holds the click until it is closed. */
    static void clic(JComponent componente, Rectangle r) {
        // The event lands 2 pixels inside the corner of the rectangle, in the first cell of the
        // row; for the logo, an empty Rectangle puts it at 2,2.
        EventQueue.invokeLater(() -> componente.dispatchEvent(new MouseEvent(componente, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1)));
    }

    static List<Object> campi(EsplodiKit kit) {
        return riga(kit.txtArticolo.getText(), kit.txtDescrizione.getText(), kit.txtDescrizioneIngl.getText(),
            kit.txtQtaMin.getText(), kit.txtSost.getText());
    }

    /** Keys reach only a field that is showing: the user first opens its tab. */
    static void scheda(int indice) throws Exception {
        JTabbedPane folder = (JTabbedPane) campo(princ, "folder");
        suEdt(() -> { folder.setSelectedIndex(indice); return null; });
    }

    @Test
    void contenutoDelKit() throws Exception {
        scheda(1);
        // "k2" completes to K2, a kit that holds A100 once and has no replaced-by code.
        scriviEInvio(princ.selKit, "k2");

        assertEquals("kit due", testo(princ, "txtDescKit"));
        assertEquals("kit two", testo(princ, "txtDescinglKit"));
        assertEquals("1", testo(princ, "txtQtaMinKit"));
        assertEquals("", testo(princ, "txtSostKit"));
        assertEquals(List.of(riga("A100", "vite", "screw", 1)), righe(princ.componentiKit));
    }

    @Test
    void accessoriDellArticolo() throws Exception {
        scheda(2);
        // "b" completes to B300, the first code in the accessory combo that starts with b. Its one
        // accessory row shows A100, with A100's replaced-by code A200 last.
        scriviEInvio(princ.selPadreAccessori, "b");

        assertEquals("rondella", testo(princ, "txtDescPadreAcc"));
        assertEquals("washer", testo(princ, "txtDescingPadreAcc"));
        assertEquals(List.of(riga("A100", "vite", "screw", "A200")), righe(princ.accessori));
    }

    @Test
    void codiceSconosciutoLasciaICampi() throws Exception {
        scheda(0);
        JTable padri = (JTable) campo(princ, "padri");
        String prima = testo(princ, "txtDescrizione");
        List<List<Object>> righePrima = righe(padri);
        PrintStream out = System.out;
        ByteArrayOutputStream stampato = new ByteArrayOutputStream();
        // Standard output is captured only while typing and is restored in finally even if typing
        // fails, because the failed lookup prints its SQLException there.
        System.setOut(new PrintStream(stampato, true));
        try {
            scriviEInvio(princ.selArticoli, "zz");
        } finally {
            System.setOut(out);
        }

        assertTrue(stampato.toString().contains("SQLException"), stampato.toString());
        // "zz" matches no code, so the editor keeps the text as typed.
        assertEquals("zz", suEdt(() -> editor(princ.selArticoli).getText()));
        assertEquals(prima, testo(princ, "txtDescrizione"));
        assertEquals(righePrima, righe(padri));
    }

    @Test
    void clickSulLogoApreIlSito() throws Exception {
        Path registro = Paths.get("cmd.log");
        String riga = "start http://www.kitguide.example";
        // Counting the matching lines before the click means a line left by an earlier run cannot
        // make the test pass; the count must rise above this number.
        long prima = volte(registro, riga);
        JComponent logo = (JComponent) campo(princ, "jLogo");

        clic(logo, new Rectangle());

        assertNotNull(attendi(() -> volte(registro, riga) > prima ? riga : null), "cmd was not run");
    }

    static long volte(Path registro, String riga) throws IOException {
        return Files.exists(registro) ? Files.readAllLines(registro).stream().filter(riga::equals).count() : 0;
    }
}
