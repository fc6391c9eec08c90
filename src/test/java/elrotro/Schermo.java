/*
 * Test helpers that read or change Swing state inside a task on the event dispatch thread and wait
 * for its result. Private fields of a window are reached by reflection. Typing goes through the
 * document of the combo's editor, so it triggers the same completion as a user's keys.
 */
package elrotro;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;


/**
 * Test helpers: windows are read and driven on the event dispatch thread, as a user's keys are.
 */
class Schermo {

    static <T> T suEdt(Callable<T> lavoro) throws Exception {
        FutureTask<T> compito = new FutureTask<>(lavoro);
        EventQueue.invokeLater(compito);
        // Waits up to 30 seconds and throws on timeout; an exception thrown by the task comes back
        // wrapped in an ExecutionException.
        return compito.get(30, TimeUnit.SECONDS);
    }

    /** Asks on the event dispatch thread, for up to ten seconds, until the answer is not null. */
    static <T> T attendi(Callable<T> domanda) throws Exception {
        // 100 tries, 100 ms apart, give the ten seconds; the method returns null after the last
        // try.
        for (int prova = 0; prova < 100; prova++) {
            T risposta = suEdt(domanda);
            if (risposta != null) return risposta;
            Thread.sleep(100);
        }
        return null;
    }

    static Object campo(Object oggetto, String nome) throws Exception {
        // getDeclaredField finds only the fields declared by the object's own class, not the ones
        // it inherits.
        Field f = oggetto.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(oggetto);
    }

    static String testo(Object oggetto, String nome) throws Exception {
        JTextField t = (JTextField) campo(oggetto, nome);
        return suEdt(t::getText);
    }

    static JTextComponent editor(JComboBox combo) {
        return (JTextComponent) combo.getEditor().getEditorComponent();
    }

    /** Types over the whole field, as a user who selects what is there and types. */
    static void scrivi(JComboBox combo, String testo) throws Exception {
        suEdt(() -> {
            // Selecting all first makes replaceSelection remove the old text and insert the new
            // text, which runs the document's completion.
            editor(combo).selectAll();
            editor(combo).replaceSelection(testo);
            return null;
        });
    }

    static KeyEvent invio(JComboBox combo) {
        // A KEY_PRESSED event for Enter, with its key char, sent straight to the editor.
        return new KeyEvent(editor(combo), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
    }

    static void scriviEInvio(JComboBox combo, String testo) throws Exception {
        scrivi(combo, testo);
        // Enter goes in a second task, so it is handled after the typing has finished.
        suEdt(() -> {
            editor(combo).dispatchEvent(invio(combo));
            return null;
        });
    }

    static List<List<Object>> righe(JTable tabella) throws Exception {
        return suEdt(() -> {
            List<List<Object>> righe = new ArrayList<>();
            for (int r = 0; r < tabella.getRowCount(); r++) {
                List<Object> riga = new ArrayList<>();
                // getValueAt returns the values the model holds, not the text that is drawn, so a
                // number stays a number.
                for (int c = 0; c < tabella.getColumnCount(); c++) riga.add(tabella.getValueAt(r, c));
                righe.add(riga);
            }
            return righe;
        });
    }
}
