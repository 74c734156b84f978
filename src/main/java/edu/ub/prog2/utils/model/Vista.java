package edu.ub.prog2.utils.model;

/**
 * Aquesta classe representa una vista que s'ofereix a l'usuari.
 *
 */
public class Vista
{
    /**
     * Nom complet de la classe que implementa IVista.
     */
    public String classe;

    /**
     * Crea la vista amb el nom de la seva classe.
     *
     * @param classe nom complet de la classe IVista
     */
    public Vista(String classe)
    {
        this.classe = classe;
    }
}
