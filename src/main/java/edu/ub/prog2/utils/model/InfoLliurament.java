package edu.ub.prog2.utils.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Aquesta classe conté la informació del lliurament llegida del fitxer d'usuari: l'assignatura,
 * el curs, l'alumne i les vistes que es poden executar.
 *
 */
public class InfoLliurament
{
    private String _assignatura;
    private String _curs;
    private String _nom;
    private String _niub;
    private final List<Vista> _vistes = new ArrayList<Vista>();

    /**
     * Llegeix el fitxer d'usuari. Cada element vista dona una vista, en l'ordre del fitxer.
     *
     * @param fitxer fitxer XML amb la informació de l'usuari
     * @return la informació del lliurament
     * @throws IllegalArgumentException si el fitxer no es pot llegir o analitzar
     */
    public static InfoLliurament processUserFile(File fitxer)
    {
        Document document;
        try
        {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fitxer);
        } catch (Exception ex)
        {
            throw new IllegalArgumentException("No s'ha pogut llegir el fitxer d'usuari [" + fitxer + "].", ex);
        }
        InfoLliurament info = new InfoLliurament();
        info._assignatura = text(document, "assignatura");
        info._curs = text(document, "curs");
        info._nom = text(document, "nom");
        info._niub = text(document, "niub");
        NodeList vistes = document.getElementsByTagName("vista");
        for(int i = 0; i < vistes.getLength(); i++)
        {
            info._vistes.add(new Vista(vistes.item(i).getTextContent().trim()));
        }
        return info;
    }

    /**
     * Retorna el text del primer element amb aquest nom, o una cadena buida si no n'hi ha cap.
     */
    private static String text(Document document, String element)
    {
        NodeList nodes = document.getElementsByTagName(element);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    /**
     * Retorna el nom de l'assignatura.
     */
    public String getAssignatura()
    {
        return _assignatura;
    }

    /**
     * Retorna el curs.
     */
    public String getCurs()
    {
        return _curs;
    }

    /**
     * Retorna el nom complet de l'alumne.
     */
    public String getFullUserName()
    {
        return _nom;
    }

    /**
     * Retorna el NIUB de l'alumne.
     */
    public String getUserNIUB()
    {
        return _niub;
    }

    /**
     * Retorna el nombre de vistes.
     */
    public int getNumVistes()
    {
        return _vistes.size();
    }

    /**
     * Retorna la vista i-èssima, en l'ordre del fitxer.
     */
    public Vista getVista(int i)
    {
        return _vistes.get(i);
    }
}
