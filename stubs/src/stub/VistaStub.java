/*
 * Substitut de la vista que aporta l'usuari: permet carregar una vista amb -v stub.VistaStub.
 */
package stub;

import edu.ub.prog2.utils.ctrl.BasicController;
import edu.ub.prog2.utils.vista.IVista;

/**
 * Vista mínima que mostra totes les imatges a través del seu controlador.
 *
 */
public class VistaStub implements IVista
{
    private final ControladorStub _controlador;

    /**
     * Crea la vista i el seu controlador. Prog2.loadClass necessita aquest constructor sense
     * paràmetres.
     */
    public VistaStub()
    {
        _controlador = new ControladorStub();
    }

    @Override
    public void run()
    {
        _controlador.visualitzarTot();
    }

    @Override
    public BasicController getController()
    {
        return _controlador;
    }
}
