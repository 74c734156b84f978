package edu.ub.prog2.utils.vista;

import edu.ub.prog2.utils.model.Vista;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Mostra cada vista de la llista pel nom de la seva classe.
 *
 */
public class ViewListRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        return super.getListCellRendererComponent(list, ((Vista) value).classe, index, isSelected, cellHasFocus);
    }
}
