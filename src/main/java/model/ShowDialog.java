/*
 * Shows a plain alert dialog over an activity; MainActivity uses it for About Us and for update
 * failures, each with a string resource as the title.
 */
package model;

import android.app.Activity;
import android.app.AlertDialog;

public class ShowDialog {

    /**
     * Shows a dialog with the given title, message and an OK button that closes it.
     */
    public static void showDefaultDialogAboutUs(Activity activity, int titleId, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
