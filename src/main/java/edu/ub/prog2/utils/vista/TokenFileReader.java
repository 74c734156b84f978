package edu.ub.prog2.utils.vista;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Aquesta classe llegeix tots els tokens d'un fitxer.
 *
 */
public class TokenFileReader {

    Scanner _scanner = null;

    /**
     * constructor of the generic 'tokenFileReader'
     *
     * @param inputFile fitxer d'entrada
     * @throws java.io.FileNotFoundException
     */
    TokenFileReader(File inputFile) throws FileNotFoundException {
        
        _scanner = new Scanner(inputFile);
    }

    /**
     * Get the next token of the input file
     *
     * @return Token, o null si no n'hi ha més
     */
    Token getNextToken() {
        boolean tokenFound = false;
        Token token = null;

        if (_scanner == null) {
            return null;
        }
        // Lines are trimmed, and blank lines or lines not starting with '@' are skipped. Returns
        // null once the file has no more '@' lines.
        while ((!tokenFound) && (_scanner.hasNextLine())) {
            String line = _scanner.nextLine();
            line = line.trim();
            if (!line.isEmpty() && (line.charAt(0) == '@')) {
                token = new Token(line);
                if (token != null) {
                    tokenFound = true;
                }
            }
        }
        return token;
    }

    /**
     * close the scanner of the class
     */
    public void close() {
        if (_scanner != null) {
            _scanner.close();
        }
    }
}
