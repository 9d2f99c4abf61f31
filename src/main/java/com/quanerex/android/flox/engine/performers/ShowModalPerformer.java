/*
 * Shows the brick named by a show-modal event as a dialog: either a FloxModal card or a
 * FloxFullScreenModal. The choice matches the event's type against "card" and "full"
 * case-insensitively, with card as the fallback. The title comes from the event, or from the
 * brick's ModalData when the brick's type is "modal" and it has data. Each dialog gets the Flox
 * id, brick id and title as arguments and is tagged with the brick id.
 */
package com.quanerex.android.flox.engine.performers;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxFullScreenModal;
import com.quanerex.android.flox.engine.FloxModal;
import com.quanerex.android.flox.engine.event_data_models.ModalType;
import com.quanerex.android.flox.engine.event_data_models.ModalTypeOption;
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.ModalData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Performer para mostrar una modal.
 */
public final class ShowModalPerformer implements Performer
{

    /**
     * Metodo {@link Performer#perform(Flox, FloxEvent, PerformerCallback)} <br>
     * Muestra una modal, con un contentId para settear el brick que va a
     * contener la modal y mostrar el titulo.
     */
    @Override
    public final void perform(final Flox floxComponent, final FloxEvent floxEvent,
        final PerformerCallback performerCallback)
    {
        // Event data must be a non-null ShowModalEventData.
        final ShowModalEventData eventData = ((ShowModalEventData) floxEvent.getData());
        final String modalContentId = eventData.getBrickId();
        // The brick must exist, because its type is read below before any null check.
        final FloxBrick modalContent = floxComponent.getBrick(modalContentId);
        final FragmentActivity activity = floxComponent.getActivity();

        // After the fragment manager has saved state, showing would commit a transaction that
        // throws IllegalStateException. The modal is dropped instead, and the callback still runs.
        if (!activity.getSupportFragmentManager().isStateSaved())
        {
            /*
            Types conocidos de modal
             */
            Map<String, ModalType> modalTypesMap = new HashMap<>();
            // The switch below treats modalType 0 as full screen and 1, or any other value, as
            // card.
            modalTypesMap.put("card", new ModalTypeOption(1));
            modalTypesMap.put("full", new ModalTypeOption(0));

            /*
       Que tipo es de modal se pide
     */
            final String modalType = eventData.getType();

            final String floxId = floxComponent.getId();

            String modalTitle = ((ShowModalEventData) floxEvent.getData()).getTitle();
            // For a "modal" brick the data must be ModalData. Null data keeps the event's title.
            if ("modal".equals(modalContent.getType()))
            {
                Object data = modalContent.getData();
                if (data != null)
                {
                    modalTitle = ((ModalData) data).getTitle();
                }

            }

            DialogFragment modal;
            //Por default es CARD
            ModalType typeOfModal = new ModalTypeOption(1);
            // E.g. "FULL" lowercases to "full" and selects full screen; null, "" or "sheet" keep
            // the card default.
            if (modalType != null && modalTypesMap.containsKey(modalType.toLowerCase(Locale.getDefault())))
            {
                typeOfModal = modalTypesMap.get(modalType.toLowerCase(Locale.getDefault()));
            }

            switch (((ModalTypeOption) typeOfModal).modalType)
            {
            case 0:
                // The full-screen dialog gets the title both on its field and in its arguments.
                modal = new FloxFullScreenModal();
                ((FloxFullScreenModal) modal).title = modalTitle;

                final Bundle args = new Bundle();
                args.putString("FLOX_ID", floxId);
                args.putString("MODAL_CONTENT_ID_KEY", modalContentId);
                args.putString("MODAL_TITLE_KEY", modalTitle);
                modal.setArguments(args);
                break;
            case 1:
            default:
                modal = new FloxModal();
                final Bundle modalArgs = new Bundle();
                modalArgs.putString("MODAL_CONTENT_ID_KEY", modalContentId);
                modalArgs.putString("FLOX_ID", floxId);
                modalArgs.putString("MODAL_TITLE_KEY", modalTitle);
                modal.setArguments(modalArgs);
                break;
            }

            // The brick id doubles as the fragment tag.
            modal.show(activity.getSupportFragmentManager(), modalContentId);
        }

        if (performerCallback != null)
        {
            performerCallback.onFinish();
        }
    }
}
