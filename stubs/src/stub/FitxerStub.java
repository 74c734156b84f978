/*
 * Substitut de la vista que aporta l'usuari: fitxer d'imatge mínim per al ControladorStub.
 */
package stub;

import edu.ub.prog2.utils.model.IFitxer;

import java.io.File;

/**
 * Imatge guardada en memòria pel ControladorStub.
 *
 */
public class FitxerStub implements IFitxer
{
    private final int _id;
    private final File _cami;
    private FileType _tipus;
    private double _longitud;
    private double _latitud;

    /**
     * Crea la imatge.
     *
     * @param id identificador de la imatge
     * @param cami camí del fitxer
     */
    public FitxerStub(int id, File cami)
    {
        _id = id;
        _cami = cami;
    }

    @Override
    public void setTipus(FileType tipus)
    {
        _tipus = tipus;
    }

    @Override
    public void setPosicio(double longitud, double latitud)
    {
        _longitud = longitud;
        _latitud = latitud;
    }

    @Override
    public File getCami()
    {
        return _cami;
    }

    @Override
    public int getId()
    {
        return _id;
    }
}
