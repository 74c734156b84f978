/*
 * Replays a test script against a BasicController. TokenFileReader yields one Token for each
 * trimmed line starting with '@', and each is wrapped in UBPhotoToken, which splits its text into
 * tag/value pairs. doAction then dispatches on the action name to controller calls. The listing
 * commands build a bracketed string and, when a check parameter is present, prefix it with CORRECT
 * or ERROR before logging it. Reading stops at the first END or at the end of the file, and
 * processFile reports whether END was reached so the caller can skip running the view.
 */
package edu.ub.prog2.utils.vista;

import edu.ub.prog2.utils.ctrl.BasicController;
import edu.ub.prog2.utils.model.IFitxer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Aquesta classe s'encarrega de llegir les comandes d'un fitxer.
 * 
 */
public class Prog2TestFileReader {        

    /**
     * apply processFile to open file, and execute all the ctrl operations according the doAction output
     *
     * @param inputFile
     * @param ctrl
     * @return boolean endApp
     * @throws FileNotFoundException
     */
    public boolean processFile(File inputFile, BasicController ctrl) throws FileNotFoundException {

        // Stays false unless doAction meets END, so a script without END returns false and the
        // caller still runs the view.
        boolean endApp = false;
        // The constructor opens the Scanner before the try block, so a missing file throws
        // FileNotFoundException without reaching the finally.
        TokenFileReader reader = new TokenFileReader(inputFile);
        try {
            if (reader != null) {
                Token gToken = reader.getNextToken();
                UBPhotoToken cToken = null;

                // Lines after an END command are never read.
                while ((gToken != null) && (endApp == false)) {
                    cToken = new UBPhotoToken(gToken);
                    // A non-numeric id or time makes Integer.parseInt throw, which ends the whole
                    // run rather than just this command.
                    endApp = doAction(cToken, ctrl);

                    gToken = reader.getNextToken();
                }
            }
        } finally {
            // The scanner is closed after END, at the end of the file and when a command throws.
            reader.close();
        }
        
        return endApp;
    }

    /**
     * Adds to Token a map from lowercased tag names to their raw values.
     */
    private static class UBPhotoToken extends Token {

        /**
         * Keys are lowercased both on put and on lookup, so tag names are case-insensitive while
         * values keep their case.
         */
        protected Map<String, String> _parameters = new HashMap();

        /**
         * constructor of the class
         *
         * @param gToken
         */
        private UBPhotoToken(Token gToken) {
            super(gToken);
            // A bare command such as "@END" has a null description and an empty map, so every
            // hasParameter call returns false.
            if (_description != null) {
                parseParameters();
            }
        }

        /**
         * Parse the pairs <tag>value</tag> of the token description into _parameters
         */
        private void parseParameters() {
            String pars = _description;
            String tag = null;

            int beginTag = -1;
            int endTag = -1;
            int beginValue = -1;
            int endValue = 0;
            String value = null;
            // Example: for "<name>Viatge</name> <id>3</id>", the tag is "name", beginValue is
            // 0+4+2=6 and endValue is 12. The value is "Viatge", and the text is then cut from
            // 12+4+3=19, leaving " <id>3</id>" for the next pass.
            while (!pars.isEmpty()) {
                beginTag = pars.indexOf("<");
                if (beginTag < 0) {
                    break;
                }
                endTag = pars.indexOf(">", beginTag);
                if (endTag <= 0) {
                    break;
                }
                tag = pars.substring(beginTag + 1, endTag);
                // Searches for the first full opening tag, which for well-formed input is the one
                // found at beginTag.
                beginValue = pars.indexOf("<" + tag + ">") + tag.length() + 2;
                endValue = pars.indexOf("</" + tag + ">");
                // An opening tag with no matching close tag stops parsing, and pairs already
                // stored are kept.
                if (endValue < 0) {
                    break;
                }
                value = pars.substring(beginValue, endValue);
                // A repeated tag overwrites the earlier value.
                _parameters.put(tag.toLowerCase(), value);
                pars = pars.substring(endValue + tag.length() + 3);
            }

        }

