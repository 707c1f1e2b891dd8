package com.melvaza.modeler.workflow.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Wrapper class for ResourceBundle, designed to prevent a crash should a
 * message key not exist.
 */
public class Bundle {
    public static ResourceBundle bundle;

    static {
        // Runs at class load. If the bundle is missing, the class fails to initialize and every
        // use of Bundle fails.
        bundle = ResourceBundle.getBundle("com.melvaza.modeler.workflow.util.modelerapi");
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
