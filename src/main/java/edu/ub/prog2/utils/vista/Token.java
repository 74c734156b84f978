package edu.ub.prog2.utils.vista;

/**
 * Aquesta classe representa una comanda llegida d'un fitxer de test.
 *
 */
class Token {

    protected String _action;
    protected String _description;
    protected boolean _validAction;

    /**
     * constructor of the generic 'tokens'
     *
     * @param t comanda s'ha llegit del fitxer
     */
    Token(Token t) {
        // Copies every field, so a subclass can be built from a token the reader produced.
        _action = t._action;
        _description = t._description;
        _validAction = t._validAction;
    }

    /**
     * constructor of the generic 'tokens'
     *
     * @param description comanda s'ha llegit del fitxer
     */
    Token(String description) {

        //Saltem els blancs
        int begin = -1;
        int end = -1;
        String desc = description.trim();

        // A token is valid only when the trimmed line starts with '@'. The action is the text up
        // to the first space and the rest is the description. For example, "@ADD_ALBUM
        // <name>X</name>" gives action "ADD_ALBUM" and description "<name>X</name>".
        begin = desc.indexOf('@');
        _validAction = false;
        if (begin == 0) {
            end = desc.indexOf(' ', begin);
            //@comanda ......
            if (end > begin) {
                _action = description.substring(begin, end).trim();
                _description = description.substring(end + 1).trim();
            } else //@comanda
            {
                _action = description.trim();
                _description = null;
            }
            //El token ha començat amb @
            if (_action.length() > 1) {
                // A lone "@" leaves the action null and the token invalid.
                _action = _action.substring(1);
                _validAction = true;
            } else {//trobat @ com a únic caràcter
                _action = null;
            }
        }

    }

    public boolean isValid() {
        return this._validAction;
    }

    /**
     * Retorna l'acció del token
     *
     * @return acció
     */
    public String getAction() {
        return _action;
    }
}