        /**
         * get a parameter of the token
         *
         * @param parName
         * @return String
         */
        private String getParameter(String parName) {
            return _parameters.get(parName.toLowerCase());
        }

        /**
         * search if the actual token has a parameter
         *
         * @param parName
         * @return boolean
         */
        private boolean hasParameter(String parName) {
            return _parameters.containsKey(parName.toLowerCase());
        }
    }

    /**
     * Executa sobre el controlador l'acció indicada pel token
     *
     * @return boolean endApp
     */
    private boolean doAction(UBPhotoToken cToken, BasicController ctrl) {

        // END returns true before any controller call.
        if ("END".equalsIgnoreCase(cToken.getAction())) {
            return true;
        }
        if ("ADD_IMAGE".equalsIgnoreCase(cToken.getAction())) {
            int idImage = -1;
            // With an id, nothing is added and the id is only used for the album step below.
            // Without one, the image is added from path and the returned id is used.
            if (cToken.hasParameter("id")) {
                idImage = Integer.parseInt(cToken.getParameter("id"));
            } else {
                idImage = ctrl.afegirImatge(new File(cToken.getParameter("path")));
                IFitxer f = ctrl.getImatge(idImage);
                if (f != null) { //if f == null is an incorrect message
                    if (cToken.hasParameter("type")) {
                        // Any type other than "asc", in any case, gives BINARY.
                        if ("asc".equalsIgnoreCase(cToken.getParameter("type"))) {
                            f.setTipus(IFitxer.FileType.ASCII);
                        } else {
                            f.setTipus(IFitxer.FileType.BINARY);
                        }
                    }

                    if (cToken.hasParameter("pos")) {
                        String pos = cToken.getParameter("pos");
                        try {
                            // Example: "lat=41.38;lon=2.17;" gives lat 41.38 and lon 2.17. Each
                            // number runs to the next ';', so a missing ';' makes substring throw,
                            // and the position is left unset.
                            int pLat = pos.indexOf("lat=");
                            int pLon = pos.indexOf("lon=");
                            double lat = Double.parseDouble(pos.substring(pLat + 4, pos.indexOf(";", pLat)));
                            double lon = Double.parseDouble(pos.substring(pLon + 4, pos.indexOf(";", pLon)));
                            // The arguments go in longitude, latitude order.
                            f.setPosicio(lon, lat);
                        } catch (Throwable t) {
                            //incorrect message
                        }

                    }
                }
            }

            // Runs for both branches, so the album gets either the given id or the one returned by
            // afegirImatge.
            if (cToken.hasParameter("album")) {
                ctrl.afegirImatgeAlbum(cToken.getParameter("album"), idImage);
            }
        } else if ("ADD_ALBUM".equalsIgnoreCase(cToken.getAction())) {
            ctrl.crearAlbum(cToken.getParameter("name"));
        } else if ("REMOVE_IMAGE".equalsIgnoreCase(cToken.getAction())) {
            // With an album, the image is only taken out of that album. Otherwise the image itself
            // is removed.
            int idImage = Integer.parseInt(cToken.getParameter("id"));
            if (cToken.hasParameter("album")) {
                ctrl.eliminarImatgeAlbum(cToken.getParameter("album"), idImage);
            } else {
                ctrl.eliminarImatge(idImage);
            }
        } else if ("REMOVE_ALBUM".equalsIgnoreCase(cToken.getAction())) {
            ctrl.eliminarAlbum(cToken.getParameter("name"));
        } else if ("SHOW_IMAGES".equalsIgnoreCase(cToken.getAction())) {
            if (cToken.hasParameter("album")) {
                ctrl.visualitzarAlbum(cToken.getParameter("album"));
            } else {
                ctrl.visualitzarTot();
            }
        } else if ("SET_TIMER".equalsIgnoreCase(cToken.getAction())) {
            // The value is passed to setTimer as a plain int.
            int time = Integer.parseInt(cToken.getParameter("time"));
            ctrl.setTimer(time);
        } else if ("LIST_ALBUMS".equalsIgnoreCase(cToken.getAction())) {
            String[] llistaAlbums = ctrl.getLlistaAlbums();
            String l;
            if (llistaAlbums != null) {
                // The output is "[2]{A,B}", while a null list gives "[0]{}". A check value must
                // match it character for character.
                l = "[" + llistaAlbums.length + "]{";
                boolean first = true;
                for (String s : llistaAlbums) {
                    if (!first) {
                        l += ",";
                    }
                    l += s;
                    first = false;
                }
                l += "}";
            } else {
                l = "[0]{}";
            }
            // The check value is compared with equals against the whole string, and the line is
            // logged whether or not a check was given.
            if (cToken.hasParameter("check")) {
                if (l.equals(cToken.getParameter("check"))) {
                    l = "CORRECT => " + l;
                } else {
                    l = "ERROR => " + l + " exp=" + cToken.getParameter("check");
                }
            }
            ctrl.logMessage(l);
        } else if ("LIST_IMAGES".equalsIgnoreCase(cToken.getAction())) {
            IFitxer[] llistaImatges = null;
            if (cToken.hasParameter("album")) {
                llistaImatges = ctrl.getLlistaFotosAlbum(cToken.getParameter("album"));
            } else {
                llistaImatges = ctrl.getLlistaFotos();
            }
            String l;
            if (llistaImatges != null) {
                // Image lists use "[n] {" with a space before the brace, e.g. "[2] {a.jpg,b.jpg}".
                // A null list still gives "[0]{}".
                l = "[" + llistaImatges.length + "] {";
                boolean first = true;
                for (IFitxer f : llistaImatges) {
                    if (!first) {
                        l += ",";
                    }
                    // Each entry is the image's getCami() as text, joined by commas with no
                    // spaces.
                    l += f.getCami().toString();
                    first = false;
                }
                l += "}";
            } else {
                l = "[0]{}";
            }
            if (cToken.hasParameter("check")) {
                if (l.equals(cToken.getParameter("check"))) {
                    l = "CORRECT => " + l;
                } else {
                    l = "ERROR => " + l + " exp=" + cToken.getParameter("check");
                }
            }
            ctrl.logMessage(l);
        } else if ("LIST_IMAGES_ID".equalsIgnoreCase(cToken.getAction())) {
            IFitxer[] llistaImatges = null;
            if (cToken.hasParameter("album")) {
                llistaImatges = ctrl.getLlistaFotosAlbum(cToken.getParameter("album"));
            } else {
                llistaImatges = ctrl.getLlistaFotos();
            }
            String l;
            if (llistaImatges != null) {
                // Uses the same layout as LIST_IMAGES but lists ids, e.g. two images with ids 4
                // and 7 give "[2] {4,7}".
                l = "[" + llistaImatges.length + "] {";
                boolean first = true;
                for (IFitxer f : llistaImatges) {
                    if (!first) {
                        l += ",";
                    }
                    l += f.getId();
                    first = false;
                }
                l += "}";
            } else {
                l = "[0]{}";
            }
            if (cToken.hasParameter("check")) {
                if (l.equals(cToken.getParameter("check"))) {
                    l = "CORRECT => " + l;
                } else {
                    l = "ERROR => " + l + " exp=" + cToken.getParameter("check");
                }
            }
            ctrl.logMessage(l);
        } else {
            // Unknown actions land here, including a line that is just "@", whose action is null
            // and so matches no name.
            ctrl.logMessage("FORMAT ERROR");
        }
        // Every command other than END returns false, so the reading loop continues.
        return false;
    }
}
