/*
 * Substitut de la vista que aporta l'usuari: controlador que guarda les imatges i els àlbums en
 * memòria. La presentació de diapositives s'escriu amb logMessage en lloc d'obrir una finestra.
 */
package stub;

import edu.ub.prog2.utils.ctrl.BasicController;
import edu.ub.prog2.utils.model.IFitxer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador en memòria de la VistaStub.
 *
 */
public class ControladorStub extends BasicController
{
    private final Map<Integer, IFitxer> _imatges = new LinkedHashMap<Integer, IFitxer>();
    private final Map<String, List<IFitxer>> _albums = new LinkedHashMap<String, List<IFitxer>>();
    private int _seguentId = 1;
    private int _segons;

    @Override
    public int afegirImatge(File fitxer)
    {
        int id = _seguentId++;
        _imatges.put(id, new FitxerStub(id, fitxer));
        return id;
    }

    @Override
    public IFitxer getImatge(int id)
    {
        return _imatges.get(id);
    }

    @Override
    public void afegirImatgeAlbum(String album, int id)
    {
        List<IFitxer> imatges = _albums.get(album);
        IFitxer imatge = _imatges.get(id);
        if(imatges != null && imatge != null)
        {
            imatges.add(imatge);
        }
    }

    @Override
    public void crearAlbum(String album)
    {
        _albums.put(album, new ArrayList<IFitxer>());
    }

    @Override
    public void eliminarImatgeAlbum(String album, int id)
    {
        List<IFitxer> imatges = _albums.get(album);
        if(imatges != null)
        {
            imatges.remove(_imatges.get(id));
        }
    }

    @Override
    public void eliminarImatge(int id)
    {
        IFitxer imatge = _imatges.remove(id);
        for(List<IFitxer> imatges : _albums.values())
        {
            imatges.removeAll(Collections.singleton(imatge));
        }
    }

    @Override
    public void eliminarAlbum(String album)
    {
        _albums.remove(album);
    }

    @Override
    public void visualitzarAlbum(String album)
    {
        List<IFitxer> imatges = _albums.get(album);
        if(imatges != null)
        {
            mostra(imatges);
        }
    }

    @Override
    public void visualitzarTot()
    {
        mostra(_imatges.values());
    }

    /**
     * Escriu una línia per cada imatge que es mostra, amb el seu camí i els segons.
     */
    private void mostra(Collection<IFitxer> imatges)
    {
        for(IFitxer imatge : imatges)
        {
            logMessage("Mostrant " + imatge.getCami() + " durant " + _segons + " s");
        }
    }

    @Override
    public void setTimer(int segons)
    {
        _segons = segons;
    }

    @Override
    public String[] getLlistaAlbums()
    {
        return _albums.keySet().toArray(new String[0]);
    }

    @Override
    public IFitxer[] getLlistaFotosAlbum(String album)
    {
        List<IFitxer> imatges = _albums.get(album);
        return imatges == null ? null : imatges.toArray(new IFitxer[0]);
    }

    @Override
    public IFitxer[] getLlistaFotos()
    {
        return _imatges.values().toArray(new IFitxer[0]);
    }
}
