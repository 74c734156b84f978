package edu.ub.prog2.utils.ctrl;

import edu.ub.prog2.utils.model.IFitxer;

import java.io.File;
import java.io.PrintStream;

/**
 * Classe base del controlador de cada vista. Les comandes del fitxer de test s'executen sobre
 * aquests mètodes.
 *
 */
public abstract class BasicController
{
    /**
     * Indica si el controlador està en mode test.
     */
    protected boolean _testMode = false;

    private PrintStream _sortida = System.out;

    /**
     * Activa o desactiva el mode test.
     *
     * @param testMode true per activar el mode test
     */
    public void setTestMode(boolean testMode)
    {
        _testMode = testMode;
    }

    /**
     * Defineix on s'escriuen els missatges del controlador.
     *
     * @param sortida flux de sortida
     */
    public void setOutputStream(PrintStream sortida)
    {
        _sortida = sortida;
    }

    /**
     * Escriu una línia a la sortida del controlador.
     *
     * @param missatge línia a escriure
     */
    public void logMessage(String missatge)
    {
        _sortida.println(missatge);
    }

    /**
     * Afegeix una imatge a la biblioteca.
     *
     * @param fitxer fitxer de la imatge
     * @return identificador de la imatge
     */
    public abstract int afegirImatge(File fitxer);

    /**
     * Retorna la imatge amb aquest identificador.
     *
     * @param id identificador de la imatge
     * @return la imatge
     */
    public abstract IFitxer getImatge(int id);

    /**
     * Afegeix una imatge de la biblioteca a un àlbum.
     *
     * @param album nom de l'àlbum
     * @param id identificador de la imatge
     */
    public abstract void afegirImatgeAlbum(String album, int id);

    /**
     * Crea un àlbum buit.
     *
     * @param album nom de l'àlbum
     */
    public abstract void crearAlbum(String album);

    /**
     * Treu una imatge d'un àlbum.
     *
     * @param album nom de l'àlbum
     * @param id identificador de la imatge
     */
    public abstract void eliminarImatgeAlbum(String album, int id);

    /**
     * Elimina una imatge de la biblioteca.
     *
     * @param id identificador de la imatge
     */
    public abstract void eliminarImatge(int id);

    /**
     * Elimina un àlbum.
     *
     * @param album nom de l'àlbum
     */
    public abstract void eliminarAlbum(String album);

    /**
     * Mostra les imatges d'un àlbum.
     *
     * @param album nom de l'àlbum
     */
    public abstract void visualitzarAlbum(String album);

    /**
     * Mostra totes les imatges de la biblioteca.
     */
    public abstract void visualitzarTot();

    /**
     * Defineix quants segons es mostra cada imatge.
     *
     * @param segons segons per imatge
     */
    public abstract void setTimer(int segons);

    /**
     * Retorna els noms dels àlbums.
     *
     * @return noms dels àlbums
     */
    public abstract String[] getLlistaAlbums();

    /**
     * Retorna les imatges d'un àlbum.
     *
     * @param album nom de l'àlbum
     * @return imatges de l'àlbum
     */
    public abstract IFitxer[] getLlistaFotosAlbum(String album);

    /**
     * Retorna totes les imatges de la biblioteca.
     *
     * @return imatges de la biblioteca
     */
    public abstract IFitxer[] getLlistaFotos();
}
