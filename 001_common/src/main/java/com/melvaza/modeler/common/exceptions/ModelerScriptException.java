package com.melvaza.modeler.common.exceptions;

import java.util.HashMap;
import java.util.Map;

public class ModelerScriptException extends Exception {

    private Map errMsg = null;
    private String errMsgStr = null;

    /**
     * Instantiates a new ModelerScriptException.
     */
    public ModelerScriptException() {
    }

    /**
     * Instantiates a new ModelerScriptException.
     *
     * @param err the err
     */
    public ModelerScriptException(Map err) {
        // No message is passed to Exception, so getMessage and getErrorMessage both return null
        // for this form.
        errMsg = err;
    }


    public ModelerScriptException(String err) {
        super(err);
        errMsgStr = err;
    }

    /**
     * Gets the error message.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return errMsgStr;
    }

    /**
     * Gets the error messages.
     *
     * @return the error messages
     */
    public Map getErrorMessages() {
        // A null or empty map is replaced, not filled, by one mapping "0" to the string message,
        // which may be null. Later calls return that same map.
        if (errMsg == null || errMsg.size() == 0) {
            errMsg = new HashMap();
            errMsg.put("0", errMsgStr);
        }
        return errMsg;
    }
}
