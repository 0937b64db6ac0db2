/*
 * Button handler that does nothing; the AlertDialog closes itself on the click, so no delete
 * request is sent.
 */
package in.cyrania.patholinks.reference;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
