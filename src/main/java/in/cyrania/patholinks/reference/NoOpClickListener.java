package in.cyrania.patholinks.reference;

import android.content.DialogInterface;

/**
 * A do-nothing DialogInterface.OnClickListener implementation.
 *
 * Example:
 *
 * dialog.setNegativeButton("No", new NoOpClickListener());
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog still dismisses itself on a button press. This listener adds no action of its
     * own.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
