/*
 * Holds one country row's text and radio button. A tap anywhere on the row goes to the adapter
 * through a CommandClickListener with code 4.
 */
package com.tortadex.driver.mvvm.countryselector;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.android.components.event.command.CommandClickListener;
import com.tortadex.driver.R;

public final class CountrySelectorViewHolder extends RecyclerView.ViewHolder {

  public static final int viewType = 0;

  public final TextView textView;
  public final RadioButton radioButton;

  public CountrySelectorViewHolder(CountrySelectorAdapter adapter, View itemView) {
    super(itemView);
    this.textView = (TextView) itemView.findViewById(R.id.melidriver_country_selector_row_text);
    RadioButton selectedButton = (RadioButton) itemView.findViewById(R.id.melidriver_selected);
    this.radioButton = selectedButton;
    // With the radio button not clickable, taps reach the row's click listener instead.
    selectedButton.setClickable(false);
    itemView.setOnClickListener(new CommandClickListener(this, adapter, 4));
  }

}
