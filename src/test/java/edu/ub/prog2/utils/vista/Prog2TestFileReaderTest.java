/*
 * Replays a command file through Prog2TestFileReader against the stub.VistaStub controller. The
 * test checks both the log lines it writes and the state left in the controller. The controller's
 * output goes to a byte buffer, so every logMessage line can be compared as one string. camp reads
 * the stored images' private fields back by reflection.
 */
package edu.ub.prog2.utils.vista;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ub.prog2.utils.ctrl.BasicController;
import edu.ub.prog2.utils.model.IFitxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reprodueix un fitxer de comandes sobre el controlador de la vista substituta.
 */
public class Prog2TestFileReaderTest
{
    @Rule
    public TemporaryFolder _carpeta = new TemporaryFolder();

    @Test
    public void reprodueixCadaComandaFinsAEnd() throws Exception
    {
        BasicController ctrl = Prog2.loadClass("stub.VistaStub").getController();
        ByteArrayOutputStream sortida = new ByteArrayOutputStream();
        // Autoflush and UTF-8 ensure the buffer holds every line when it is decoded with the same
        // charset below.
        ctrl.setOutputStream(new PrintStream(sortida, true, "UTF-8"));
        // The lines cover lower-case commands and tags after leading spaces, a line without @,
        // tags in either order, an unknown command, a bare @ and a command after @END. Traced:
        // a.jpg, b.jpg and c.jpg get ids 1, 2 and 3. Album A becomes {2,1} and B becomes {3}.
        // Removing 2 from A leaves {1}. Removing image 3 and album B leaves the library as
        // {a.jpg,b.jpg}.
        File fitxer = escriu("comandes.txt",
                "@ADD_ALBUM <name>A</name>",
                "  @add_album <NAME>B</NAME>",
                "una línia sense arrova",
                "@ADD_IMAGE <path>a.jpg</path><type>ASC</type><pos>lon=2.2;lat=41.4;</pos>",
                "@ADD_IMAGE <path>b.jpg</path><type>bin</type><album>A</album>",
                "@ADD_IMAGE <path>c.jpg</path>",
                "@ADD_IMAGE <id>1</id><album>A</album>",
                "@ADD_IMAGE <album>B</album><id>3</id>",
                "@LIST_ALBUMS <check>[2]{A,B}</check>",
                "@LIST_IMAGES_ID <album>A</album><check>[2] {2,1}</check>",
                "@REMOVE_IMAGE <id>2</id><album>A</album>",
                "@REMOVE_IMAGE <id>3</id>",
                "@REMOVE_ALBUM <name>B</name>",
                "@LIST_IMAGES <check>[2] {a.jpg,b.jpg}</check>",
                "@LIST_IMAGES <album>A</album><check>[0]{}</check>",
                "@LIST_IMAGES_ID <album>B</album>",
                "@SET_TIMER <time>5</time>",
                "@SHOW_IMAGES <album>A</album>",
                "@SHOW_IMAGES",
                "@DESCONEGUDA",
                "@",
                "@END",
                "@ADD_ALBUM <name>C</name>");

        assertTrue(new Prog2TestFileReader().processFile(fitxer, ctrl));
        // A command with a check prints CORRECT or ERROR. The failing one prints what it found,
        // [1] {a.jpg}, then exp= and the expected text. Listing the removed album B without a
        // check prints [0]{}. The unknown command and the bare @ each print FORMAT ERROR. The
        // final empty element adds the last line separator.
        assertEquals(String.join(System.lineSeparator(),
                "CORRECT => [2]{A,B}",
                "CORRECT => [2] {2,1}",
                "CORRECT => [2] {a.jpg,b.jpg}",
                "ERROR => [1] {a.jpg} exp=[0]{}",
                "[0]{}",
                "Mostrant a.jpg durant 5 s",
                "Mostrant a.jpg durant 5 s",
                "Mostrant b.jpg durant 5 s",
                "FORMAT ERROR",
                "FORMAT ERROR", ""), sortida.toString("UTF-8"));
        // Only A remains, because B was removed and C came after @END, so it never ran.
        assertArrayEquals(new String[] { "A" }, ctrl.getLlistaAlbums());
        IFitxer a = ctrl.getImatge(1);
        // ASC is read as ASCII and bin as BINARY. The pos tag gives longitude 2.2 and latitude
        // 41.4.
        assertEquals(IFitxer.FileType.ASCII, camp(a, "_tipus"));
        assertEquals(2.2, camp(a, "_longitud"));
        assertEquals(41.4, camp(a, "_latitud"));
        assertEquals(IFitxer.FileType.BINARY, camp(ctrl.getImatge(2), "_tipus"));

        // A file with no @END makes processFile return false, yet its commands still run, as album
        // D shows.
        assertFalse(new Prog2TestFileReader().processFile(escriu("sense_end.txt", "@ADD_ALBUM <name>D</name>"), ctrl));
        assertArrayEquals(new String[] { "A", "D" }, ctrl.getLlistaAlbums());
    }

    private File escriu(String nom, String... linies) throws Exception
    {
        File fitxer = _carpeta.newFile(nom);
        // Lines are joined with \n and no final newline, so the last command has no line ending.
        Files.write(fitxer.toPath(), String.join("\n", linies).getBytes("UTF-8"));
        return fitxer;
    }

    /**
     * Llegeix el valor que el fitxer de la vista substituta ha guardat.
     */
    private static Object camp(Object objecte, String nom) throws Exception
    {
        // getDeclaredField searches the runtime class, FitxerStub here, so a field name it does
        // not declare throws NoSuchFieldException.
        Field camp = objecte.getClass().getDeclaredField(nom);
        camp.setAccessible(true);
        return camp.get(objecte);
    }
}
