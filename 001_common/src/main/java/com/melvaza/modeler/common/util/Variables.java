package com.melvaza.modeler.common.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Wrapper class for the ResourceBundle of the system variables' display texts, designed to
 * prevent a crash should a message key not exist.
 */
public class Variables {
    public static ResourceBundle bundle;

    static {
        bundle = ResourceBundle.getBundle("com.melvaza.modeler.common.util.variables");
    }

    /**
     * Never throws for these cases. A null key gives "## null##", an absent key gives "", and a
     * non-string value gives "## key##".
     */
    public static String getString(String key){
        try{
            return bundle.getString(key);
        }catch(NullPointerException npe){
            return "## " + key + "##";
        }catch(MissingResourceException mre){
            return "";
        } catch (ClassCastException e) {
        	return "## " + key + "##";
		}
    }
}
