/*
 * Runs Prog2 as a separate java process and checks the exit code and the result file it writes.
 * Each test writes its inputs into a fresh temporary folder with escriu. executa then starts a
 * child JVM with the same class path and waits for it to end. The second test starts
 * TriaLaPrimeraVista instead of Prog2, so a helper thread can press the selection dialog's button
 * as a user would.
 */
package edu.ub.prog2.utils.vista;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Executa Prog2.main en una JVM filla, tal com l'engega un usuari.
 */
public class Prog2Test
{
    @Rule
    public TemporaryFolder _carpeta = new TemporaryFolder();

    @Test
    public void reprodueixElTestIEscriuElResultat() throws Exception
    {
        File usuari = escriu("userInfo.xml", "<lliurament><assignatura>P2</assignatura><vista>stub.VistaStub</vista></lliurament>");
        // Both runs share these two commands. One image is added, and its listing is expected to
        // read [1] {a.jpg}, because ControladorStub numbers images from 1.
        String comandes = "@ADD_IMAGE <path>a.jpg</path>\n@LIST_IMAGES <check>[1] {a.jpg}</check>\n";
        // Made with new File rather than newFile, so the file does not exist until Prog2 writes
        // it. Both runs write to this same path.
        File resultat = new File(_carpeta.getRoot(), "resultat.txt");

        assertEquals(0, executa(Prog2.class, "-t", "-u", usuari.getPath(), "-v", "stub.VistaStub",
                "-i", escriu("amb_end.txt", comandes + "@END\n").getPath(), "-o", resultat.getPath()));
        assertEquals("CORRECT => [1] {a.jpg}" + System.lineSeparator(), new String(Files.readAllBytes(resultat.toPath()), "UTF-8"));

        // Without @END there is one extra line after the check. VistaStub.run calls
        // visualitzarTot, which lists every image with the timer still at its default 0. The file
        // holds only this run's lines, so the output is rewritten, not appended.
        assertEquals(0, executa(Prog2.class, "-t", "-u", usuari.getPath(), "-v", "stub.VistaStub",
                "-i", escriu("sense_end.txt", comandes).getPath(), "-o", resultat.getPath()));
        assertEquals("CORRECT => [1] {a.jpg}" + System.lineSeparator() + "Mostrant a.jpg durant 0 s" + System.lineSeparator(),
                new String(Files.readAllBytes(resultat.toPath()), "UTF-8"));

        // A user file that does not exist must end the child with exit code 1. No -t, -i or -o is
        // passed.
        assertEquals(1, executa(Prog2.class, "-u", new File(_carpeta.getRoot(), "no_existeix.xml").getPath(), "-v", "stub.VistaStub"));
    }

    @Test
    public void unaComandaErroniaTriadaAlDialegAcabaElProces() throws Exception
    {
        File usuari = escriu("userInfo.xml", "<lliurament><vista>stub.VistaStub</vista></lliurament>");
        // No -v is passed, and the helper thread answers the selection dialog by choosing its
        // single view. The command with the non-numeric id x is then expected to end the child
        // with exit code 1.
        assertEquals(1, executa(TriaLaPrimeraVista.class, "-u", usuari.getPath(),
                "-i", escriu("id_erroni.txt", "@REMOVE_IMAGE <id>x</id>\n").getPath()));
    }

    /**
     * Engega Prog2 i, quan el diàleg és visible, hi tria la primera vista.
     */
    public static class TriaLaPrimeraVista
    {
        public static void main(String[] args) throws Exception
        {
            // Checks all open windows every 100 ms until a visible ViewSelector appears, because
            // Prog2.main below must start before that dialog exists.
            Thread tria = new Thread(() -> {
                while(true)
                {
                    for(Window w : Window.getWindows())
                    {
                        if(w instanceof ViewSelector && w.isVisible())
                        {
                            // The selection and the click run on the event dispatch thread. The
                            // thread returns right after scheduling them, so the button is pressed
                            // only once.
                            SwingUtilities.invokeLater(() -> {
                                ((JList) ViewSelectorTest.find((ViewSelector) w, "lst_Views")).setSelectedIndex(0);
                                ((AbstractButton) ViewSelectorTest.find((ViewSelector) w, "jButton1")).doClick();
                            });
                            return;
                        }
                    }
                    try
                    {
                        Thread.sleep(100);
                    }catch(InterruptedException ex)
                    {
                        return;
                    }
                }
            });
            // As a daemon, this thread cannot keep the child JVM alive if the dialog never
            // appears.
            tria.setDaemon(true);
            tria.start();
            Prog2.main(args);
        }
    }

    private File escriu(String nom, String text) throws Exception
    {
        File fitxer = _carpeta.newFile(nom);
        Files.write(fitxer.toPath(), text.getBytes("UTF-8"));
        return fitxer;
    }

    /**
     * Engega la classe principal amb aquests arguments i retorna el seu codi de sortida, o -1 si
     * no acaba en 30 s.
     */
    private static int executa(Class<?> principal, String... arguments) throws Exception
    {
        // The command is the java launcher of the running JRE, then -cp with this test's class
        // path so the child finds the test, main and stub classes, then the class name and the
        // arguments. For example, 10 arguments give an array of 14.
        String[] ordre = new String[arguments.length + 4];
        ordre[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ordre[1] = "-cp";
        ordre[2] = System.getProperty("java.class.path");
        // For the nested class this is the binary name ending in $TriaLaPrimeraVista, which the
        // launcher accepts.
        ordre[3] = principal.getName();
        System.arraycopy(arguments, 0, ordre, 4, arguments.length);
        // inheritIO sends the child's output and errors to this test's console instead of to a
        // pipe.
        Process proces = new ProcessBuilder(ordre).inheritIO().start();
        // After 30 s the child is killed and -1 is returned. No assertion expects -1, so a hung
        // dialog fails the test instead of blocking it.
        if(!proces.waitFor(30, TimeUnit.SECONDS))
        {
            proces.destroyForcibly();
            return -1;
        }
        return proces.exitValue();
    }
}
