/*
 * A single View.OnClickListener that switches on an integer kind fixed at construction and casts
 * its three untyped fields to the types that kind expects. Kind 0 runs a Flox action's events, and
 * kind 1 selects an option on a map selectable card. Kinds 2 and 3 select a subvalue or a value in
 * ValuesListMeliDialog lists, and any other kind opens a notification through EventBus. Callers
 * must pass owner, target and payload of matching types, or the casts in onClick throw
 * ClassCastException.
 */
package com.quanerex.android.flox.engine.view_builders.error;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.Action;
import com.quanerex.android.maps.views.cards.selectable.MapItemSelectableCardView;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardMapPoint;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardOption;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardOptionsPresenter;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardOptionsRenderer;
import com.quanerex.android.maps.views.cards.selectable.SelectableOptions;
import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.view.values_list.dialog_list.SubvalueListAdapter;
import com.quanerex.android.registration.core.view.values_list.dialog_list.SubvalueViewHolder;
import com.quanerex.android.registration.core.view.values_list.dialog_list.ValueListAdapter;
import com.quanerex.android.registration.core.view.values_list.dialog_list.ValueViewHolder;
import com.quanerex.android.registration.core.view.values_list.dialog_list.ValuesListMeliDialog;
import com.quanerex.notificationcenter.events.NotificationCenterActionOpen;
import com.quanerex.notificationcenter.mvp.model.NotifDto;
import com.quanerex.notificationcenter.mvp.view.viewholders.NotifAbstractViewHolder;

import java.lang.ref.WeakReference;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch of onClick; every value other than 0 to 3 falls into the notification
     * branch.
     */
    public final int kind;
    public final Object owner;

    public final Object target;

    public final Object payload;

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                ((Flox) target).performEvents(((Action) payload).getEvents());
                break;
            }
            case 1: {
                final WeakReference<MapItemSelectableCardView> weakReference=((SelectableCardOptionsRenderer)owner).cardRef;
                final MapItemSelectableCardView itemSelectableCardView=weakReference.get();
                final SelectableOptions options=((SelectableCardMapPoint) target).getOptions();
                final SelectableCardOption option=(SelectableCardOption) payload;
                // The option becomes selected only if it is one of the point's options. A new
                // presenter for the card and point is attached either way.
                if (options.options.contains(option)) {
                    options.selectedOption = option;
                }
                itemSelectableCardView.attachPresenter(new SelectableCardOptionsPresenter(itemSelectableCardView, (SelectableCardMapPoint) target));
                break;
            }
            case 2: {
                final SubvalueListAdapter subvalueAdapter= (SubvalueListAdapter) owner;
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // rather than its place at binding.
                final int position= ((SubvalueViewHolder) target).getAdapterPosition();
                final Subvalue subvalue = (Subvalue) payload;
                // The adapter's selection is updated and all rows are rebound before the dialog is
                // told which subvalue was chosen.
                subvalueAdapter.selectedPosition = position;
                subvalueAdapter.notifyDataSetChanged();
                ValuesListMeliDialog dialog = subvalueAdapter.dialog;
                dialog.selectedSubvalue = subvalue;
                dialog.onSubvalueSelected();
                break;
            }
            case 3: {
                final ValueListAdapter valueAdapter=(ValueListAdapter) owner;
                final int position = ((ValueViewHolder) target).getAdapterPosition();
                final Value value = (Value) payload;
                valueAdapter.selectedPosition = position;
                valueAdapter.notifyDataSetChanged();
                final ValuesListMeliDialog dialog = valueAdapter.dialog;
                final Value selectedValue =dialog.selectedValue;
                // Picking a different value, or the first value, clears any subvalue chosen under
                // the previous one; picking the same value again keeps it.
                if (selectedValue == null || !selectedValue.equals(value)) {
                    dialog.selectedSubvalue = null;
                }
                dialog.selectedValue = value;
                // With several subvalues, the subvalue list gets a new adapter seeded with the
                // current subvalue and the branch stops there. Otherwise the single subvalue is
                // chosen and the selection completes at once.
                if (dialog.selectedValue.hasMultipleSubvalues()) {
                    dialog.subvalueList.setAdapter(new SubvalueListAdapter(dialog.getActivity(), dialog.selectedValue.getSubvalues(), dialog.selectedSubvalue, dialog));
                    break;
                }
                dialog.selectedSubvalue =dialog.selectedValue.getUniqueSubvalue();
                dialog.onSubvalueSelected();
                break;
            }
            default: {
                // Notifications that are not final are marked dirty before the open event is
                // built.
                if (!((NotifDto) target).isFinal()) {
                    ((NotifDto) target).setDirty(true);
                }
                // The event's Context comes from the owner view holder's view. The event is posted
                // on the default greenrobot EventBus to any registered subscriber.
                final NotificationCenterActionOpen event = new NotificationCenterActionOpen(NotifAbstractViewHolder.getView((NotifAbstractViewHolder) owner).getContext(), (NotifDto) target, (com.quanerex.notificationcenter.mvp.model.Action) payload);
                de.greenrobot.event.EventBus.getDefault().post(event);
                break;
            }
        }
    }

    /**
     * Arguments arrive as owner, target, payload, then kind.
     */
    public MultiActionClickListener(Object o, Object o1, Object o2, final int kind) {
        this.kind = kind;
        owner = o;
        target = o1;
        payload = o2;
    }


}
