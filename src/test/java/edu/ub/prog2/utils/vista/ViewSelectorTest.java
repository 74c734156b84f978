/*
 * Builds a ViewSelector from a parsed user file with two views and inspects its components by name
 * with find. It checks the two status labels and that the list shows each view by its class
 * string. It also checks that jButton1 does nothing with no selection, and that with a selection
 * it hides the dialog and returns the Vista object held by InfoLliurament.
 */
package edu.ub.prog2.utils.vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import edu.ub.prog2.utils.model.InfoLliurament;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Prova el diàleg de selecció de vista tal com l'usa Prog2, sobre un fitxer d'usuari amb dues
 * vistes.
 */
public class ViewSelectorTest
{
    @Rule
    public TemporaryFolder _carpeta = new TemporaryFolder();

    @Test
    public void mostraLaInformacioIRetornaLaVistaTriada() throws Exception
    {
        File fitxer = _carpeta.newFile("userInfo.xml");
        Files.write(fitxer.toPath(), ("<lliurament><assignatura>Programació 2</assignatura><curs>2026-2027</curs>"
                + "<nom>Anna Puig</nom><niub>12345678</niub><vista>a.VistaA</vista><vista>b.VistaB</vista></lliurament>")
                .getBytes("UTF-8"));
        InfoLliurament info = InfoLliurament.processUserFile(fitxer);
        ViewSelector dialog = new ViewSelector(new JFrame(), false);
        // setVisible returns inside invokeAndWait here, so the dialog does not block and its
        // components can be read right after.
        SwingUtilities.invokeAndWait(() -> {
            dialog.setInformation(info);
            dialog.setVisible(true);
        });

        // The labels read subject(course) and name [NIUB ], with a space before the closing
        // bracket.
        assertEquals("Programació 2(2026-2027)", ((JLabel) find(dialog, "lbl_Status_Lliurament")).getText());
        assertEquals("Anna Puig [12345678 ]", ((JLabel) find(dialog, "lbl_Status_UserInfo")).getText());
        JList list = (JList) find(dialog, "lst_Views");
        assertEquals(2, list.getModel().getSize());
        for(int i = 0; i < 2; i++)
        {
            // Each cell is rendered by the list's own renderer from the Vista in the model, and
            // the label text must equal that Vista's class string.
            Component cella = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
            assertEquals(info.getVista(i).classe, ((JLabel) cella).getText());
        }
        // The vista elements keep their file order, so index 1 below selects b.VistaB.
        assertEquals("b.VistaB", info.getVista(1).classe);

        JButton boto = (JButton) find(dialog, "jButton1");
        // With nothing selected, the button leaves the dialog open and getSelectedViewClass
        // returns null.
        SwingUtilities.invokeAndWait(boto::doClick);
        assertTrue(dialog.isVisible());
        assertNull(dialog.getSelectedViewClass());

        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedIndex(1);
            boto.doClick();
        });
        assertFalse(dialog.isVisible());
        // assertSame checks that the dialog returns the same Vista instance that info holds, not
        // an equal one.
        assertSame(info.getVista(1), dialog.getSelectedViewClass());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /**
     * Cerca un component pel seu nom dins del contenidor.
     */
    static Component find(Container contenidor, String nom)
    {
        // Depth-first search: a component whose name matches is returned before its children are
        // searched. null means nothing under contenidor has that name. Prog2Test calls it too, so
        // it is package-private.
        for(Component c : contenidor.getComponents())
        {
            if(nom.equals(c.getName()))
            {
                return c;
            }
            if(c instanceof Container)
            {
                Component trobat = find((Container) c, nom);
                if(trobat != null)
                {
                    return trobat;
                }
            }
        }
        return null;
    }
}
