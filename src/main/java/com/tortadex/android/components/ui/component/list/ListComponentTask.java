package com.tortadex.android.components.ui.component.list;

/**
 * This runnable wraps one of two swipe-refresh actions, chosen by launchCase: the end of the
 * indicator's slide back after a drag (0) or after a refresh (any other), both hiding it.
 */
public final class ListComponentTask implements Runnable {
  public final int launchCase;
  public final ListComponentLayout listComponentLayout;

  public ListComponentTask(ListComponentLayout listComponentLayout ,int launchCase) {
    this.launchCase = launchCase;
    this.listComponentLayout = listComponentLayout;
  }

  @Override
  public final void run() {
    int i = launchCase;
    final ListComponentLayout listComponentLayout = this.listComponentLayout;
    // Only 0 selects the first action. Any other value, negatives included, runs the default
    // branch.
    switch (i) {
      case 0: ListComponentLayout.hideSwipeContainer(listComponentLayout);
        break;
      default: ListComponentLayout.hideSwipeContainer(listComponentLayout);
    }
  }
}
