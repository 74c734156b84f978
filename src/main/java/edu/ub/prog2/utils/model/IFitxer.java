package edu.ub.prog2.utils.model;

import java.io.File;

/**
 * Aquesta interfície representa un fitxer d'imatge que gestiona el controlador.
 *
 */
public interface IFitxer
{
    /**
     * Tipus de fitxer.
     */
    public enum FileType { ASCII, BINARY }

    /**
     * Defineix el tipus del fitxer.
     *
     * @param tipus tipus del fitxer
     */
    public void setTipus(FileType tipus);

    /**
     * Defineix la posició on es va fer la imatge.
     *
     * @param longitud longitud
     * @param latitud latitud
     */
    public void setPosicio(double longitud, double latitud);

    /**
     * Retorna el camí del fitxer.
     *
     * @return camí del fitxer
     */
    public File getCami();

    /**
     * Retorna l'identificador del fitxer.
     *
     * @return identificador
     */
    public int getId();
}
