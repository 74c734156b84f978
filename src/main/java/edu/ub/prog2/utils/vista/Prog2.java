package edu.ub.prog2.utils.vista;

import edu.ub.prog2.utils.ctrl.BasicController;
import edu.ub.prog2.utils.model.InfoLliurament;
import edu.ub.prog2.utils.model.Vista;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Entry point. It reads the options and loads the user file, then picks a view class. If a test
 * file was given, it replays that file against the view's controller. It then runs the view unless
 * the test ended with END.
 */
public class Prog2 {
    private static InfoLliurament _infoLliurament;
    

    /**
     * @param args Paràmetres d'entrada
     *        Poden tenir les següents opcions : 
     *        -t => Activa el mode de test en el controlador.
     *        -i pathFitxerEntrada => Llegirà el test a partir d'arxiu entrada
     *        -o pathFitxerSortida => Guardarà el resultat a partir del fitxer de sortida
     *        -u pathFitxerUsuari  => Permet canviar el fitxer de configuració d'usuari.
     *        -v nomImplementacio  => Permet canviar la vista a executar.
     */
    public static void main(String[] args) throws URISyntaxException {
        String vistaClassName = null;
        BasicController ctrl = null;
        boolean testMode = false;
        boolean runViewClass = true;
       
        File defaultUserDataFile = new File("userInfo.xml");        
        PrintStream defaultOutputFile = System.out;
        File defaultInputFile = null;
        
        //Declaro la vista
        IVista vista = null;
        
        if(args.length > 0)
        {
            // Options match case-insensitively. An option that takes a value advances i, so the
            // value is not read as an option.
            for(int i =0; i < args.length; i++)
            {
                //Activem el test
                if("-t".equalsIgnoreCase(args[i]))
                {
                    testMode = true;
                }
                //Definim el fitxer entrada
                if("-i".equalsIgnoreCase(args[i]))
                {
                    if(args.length <= i+1)
                    {
                        System.err.println("Error en els paràmetres: Falta especificar el fitxer de test.");
                        System.exit(1);
                    }else
                    {
                        //Provem de carregar el fitxer
                        File testInputFile = new File(args[i+1]);
                        // A missing test file is reported but is not fatal; the run continues
                        // without a test.
                        if(testInputFile.exists())
                        {
                            defaultInputFile = testInputFile;
                            i++;
                        }else
                        {
                            System.err.println("Error en els paràmetres: El fitxer de test especificat no existeix.");
                        }
                    }
                }
                
                //Definim el fitxer d'usuari.
                if("-u".equalsIgnoreCase(args[i]))
                {
                    if(args.length <= i+1)
                    {
                        System.err.println("Error en els paràmetres: Falta especificar el fitxer amb la informació d'usuari.");
                        System.exit(1);
                    }else
                    {
                        defaultUserDataFile = new File(args[i+1]);
                        i++;
                    }
                }
                
                //Definim el nom de la classe vista
                if("-v".equalsIgnoreCase(args[i]))
                {
                    if(args.length <= i+1)
                    {
                        System.err.println("Error en els paràmetres: Falta especificar el nom de la classe vista.");
                        System.exit(1);
                    }else
                    {
                        vistaClassName = args[i+1];
                        i++;
                    }
                }
                
                //Definim el nom del fitxer de sortida
                if("-o".equalsIgnoreCase(args[i]))
                {
                    if(args.length <= i+1)
                    {
                        System.err.println("Error en els paràmetres: Falta especificar el nom del fitxer de sortida.");
                        System.exit(1);
                    }else
                    {
                        //Provem de crear el fitxer
                        try
                        {
                            // If the file cannot be created, the output stays on System.out and
                            // option parsing continues.
                            defaultOutputFile = new PrintStream(new FileOutputStream(args[i+1]));
                        }catch(FileNotFoundException ex)
                        {
                            defaultOutputFile = System.out;
                            System.err.println("Error en els paràmetres: Error en crear el fitxer de sortida [" + args[i+1] + "].");
                        }
                        i++;
                    }
                }
            }
        }
        //Abans de començar obtenim els settings de l'usuari.
        if(defaultUserDataFile.exists())
        {
            // The user file is required. Without it the program exits with status 1 before any
            // view is chosen.
            _infoLliurament = InfoLliurament.processUserFile(defaultUserDataFile);
        }else
        {
            System.out.println("El fitxer amb la informació de l'usuari no existeix.");
            System.exit(1);
        }
        
        //Aquí mostrem la finestra de Selecció de la Vista en cas que no s'hagi passat el paràmetre -v
        if(vistaClassName == null)
        {
            // The dialog is modal, so setVisible(true) blocks until the user picks a view or
            // closes the window.
            ViewSelector dialog = new ViewSelector(new JFrame(), true);
            dialog.setInformation(_infoLliurament);               
            dialog.setVisible(true);
            //Obtenim la vista seleccionada.
            Vista v = dialog.getSelectedViewClass();
            // Closing the dialog without a choice leaves the name null. No view or controller is
            // loaded, and the program ends with status 0.
            if(v != null)
                vistaClassName = v.classe;
                        
            // Disposing the owner frame disposes the dialog too; a frame left open would keep the
            // JVM alive if the replay below throws.
            dialog.getOwner().dispose();
        }
        if(vistaClassName != null)
        {
            try
            {            
                // A class that cannot be found or instantiated is only logged; vista and ctrl
                // stay null.
                vista = loadClass(vistaClassName);
                ctrl = vista.getController();            
            } catch (ClassNotFoundException ex)
            {
                Logger.getLogger(Prog2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        //Passem el mode test al controlador
        //La responsabilitat del controlador, quan estigui en mode "test", és la de comprovar
        //si el funcionament és correcte o no.
        if(ctrl != null)
        {
            // Test mode must be set before the test file sends any command to the controller.
            ctrl.setTestMode(testMode);
            ctrl.setOutputStream(defaultOutputFile);
        }
                
        //si defaultInputFile != null => hi ha fitxer, cal executar el test
        if(defaultInputFile != null)
        {
            try
            {                
                if(ctrl != null)
                {
                    // processFile returns true only when the file reached an END command, and then
                    // the view is not run.
                    Prog2TestFileReader reader = new Prog2TestFileReader();
                    //El lector executa les comandes del fitxer de test sobre el controlador
                    runViewClass = !reader.processFile(defaultInputFile,ctrl);
                }else
                {
                    System.err.println("Error en els paràmetres: No s'ha pogut obtenir el controlador des de la vista.");
                }
            } catch (FileNotFoundException ex)
            {
                System.err.println("Error en els paràmetres: El fitxer de test especificat no es pot carregar.");
            }
        }      
        //Executem la vista només si runViewClass és true
        if(vista != null && runViewClass)
        {
            // The System.exit(0) below ends the JVM as soon as run returns, including any windows
            // the view left open.
            vista.run();
        }
        
        //Hem acabat l'execució
        System.exit(0);
    }
    
    /**
     * Carrega una classe que extengui la interficie IVista i instancia un objecte de la mateixa.
     * Retorna la instancia del tipus IVista
     * @param className nom de la classe a carregar
     * @return IVista
     * @throws ClassNotFoundException 
     */
    public static IVista loadClass(String className) throws ClassNotFoundException{
        try
        {
            // Class.newInstance needs an accessible no-argument constructor. Instantiation and
            // access errors are logged and rethrown as ClassNotFoundException, so callers handle a
            // single type. A class that is not an IVista fails the cast with ClassCastException,
            // which is not caught here.
            ClassLoader classLoader = Prog2.class.getClassLoader();
            Class vistaClass = classLoader.loadClass(className);                
            return (IVista) vistaClass.newInstance();
        } catch (InstantiationException ex)
        {
            Logger.getLogger(Prog2.class.getName()).log(Level.SEVERE, null, ex);
            throw new ClassNotFoundException();
        } catch (IllegalAccessException ex)
        {
            Logger.getLogger(Prog2.class.getName()).log(Level.SEVERE, null, ex);
            throw new ClassNotFoundException();
        }    
    }   
}
