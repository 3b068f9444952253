/*
 * Holds one public static, reassignable, multi-line credit text.
 */
package model;

public class Constant_Strings {
    public static String ABOUT_US="Powered By: \n\n Sample Works Pvt. Ltd.\n facebook.com/sampleworks" +
            "\n \n https://www.facebook.com/sampleworksapp/";
}
