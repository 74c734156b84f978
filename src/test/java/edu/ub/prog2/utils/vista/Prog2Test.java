package edu.ub.prog2.utils.vista;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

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
        String comandes = "@ADD_IMAGE <path>a.jpg</path>\n@LIST_IMAGES <check>[1] {a.jpg}</check>\n";
        File resultat = new File(_carpeta.getRoot(), "resultat.txt");

        assertEquals(0, executa("-t", "-u", usuari.getPath(), "-v", "stub.VistaStub",
                "-i", escriu("amb_end.txt", comandes + "@END\n").getPath(), "-o", resultat.getPath()));
        assertEquals("CORRECT => [1] {a.jpg}" + System.lineSeparator(), new String(Files.readAllBytes(resultat.toPath()), "UTF-8"));

        assertEquals(0, executa("-t", "-u", usuari.getPath(), "-v", "stub.VistaStub",
                "-i", escriu("sense_end.txt", comandes).getPath(), "-o", resultat.getPath()));
        assertEquals("CORRECT => [1] {a.jpg}" + System.lineSeparator() + "Mostrant a.jpg durant 0 s" + System.lineSeparator(),
                new String(Files.readAllBytes(resultat.toPath()), "UTF-8"));

        assertEquals(1, executa("-u", new File(_carpeta.getRoot(), "no_existeix.xml").getPath(), "-v", "stub.VistaStub"));
    }

    private File escriu(String nom, String text) throws Exception
    {
        File fitxer = _carpeta.newFile(nom);
        Files.write(fitxer.toPath(), text.getBytes("UTF-8"));
        return fitxer;
    }

    /**
     * Engega Prog2 amb aquests arguments i retorna el seu codi de sortida.
     */
    private static int executa(String... arguments) throws Exception
    {
        String[] ordre = new String[arguments.length + 4];
        ordre[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ordre[1] = "-cp";
        ordre[2] = System.getProperty("java.class.path");
        ordre[3] = Prog2.class.getName();
        System.arraycopy(arguments, 0, ordre, 4, arguments.length);
        return new ProcessBuilder(ordre).inheritIO().start().waitFor();
    }
}
