package edu.ub.prog2.utils.vista;

import edu.ub.prog2.utils.ctrl.BasicController;

/**
 * Aquesta classe és la responsable d'obtenir el controlador
 * i d'executar l'aplicació.
 *
 */
public interface IVista
{    
    /**
     * Aquest mètode executa l'aplicació.
     */
    public void run();
    
    /**
     * Aquest mètode retorna el controlador
     * @return Basic Controller
     */
    public BasicController getController();
}
