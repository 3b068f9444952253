/*
 * Keeps a score and three question numbers in static fields reached through static getters and
 * setters, so every caller in the process shares one copy; each starts at zero.
 */
package model;

public class UpdateModelClass {

    /**
     * These fields are package-private, so classes in model can change them without the setters.
     */
    static int QNO;
    static int TQNO;
    static int IQNO;
    static int SCORE;

    public static int getScore() {
        return SCORE;
    }

    public static void setScore(int point){
        SCORE=point;
    }

    public static int getQno() {
        return QNO;
    }

    public static void setQNo(int questNo) {
        QNO = questNo;
    }
    public static int getTextQno() {
        return TQNO;
    }

    public static void setTextQNo(int questNo) {
        TQNO = questNo;
    }


    public static int getImageQno() {
        return IQNO;
    }

    public static void setImageQNo(int questNo) {
        IQNO = questNo;
    }



}
