package elrotro;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;


/**
 * Document of an editable combo's editor that completes the text typed with the first item of the
 * combo starting with it (letter case ignored), selects that item and leaves the completed tail
 * selected, so the next key replaces it. Text that matches no item stays as typed and becomes the
 * selected item, so that Enter looks up what is shown.
 */
public class AutoCompletion extends PlainDocument {
    private JComboBox combo;
    // True while this document changes the combo's selection: the combo then writes the item back
    // into this document, and that write is ignored.
    private boolean selezionando;

    public AutoCompletion(JComboBox combo) {
        this.combo = combo;
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        if (selezionando) return;
        super.remove(offs, len);
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (selezionando) return;
        super.insertString(offs, str, a);
        String testo = getText(0, getLength());
        // The combo showing its own selected item, as after a choice from the list.
        if (testo.equals(String.valueOf(combo.getSelectedItem()))) return;
        Object trovato = testo;
        for (int i = 0; i < combo.getItemCount(); i++) {
            String voce = String.valueOf(combo.getItemAt(i));
            if (voce.regionMatches(true, 0, testo, 0, testo.length())) {
                trovato = combo.getItemAt(i);
                break;
            }
        }
        selezionando = true;
        combo.setSelectedItem(trovato);
        selezionando = false;
        if (trovato == testo) return;
        super.remove(0, getLength());
        super.insertString(0, trovato.toString(), a);
        JTextComponent editor = (JTextComponent) combo.getEditor().getEditorComponent();
        editor.setCaretPosition(getLength());
        editor.moveCaretPosition(offs + str.length());
    }
}
